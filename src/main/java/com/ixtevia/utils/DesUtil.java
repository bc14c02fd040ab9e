/*
 * Provides DES-CBC encryption with PKCS5 padding in two forms. encrypt/decrypt use the password
 * bytes as both key and IV, with uppercase hex text for the string variants. encode uses the token
 * as the key with a fixed IV and returns Base64 text, and GetEncodeTransData percent-escapes that
 * text for URLs. Encrypt paths return null on any failure, while decrypt lets exceptions propagate
 * to the caller.
 */
package com.ixtevia.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**DES是一种对称加密算法,所谓对称加密算法是指，加密和解密使用相同密钥的加密算法。
 */
public class DesUtil {

    private static final String IVPARAMETERSPEC = "sdsz2021";

    private static final String ALGORITHM = "DES"; // 定义 加密算法,可用 DES,DESede,Blowfish

    private static final String SHA1PRNG = "SHA1PRNG";

    // 算法/模式/补码方式: DES-CBC-PKCS5Padding
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    //加密方法
    public static String encrypt(String encryptString, Charset charSet, String encryptKey){
        // Output is uppercase hex, which decrypt(String, Charset, String) reverses with
        // parseHexStr2Byte.
        byte[] bytes = encrypt(encryptString.getBytes(charSet), encryptKey);
        return parseByte2HexStr(bytes);
    }

    public static String encode(String token, String date) {
        // The string is converted with the platform default charset.
        return encode(token, date.getBytes());
    }

    public static String encode(String token, byte[] date) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is the constant above, so it stays the same on every call, unlike encrypt,
            // whose IV comes from the key.
            IvParameterSpec ips = new IvParameterSpec(DesUtil.IVPARAMETERSPEC.getBytes());
            //获取加密、解密的key
            Key desKey = DesUtil.getRawKey(token);

            //设置加密模式
            cipher.init(Cipher.ENCRYPT_MODE, desKey,ips);

            //执行加密
            byte[] results = cipher.doFinal(date);
            // Base64.DEFAULT inserts line breaks in long output and adds a trailing newline, which
            // stays in the returned string.
            return Base64.encodeToString(results, Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure, such as a token shorter than 8 bytes, yields null.
            return null;
        }

    }

    // 根据口令生成Key
    private static Key getRawKey(String seed) throws Exception {
        // DESKeySpec takes the first 8 bytes of the seed and throws if there are fewer.
        DESKeySpec dks = new DESKeySpec(seed.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        return keyFactory.generateSecret(dks);
    }

    public static String GetEncodeTransData(String sourceString) {
        // Escapes characters that Base64 output or query strings make special; "%" itself is never
        // produced by earlier steps, so the order of replacements does not double-escape.
        return  sourceString.replace("+", "%2B")
                .replace(" ", "%20").replace("/", "%2F")
                .replace("?", "%3F").replace("#", "%23")
                .replace("&", "%26").replace("=", "%3D");
    }

    //解密方法
    public static String decrypt(String decryptString, Charset charSet,String decryptKey) throws Exception {
        // Input must be hex from parseByte2HexStr; invalid characters throw NumberFormatException.
        byte[] bytes = parseHexStr2Byte(decryptString);
        byte[] decryptBytes = decrypt(bytes, decryptKey);
        return new String(decryptBytes, charSet);
    }

    /**
     * 加密byte[] to byte[]
     */
    public static byte[] encrypt(byte[] data, String password) {
        try {
            byte[] salt = password.getBytes();
            // The password bytes also serve as the IV, and DES-CBC requires an 8-byte IV, so the
            // password must be exactly 8 bytes in the platform charset or init fails and null is
            // returned.
            IvParameterSpec zeroIv = new IvParameterSpec(salt);

            DESKeySpec dks = new DESKeySpec(salt);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 生成密钥
            SecretKey key = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            return cipher.doFinal(data);
        } catch (Throwable e) {
            // Failures are only printed, and the method falls through to return null; the string
            // encrypt then passes that null into parseByte2HexStr.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密byte to byte
     */
    public static byte[] decrypt(byte[] data, String password) throws Exception {

            byte[] salt = password.getBytes();
            // Same 8-byte rule as encrypt, but here a wrong length throws to the caller instead of
            // returning null.
            IvParameterSpec zeroIv = new IvParameterSpec(salt);

            DESKeySpec dks = new DESKeySpec(salt);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 一个SecretKey 对象
            SecretKey key = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                 cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
        return cipher.doFinal(data);
    }

    // 定义二进制转换16进制字符需要用到的数组
    private static final String HEX = "0123456789ABCDEF";

    // 二进制转16进制方法
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF turns negative bytes into 0 to 255, so -1 becomes "ff", and 10
            // becomes "a" before padding.
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                // Pads single digits so every byte takes two characters, giving "0A" for 10.
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }


    // 16进制转二进制方法
    public static byte[] parseHexStr2Byte(String strIn) {
        // Empty input returns null rather than an empty array.
        if (strIn.length() < 1)
            return null;
        // With odd-length input, the last character is ignored.
        byte[] result = new byte[strIn.length() / 2];

        for (int i = 0; i < strIn.length() / 2; i++) {
            int high = Integer.parseInt(strIn.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(strIn.substring(i * 2 + 1, i * 2 + 2), 16);

            // For "FF", 15 × 16 + 15 = 255, which the cast stores as byte -1.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }


}
