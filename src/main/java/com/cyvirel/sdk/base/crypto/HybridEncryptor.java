/*
 * Pairs an RSA public key with a per-call AES key. generateKey makes a random 128-bit AES key.
 * encrypt wraps that key with RsaCipher and encrypts the text with AesCipher under a fresh IV,
 * giving "2#key#iv#message". decrypt has no private key, so the caller passes the raw AES key; it
 * takes split field 1 as the IV and field 2 as the ciphertext.
 */
package com.cyvirel.sdk.base.crypto;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class HybridEncryptor {
    /**
     * Created on the first getInstance call; later calls return it and ignore their Context.
     */
    private static HybridEncryptor instance = null;

    private final RsaCipher rsaCipher;

    private HybridEncryptor(Context context) {
        rsaCipher = new RsaCipher(context);
    }

    public static HybridEncryptor getInstance(Context context) {
        if (instance == null)
            instance = new HybridEncryptor(context);
        return instance;
    }


    /**
     * Fills 16 random bytes, then overwrites the front with ASCII text of the second, the
     * millisecond and the second again. At 5 s 7 ms that is "  5"+" 7"+"  5", 8 bytes; three-digit
     * milliseconds make it 9 bytes. The rest stays random.
     */
    private static byte[] createSeed() {

        SecureRandom sr = new SecureRandom();
        byte[] seed = new byte[16];
        sr.nextBytes(seed);

        Calendar calendar = Calendar.getInstance(); // creates calendar

        int ms = calendar.get(Calendar.MILLISECOND);
        int sec = calendar.get(Calendar.SECOND);

        String sMs = String.format(Locale.US, "%2d", ms);
        String sSec = String.format(Locale.US, "%3d", sec);
        String fs = sMs + sSec;
        fs = sSec + fs;
        byte[] fsStamp = fs.getBytes();
        System.arraycopy(fsStamp, 0, seed, 0, fsStamp.length);
        return seed;
    }

    public String encrypt(String plainText, byte[] secretKey)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecureRandom sr;
        // A new random 16-byte IV each call means the same text and key give different output.
        sr = SecureRandom.getInstance("SHA1PRNG");
        byte[] iv = new byte[16];
        sr.nextBytes(iv);
        new IvParameterSpec(iv);
        AesCipher aes = new AesCipher(secretKey, iv);
        String encryptedKey = rsaCipher.encrypt(secretKey);
        String encryptedMessage = aes.encrypt(plainText);
        // Base64 output never contains "#", so the four fields split cleanly.
        return "2#" +
                encryptedKey.trim() + "#" +
                Base64.encodeToString(iv, Base64.NO_WRAP) + "#" +
                encryptedMessage;
    }

    public byte[] generateKey() throws NoSuchAlgorithmException {

        byte[] seed = createSeed();
        KeyGenerator kgen;
        kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr;
        // the seed only supplements the system entropy here
        sr = new SecureRandom();
        sr.setSeed(seed);
        // 128 bits gives a 16-byte key, the size AES-128 needs.
        kgen.init(128, sr);

        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    public String decrypt(String ecnStr, byte[] key)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        // Input with fewer than three "#"-separated fields throws ArrayIndexOutOfBoundsException.
        String aesIV = ecnStr.split("#")[1];
        String encMsg = ecnStr.split("#")[2];

        byte[] ivBytes = Base64.decode(aesIV, Base64.NO_WRAP);
        AesCipher aes = new AesCipher(key, ivBytes);
        return aes.decrypt(encMsg);
    }
}
