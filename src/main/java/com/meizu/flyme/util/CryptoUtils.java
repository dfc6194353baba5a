/*
 * Encrypts a string with a hybrid scheme: a fresh 128-bit AES key encrypts the data, and the given
 * RSA key encrypts the MD5 digest of the plaintext followed by that AES key. encryptPayload drives
 * these steps through encrypt, which chooses how to initialise the cipher from the algorithm name.
 * The two ciphertexts are Base64-encoded and joined with '*'.
 */
package com.meizu.flyme.util;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class CryptoUtils {

    public final static String ALGORITHM_AES = "AES";
    public final static String ALGORITHM_RSA = "RSA/ECB/PKCS1Padding";

    private static SecretKey aesKey = null;

    public static byte[] encrypt(byte[] data, Key key, String algorithm) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            if (algorithm.equals(ALGORITHM_AES)) {
                // AES is set up with the cipher's own default parameters while RSA needs only the
                // key; any other name throws, and the catch wraps that like every other failure.
                cipher.init(Cipher.ENCRYPT_MODE, key, cipher.getParameters());
            } else if (algorithm.equals(ALGORITHM_RSA)) {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } else {
                throw new Exception("不支持的加密算法 " + algorithm);
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    public static String encryptPayload(String data, Key keyRSA) throws Exception {
        try {
            SecretKey keyAES = createAesKey();
            byte[] dataBytes = data.getBytes("UTF-8");
            byte[] secretedDataAES = CryptoUtils.encrypt(dataBytes, keyAES, ALGORITHM_AES);

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(dataBytes);
            byte[] dataBytesMd5 = messageDigest.digest();

            byte[] secretkeyAES = keyAES.getEncoded();
            // The RSA input is the 16-byte MD5 digest followed by the 16-byte AES key, 32 bytes in
            // all.
            byte[] toBeEncryptedRSA = new byte[dataBytesMd5.length + secretkeyAES.length];
            System.arraycopy(dataBytesMd5, 0, toBeEncryptedRSA, 0, dataBytesMd5.length);
            System.arraycopy(secretkeyAES, 0, toBeEncryptedRSA, dataBytesMd5.length, secretkeyAES.length);
            byte[] secretedDataRSA = CryptoUtils.encrypt(toBeEncryptedRSA, keyRSA, ALGORITHM_RSA);
            // The result reads rsaPart*aesPart; '*' is not in the Base64 alphabet, so the two
            // parts split unambiguously.
            return Base64.encodeToString(secretedDataRSA) + "*" + Base64.encodeToString(secretedDataAES);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    private static SecretKey createAesKey() throws Exception {
        SecretKey key;
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(ALGORITHM_AES);
            // A new key is made on every call, so each payload gets its own AES key; it is also
            // stored in aesKey.
            keyGen.init(128);
            key = keyGen.generateKey();
        } catch (Exception e) {
            throw new Exception(e);
        }
        aesKey = key;
        return key;
    }
}
