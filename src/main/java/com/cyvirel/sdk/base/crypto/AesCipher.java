/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, using one key and IV fixed
 * at construction. Plaintext is UTF-8 and ciphertext is Base64 without line breaks. Each call gets
 * a fresh Cipher, so the object keeps only the key and IV.
 */
package com.cyvirel.sdk.base.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private final SecretKeySpec key;
    private AlgorithmParameterSpec iv;

    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes. Other sizes are not rejected here;
     * they fail later, in cipher.init.
     */
    protected AesCipher(byte[] pass, byte[] iv) {
        this.key = new SecretKeySpec(pass, "AES");
        this.iv = new IvParameterSpec(iv);
    }

    public String encrypt(String content)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // Padding always adds 1 to 16 bytes, so a 5-byte text gives 16 bytes of ciphertext, or 24
        // Base64 characters.
        byte[] encryptedValue = cipher.doFinal(content.getBytes("UTF-8"));
        return new String(Base64.encode(encryptedValue, Base64.NO_WRAP), "UTF-8");
    }

    public String decrypt(String content)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // A wrong key usually surfaces here as BadPaddingException.
        byte[] encryptedValue = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(encryptedValue, "UTF-8");
    }
}
