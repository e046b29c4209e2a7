/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and turns the cipher bytes into a string
 * through ByteCodec; decrypt runs the same steps in reverse. Both directions share the static KEY
 * and IV, so the two sides must agree on them. Failures inside the cipher are printed and come
 * back as null bytes rather than exceptions.
 */
package com.gartetec.track;

import com.gartetec.encrypt.ByteCodec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static String KEY = "";
    private static byte[] IV = {};

    /**
     * A new Cipher is built on each call, so nothing is kept between calls; any exception, such as
     * a bad key length or corrupt padding, is printed and null is returned.
     */
    private static byte[] decryptBytes(byte[] data) {
        byte[] originalData = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(KEY.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(IV);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            originalData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalData;
    }

    private static byte[] encryptBytes(String data) {
        byte[] result = null;
        try {
            byte[] codeByte = KEY.getBytes();
            // The text is encoded as UTF-8 before encryption.
            byte[] contentByte = data.getBytes("utf-8");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(codeByte, "AES");
            IvParameterSpec iv = new IvParameterSpec(IV);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            result = cipher.doFinal(contentByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String encrypt(String data) {
        byte[] encrypted = encryptBytes(data);
        return new String(ByteCodec.encode(encrypted));
    }

    public static String decrypt(String encryptedBase64Str) {
        byte[] encrypted = ByteCodec.decode(encryptedBase64Str.getBytes());
        byte[] decrypted = decryptBytes(encrypted);
        // A null result from a failed decryption becomes an empty string; the bytes are decoded
        // with the platform default charset.
        return new String(decrypted == null ? new byte[0] : decrypted);
    }

}
