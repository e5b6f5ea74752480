package com.belnetia.pov.ffmpeg;

import com.belnetia.pov.PovException;

import java.io.File;
import java.io.IOException;

/**
 * FFmpeg功能：将图片转换成视频，转码
 */
public class FFmpegUtils {
    private static FFmpegUtils mInstance;

    private FFmpegUtils(){}

    /**
     * Lazily creates the one shared instance; it holds no fields, so each call works only on its
     * arguments and the static settings below.
     */
    public static FFmpegUtils getInstance(){
        if(mInstance == null){
            synchronized (FFmpegUtils.class) {
                if(mInstance == null){
                    mInstance = new FFmpegUtils();
                }
            }
        }
        return mInstance;
    }
    //根据上传文件来判断内容类型
    private int checkContentType(String filePath) {
        // Text after the last dot, lowercased; a name with no dot yields the whole name, which
        // matches no list and gives 9.
        String type = filePath.substring(filePath.lastIndexOf(".")+1).toLowerCase();
        //视频格式
        if(type.equals("gif") || type.equals("mp4") || type.equals("avi") ||type.equals("mkv") ||type.equals("rmvb") ||type.equals("wmv") ||type.equals("mov") ||type.equals("flv") ){
            return 1;
        }
        //图片格式
        if(type.equals("jpg") || type.equals("jpeg") || type.equals("png") ||type.equals("bmp") ){
            return 2;
        }
        return 9;
    }

    /**
     * 将多张图片或者多个视频的集合 转换成视频
     *
     * @param filePath 一个多或者单张图片路径，视频路径数组
     * @return 转换后的输出路径数组
     */
    public String[] transCode(String... filePath) throws IOException, PovException, InterruptedException {
        // Each entry is overwritten with its output path once that entry is done, so if a later
        // entry throws, the caller's array is left partly rewritten.
        for (int i = 0; i < filePath.length; i++) {
            String str = filePath[i];
            //输出文件路径
            String outPath = getOutputPath(str);
            // 获取输出文件类型，视频或者图片
            int fileType = checkContentType(str);
            // 以参数数组传递，路径中的空格不会拆分参数
            // -y overwrites a copy left in temp by an earlier failed upload; without it ffmpeg waits
            // on stdin for an answer that never comes.
            String[] command;
            if (fileType == 1) {
                command = new String[]{"ffmpeg", "-y", "-i", str, "-c:v", "libx264", "-vprofile", "baseline",
                        "-level", "3", "-s", RESOLUTION, "-r", "24", "-refs", "1",
                        "-b:v", BIT_RATE, "-c:a", "libmp3lame", "-ac", "2", "-ar", "22050", "-pix_fmt", "yuvj420p", outPath};
            } else if (fileType == 2) {
                // -loop 1 repeats the single image and -t 5 cuts the result at five seconds;
                // without -t the looped input never ends. -xerror stops at an image that does not
                // decode, which would otherwise be retried forever.
                command = new String[]{"ffmpeg", "-y", "-xerror", "-loop", "1", "-i", str, "-c:v", "libx264", "-vprofile", "baseline",
                        "-level", "3", "-s", RESOLUTION, "-r", "24", "-refs", "1", "-b:v", BIT_RATE,
                        "-ac", "2", "-ar", "22050", "-pix_fmt", "yuvj420p", "-t", "5", outPath};
            } else {
                throw new PovException("File format currently uploaded is not supported\n");
            }
            //执行命令
            Process p = Runtime.getRuntime().exec(command);
            // Both pipes are handed to readers before waitFor, because a child process whose
            // output pipe fills up blocks.
            StreamManage errorStream = new StreamManage(p.getErrorStream(), "Error");
            StreamManage outputStream = new StreamManage(p.getInputStream(), "Output");

            errorStream.start();
            outputStream.start();

            int exitCode = p.waitFor();
            p.destroy();
            if (exitCode != 0) throw new PovException("Transcoding failed:" + str);
            System.out.println("Transcoding complete");
            // 覆盖原地址
            filePath[i] = outPath;
        }
        return filePath;
    }

    /**
     * 获取输出路径
     *
     * @param str 输入文件路径
     * @return 输出文件路径
     */
    private String getOutputPath(String str) throws PovException {
        File file = new File(str);
        if (!file.exists()) {
            throw new PovException("File not exist:" + str);
        }
        File dir = file.getParentFile();
        File temp = new File(dir, "temp");
        if (!temp.exists()) {
            temp.mkdirs();
        }
        // The output goes in a temp folder beside the input with the extension swapped, e.g.
        // /data/a.png becomes /data/temp/a.mp4, so inputs that differ only in extension write the
        // same file.
        return temp.getPath() + File.separator
                + file.getName().replaceAll("\\.[^.]*$", "")
                + ".mp4";
    }
    /**
     * These are read each time a command is built, so a change affects every later transcode.
     */
    public static String RESOLUTION ="512x512" ;
    public static String BIT_RATE ="1M";
}
