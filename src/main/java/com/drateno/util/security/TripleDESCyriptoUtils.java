/*
 * A lazily created single instance derives a 16-byte AES key from the MD5 digest of a build-time
 * password, then encrypts and decrypts UTF-8 strings with it. getAppHash puts Base64 decoding in
 * front of decrypt. The class also formats the current time with a pattern set at build time.
 */
package com.drateno.util.security;

import android.util.Base64;

import com.drateno.BuildConfig;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TripleDESCyriptoUtils {
    private static TripleDESCyriptoUtils instance;
    /**
     * MD5 output is 16 bytes, so it fills the whole AES-128 key.
     */
    private byte[] digestOfPassword;

    private TripleDESCyriptoUtils() throws Exception {
        String passwordHash = "";
        passwordHash = BuildConfig.REGISTER_PASSWORD;

        MessageDigest md = MessageDigest.getInstance("md5");
        digestOfPassword = md.digest(passwordHash.getBytes("utf-8"));
    }

    public static TripleDESCyriptoUtils getInstance() throws Exception {
        // The first call builds the instance and later calls reuse it; if digest setup throws,
        // instance stays null and the next call tries again.
        if (instance == null) {
            instance = new TripleDESCyriptoUtils();
        }
        return instance;
    }

    public String createUniqueString() {
        // Locale.US keeps the digits and any month or day names in the US form whatever the device
        // locale is.
        SimpleDateFormat sdf = new SimpleDateFormat(BuildConfig.UNIQUE_DATE_FORMAT, Locale.US);
        String date = sdf.format(new Date());
        return date;
    }

    public byte[] encrypt(String message) throws Exception {
        // Each call copies the digest into a fresh key array; encrypt and decrypt must use the
        // same bytes and the same "AES" transformation, or decryption fails.
        byte[] keyBytes = new byte[16];
        System.arraycopy(digestOfPassword, 0, keyBytes, 0, Math.min(digestOfPassword.length, 16));
        byte[] buf = message.getBytes("utf-8");
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(buf);
        return encrypted;
    }

    public String decrypt(byte[] message) throws Exception {
        byte[] keyBytes = new byte[16];
        System.arraycopy(digestOfPassword, 0, keyBytes, 0, Math.min(digestOfPassword.length, 16));
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] plainTextBytes = cipher.doFinal(message);
        String result = new String(plainTextBytes, "UTF-8");
        return result;
    }


    public String getAppHash(String message) {
        String appHash = "";
        // Decoding runs outside the try, so malformed Base64 throws IllegalArgumentException to
        // the caller, while a decryption failure is logged and returns "".
        byte[] fromServerByte = Base64.decode(message, Base64.NO_WRAP);
        try {
            appHash = decrypt(fromServerByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appHash;
    }
}
