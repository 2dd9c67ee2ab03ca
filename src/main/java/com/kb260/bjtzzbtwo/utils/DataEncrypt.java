/*
 * Signs a request by joining action, account, each list element and the time into one string, then
 * hashing its UTF-8 bytes with MD5.
 */
package com.kb260.bjtzzbtwo.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 请求签名：action、account、参数、时间戳拼接后的 MD5（十六进制）
 */
public class DataEncrypt {

    public static String PortData(String action, String account, List<String> list, String time) {
        StringBuilder sb = new StringBuilder().append(action).append(account);
        // A null list adds nothing, so it gives the same result as an empty list.
        if (list != null)
            for (Object value : list) sb.append(value);
        sb.append(time);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the digest a positive number, and %032x pads with zeros, so the
            // result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
