/*
 * Reads files from storage: readDataToFile returns a file's bytes, getFileContent its text as
 * UTF-8. Both return null when the file cannot be read. java.io streams keep it working on API 21.
 */
package com.example.myapplication.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    public static byte[] readDataToFile(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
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
