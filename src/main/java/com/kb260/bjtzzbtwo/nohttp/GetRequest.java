/*
 * Builds NoHttp requests for an encrypted API. getPubKey makes a GET for the server's public key.
 * Each of the other two builders feeds that key to ECDHUtil.initKey, encrypts the message with
 * slices of the shared secret, and returns a POST. The POST carries its own public key as a header
 * and the action, account, ciphertext, PortData secret and timestamp as parameters, with the
 * shared secret as the request tag. Any failure yields null.
 */
package com.kb260.bjtzzbtwo.nohttp;

import com.kb260.bjtzzbtwo.ecdh.ECDHUtil;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DataEncrypt;
import com.kb260.bjtzzbtwo.utils.DateUtils;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetRequest {
    public String miyao;

    /*
     * 获取公钥请求
     * */
    public static Request<String> getPubKey() {
        Request<String> stringRequest;
        try {
            // A random int, possibly negative, is appended so that repeated calls build different
            // URLs.
            String url = "http://api-host.example/api/getpublickey?c=" + new Random().nextInt();
            stringRequest = NoHttp.createStringRequest(url, RequestMethod.GET);
        } catch (Exception e) {
            e.printStackTrace();
            // A creation failure is printed and gives null, so the caller has to check before
            // queuing.
            stringRequest = null;
        }
        return stringRequest;
    }


    /*
     * 动态构造加密请求，密钥协商失败时返回null
     */
    public static Request<String> requestJsonObjectNoCache(String pubKey, String action, String message,
                                                           List<String> list, String apiUrl) {
        Request<String> stringRequest;
        try {
            // Each request uses a fresh exchange, where strB[0] is this side's public key and
            // strB[1] the Base64 shared secret; null means the exchange failed.
            String[] strB = ECDHUtil.initKey(pubKey);
            if (strB != null) {
                String pubKeyMe = strB[0];
                String miYao = strB[1];
                String account = "test";       //调测用
                String time = DateUtils.getCurrentTime();
                // This uses the same time value that is later sent as the timestamp parameter.
                String secret = DataEncrypt.PortData(action, account, list, time);

                //加密参数
                String returnMsg = AESOperator.Encrypt(message, miYao.substring(5, 21), miYao.substring(21, 37));
                // The encryption above passes secret characters 5–20 and 21–36 as two 16-character
                // arguments. A 64-character secret covers this, while a secret shorter than 37
                // characters throws, which is caught and yields null. All whitespace is then
                // removed from the ciphertext.
                returnMsg = replaceBlank(returnMsg);
                stringRequest = NoHttp.createStringRequest(apiUrl, RequestMethod.POST);
                stringRequest.setHeader("pubkey", pubKeyMe);
                stringRequest.set("action", action);
                stringRequest.set("account", account);
                stringRequest.set("message", returnMsg);
                stringRequest.set("secret", secret);
                stringRequest.set("timestamp", time);
                // Keeps the shared secret on the request so it can be read back together with the
                // response.
                stringRequest.setTag(miYao);
            } else {
                stringRequest = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            stringRequest = null;
        }

        return stringRequest;
    }

    /**
     * Follows the same steps as requestJsonObjectNoCache and also adds one binary part under the
     * given key, so the POST carries a file next to the encrypted fields.
     */
    public static Request<String> uploadImg(String pubKey, String action, String message,
                                            List<String> list, String apiUrl, String key, Binary value) {
        Request<String> stringRequest;
        try {
            String[] strB = ECDHUtil.initKey(pubKey);
            if (strB != null) {
                String pubKeyMe = strB[0];
                String miYao = strB[1];
                String account = "test";       //调测用
                String time = DateUtils.getCurrentTime();
                String secret = DataEncrypt.PortData(action, account, list, time);
                //加密参数
                String returnMsg = AESOperator.Encrypt(message, miYao.substring(5, 21), miYao.substring(21, 37));
                returnMsg = replaceBlank(returnMsg);
                stringRequest = NoHttp.createStringRequest(apiUrl, RequestMethod.POST);
                stringRequest.setHeader("pubkey", pubKeyMe);
                stringRequest.set("action", action);
                stringRequest.set("account", account);
                stringRequest.set("message", returnMsg);
                stringRequest.set("secret", secret);
                stringRequest.set("timestamp", time);
                stringRequest.add(key, value);
                stringRequest.setTag(miYao);
            } else {
                stringRequest = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            stringRequest = null;
        }

        return stringRequest;

    }

    /**
     * Removes all whitespace from the string; null input gives an empty string rather than null.
     */
    private static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
