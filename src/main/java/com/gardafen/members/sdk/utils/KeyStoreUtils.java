package com.gardafen.members.sdk.utils;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * Key store helpers of the fingerprint sign-in.
 */
public final class KeyStoreUtils {

    private KeyStoreUtils() {
    }

    /**
     * Prepares the cipher to encrypt with the stored key of that name; false when the key is
     * missing or can no longer be used (a new fingerprint was enrolled).
     */
    public static boolean initCipher(Cipher cipher, String keyName, KeyStore keyStore) {
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            if (key == null) return false;
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            Logger.TDLogE(KeyStoreUtils.class, "initCipher: " + e.getMessage());
            return false;
        }
    }
}
