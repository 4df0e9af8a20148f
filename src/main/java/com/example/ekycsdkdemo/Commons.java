package com.example.ekycsdkdemo;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the eKYC screen: messages, and the AES encryption of the request sent to and the
 * KYC data received from the authentication service. AES/CBC/PKCS5Padding with the SHA-256 of
 * the secret key as the 256-bit key and the IV text's bytes as the IV; cipher text is Base64.
 */
public class Commons {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessageDialogue(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static String convertStackToString(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Joins the parts with the separator; a null part is joined as empty text.
     */
    public static String myJoin(List<String> parts, String separator) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                joined.append(separator);
            }
            if (parts.get(i) != null) {
                joined.append(parts.get(i));
            }
        }
        return joined.toString();
    }

    /**
     * Null when the text cannot be encrypted.
     */
    public static String encryptionMethod(String plainText, String key, String iv) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plainText.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when the text cannot be decrypted.
     */
    public static String decryptionMethod(String cipherText, String key, String iv) {
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
