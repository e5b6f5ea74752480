package com.belnetia.pov.ffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads one of ffmpeg's streams to the end, printing each line after the type, so that ffmpeg
 * never blocks on a full pipe.
 */
public class StreamManage extends Thread {

    private final InputStream inputStream;
    private final String type;

    public StreamManage(InputStream inputStream, String type) {
        this.inputStream = inputStream;
        this.type = type;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println(type + ">" + line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
