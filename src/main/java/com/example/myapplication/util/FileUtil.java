/*
 * Reads files from storage: readDataToFile returns a file's bytes, getFileContent its text as
 * UTF-8. Both return null when the file cannot be read.
 */
package com.example.myapplication.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
    public static byte[] readDataToFile(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getFileContent(File file) {
        byte[] data = readDataToFile(file.getPath());
        return data != null ? new String(data, StandardCharsets.UTF_8) : null;
    }
}
