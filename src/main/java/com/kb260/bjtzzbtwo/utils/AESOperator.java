/*
 * Encrypts and decrypts text with AES in CBC mode, building each Cipher through cipher() from the
 * UTF-8 bytes of the key and IV strings. Encrypt passes any failure on to the caller. decrypt logs
 * the failure and returns null, so its callers must check for null.
 */
package com.kb260.bjtzzbtwo.utils;

import org.bouncycastle.util.encoders.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密，密文为 Base64 文本；key、iv 为 16 个字符
 */
public class AESOperator {

    public static String Encrypt(String msg, String key, String iv) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(msg.getBytes(StandardCharsets.UTF_8));
        return Base64.toBase64String(out);
    }

    /**
     * 解密失败时返回 null
     */
    public static String decrypt(String msg, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(msg));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            L.e("AES解密失败: " + e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must be 16, 24 or 32 UTF-8 bytes and the IV exactly 16, or init throws. A
        // non-ASCII character takes more than one byte, so 16 characters are not always 16 bytes.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
