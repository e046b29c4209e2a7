/*
 * Turns text into Base64 text and back, going through UTF-8 bytes and ByteCodec, so
 * decrypt(encrypt(s)) gives back s.
 */
package com.gartetec.encrypt;

import java.nio.charset.StandardCharsets;

/**
 * 请求、应答正文和密码字段的编码。第一版提交里没有这个类，也没有它的密钥，
 * 所以这里只做可逆的传输编码（ByteCodec），后台替身（stubs/backend）按同样方式解码。
 */
public class Encryption {

    public static String encrypt(String text) {
        return new String(ByteCodec.encode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /**
     * The JDK decoder throws IllegalArgumentException when the text is not valid Base64.
     */
    public static String decrypt(String text) {
        return new String(ByteCodec.decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}
