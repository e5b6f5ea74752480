package com.belnetia.pov.model;

/**
 * One record of a play list: file name, size text and repeat count, as the device stores them.
 */
public class FileItem
{
    private String fileName;
    private String fileSize;
    private String repeatCount;

    public FileItem()
    {
    }

    public FileItem(String fileName, String fileSize, String repeatCount)
    {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.repeatCount = repeatCount;
    }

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

    public String getRepeatCount()
    {
        return repeatCount;
    }

    public void setRepeatCount(String repeatCount)
    {
        this.repeatCount = repeatCount;
    }
}
