/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, turning text seeds into cipher
 * parameters by hashing. MD5 of the IV seed gives the 16-byte IV and SHA-256 of the key seed gives
 * a 32-byte AES-256 key. The byte-level decrypt and encrypt derive these parameters and hand off
 * to decryptAes and encryptAes. The string-level pair adds UTF-8 and Base64 conversion and catches
 * every exception, returning an empty string instead.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.cryptography;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEnDecryption {
    /**
     * The IV must be 16 bytes and the key 16, 24 or 32 bytes, or init throws. A wrong key or
     * corrupted input usually surfaces as BadPaddingException from doFinal.
     */
    static byte[] decryptAes(byte[] iv, byte[] SecKey, byte[] cipherText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec newKey = new SecretKeySpec(SecKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);
        return cipher.doFinal(cipherText);
    }

    /**
     * Output is the plaintext length rounded up to the next multiple of 16, with a full block
     * added when it is already aligned: 5 bytes become 16, and 16 bytes become 32.
     */
    static byte[] encryptAes(byte[] iv, byte[] SecKey, byte[] plainText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKeySpec = new SecretKeySpec(SecKey, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        return cipher.doFinal(plainText);

    }

    public static byte[] decrypt(String IVSeed, String KeySeed, byte[] EncryptionData) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // getBytes() with no argument uses the platform default charset, which is UTF-8 on
        // Android.
        md.update(IVSeed.getBytes());
        byte[] ivSpec = md.digest();
        // SHA-256 always yields 32 bytes, which selects AES-256 in SecretKeySpec.
        MessageDigest md2 = MessageDigest.getInstance("SHA-256");
        md2.update(KeySeed.getBytes());
        byte[] secKey = md2.digest();
        return decryptAes(ivSpec, secKey, EncryptionData);
    }

    public static String decryptStrAndFromBase64(String IVSeed, String KeySeed, String EncryptionData) {
        String decryptedData = "";
        try {
            // The Base64 text is turned back into raw ciphertext bytes before decryption, and the
            // plaintext bytes are read as UTF-8.
            byte[] decryptedBytes = decrypt(KeySeed, KeySeed, Base64.decode(EncryptionData.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            decryptedData = new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedData;
    }

    public static byte[] encrypt(String IVSeed, String KeySeed, byte[] EncryptionData) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(IVSeed.getBytes());
        byte[] ivSpec = md.digest();
        MessageDigest md2 = MessageDigest.getInstance("SHA-256");
        md2.update(KeySeed.getBytes());
        byte[] secKey = md2.digest();
        return encryptAes(ivSpec, secKey, EncryptionData);
    }

    public static String encryptStrAndToBase64(String IVSeed, String KeySeed, String EncryptionData) {
        String encryptedData = "";
        try {
            byte[] encryptedBytes = encrypt(KeySeed, KeySeed, EncryptionData.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT wraps lines at 76 characters and ends with a newline. Decoding with
            // DEFAULT accepts that layout.
            encryptedData = new String(Base64.encode(encryptedBytes, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }
}
