/*
 * Loads the public key from the X.509 certificate in the asset public_key.crt once, at
 * construction. It encrypts byte arrays with that key using RSA with PKCS#1 v1.5 padding and
 * returns Base64 without line breaks. Any load failure becomes a RuntimeException with no message
 * or cause.
 */
package com.cyvirel.sdk.base.crypto;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {
    private final PublicKey publicKey;

    protected RsaCipher(Context context) {
        try {
            publicKey = loadPublicKey(context);
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    private static PublicKey loadPublicKey(Context context) throws IOException, CertificateException {
        InputStream inputStream = context.getResources().getAssets().open("public_key.crt");
        DataInputStream stream = new DataInputStream(inputStream);
        // The buffer is sized by available(), and readFully then reads exactly that many bytes.
        byte[] encodedCert = new byte[stream.available()];
        stream.readFully(encodedCert);
        stream.close();

        CertificateFactory certificateFactory =
                CertificateFactory.getInstance("X509");
        InputStream certIs = new ByteArrayInputStream(encodedCert);
        Certificate cert = certificateFactory.generateCertificate(certIs);
        return cert.getPublicKey();
    }

    public String encrypt(byte[] plainText) throws
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        Cipher rsa;
        rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        // Input may be at most the modulus size minus 11 bytes: 245 for a 2048-bit key, which is
        // ample for a 16-byte AES key. Longer input throws IllegalBlockSizeException.
        byte[] cipherText = rsa.doFinal(plainText);
        return android.util.Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }
}
