/*
 * Wraps the JDK's Base64 basic encoder and decoder, converting byte arrays in both directions.
 */
package com.gartetec.encrypt;

import java.util.Base64;

/**
 * 字节编码（Base64，无换行）
 */
public class ByteCodec {

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data) {
        return Base64.getDecoder().decode(data);
    }
}
