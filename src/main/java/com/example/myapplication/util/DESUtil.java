/*
 * Placeholder for the DES decoding of the puzzle pictures. The game hides its pictures from a
 * reader by DES; this project writes no decoder and holds no key: KEY_BYTES is empty and
 * decryptDES hands the bytes on unchanged, so the pictures under assets/encodec are plain images.
 */
package com.example.myapplication.util;

public class DESUtil {
    public static final byte[] KEY_BYTES = new byte[0];

    public static byte[] decryptDES(byte[] data, byte[] key) {
        return data;
    }
}
