package com.belnetia.pov.model;

/**
 * One video stored on the device: file name, size and period, as the device lists them.
 */
public class VideoItem
{
    private String fileName;
    private String fileSize;
    private String period;

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(String fileSize)
    {
        this.fileSize = fileSize;
    }

    public String getPeriod()
    {
        return period;
    }

    public void setPeriod(String period)
    {
        this.period = period;
    }
}
