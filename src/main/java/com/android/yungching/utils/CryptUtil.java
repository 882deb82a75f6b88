package com.android.yungching.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {
    private static final String AES = "AES/ECB/PKCS5Padding";
    private static final String BLOWFISH = "Blowfish/ECB/PKCS5Padding";

    /** Encrypts a preference value with an AES key derived from the package name; Base64 text. */
    public static String encryptString(Context context, String value) {
        if (value == null) {
            return null;
        }
        try {
            return encode(crypt(Cipher.ENCRYPT_MODE, AES, prefKey(context), value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverse of {@link #encryptString}; "" when the text is not a value it wrote. */
    public static String decryptString(Context context, String value) {
        try {
            return new String(crypt(Cipher.DECRYPT_MODE, AES, prefKey(context), Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /** Blowfish (ECB, PKCS5) of text with the given key (device UUID), Base64 text: the password/SubID form the API expects. */
    public static String encryptBlowFish(String key, String text) {
        try {
            return encode(crypt(Cipher.ENCRYPT_MODE, BLOWFISH, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"),
                    text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec prefKey(Context context) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    private static byte[] crypt(int mode, String transformation, SecretKeySpec key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    private static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
