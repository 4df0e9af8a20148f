package com.example.ekycsdkdemo;

import java.security.SecureRandom;

/**
 * Random initialisation vectors for the eKYC request encryption (Commons.encryptionMethod).
 */
public class CryptLib {

    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * length random letters and digits; as ASCII text each is one byte, so 16 gives an AES IV.
     */
    public static String generateRandomIV(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder iv = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            iv.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        return iv.toString();
    }
}
