package com.evdedex.infra.controller;

import com.evdedex.infra.Infra;
import com.evdedex.infra.utils.EncryptionVersion;

/**
 * A DBEncryptionHelper will encrypt the data only if version is {@link EncryptionVersion#VERSION_1} otherwise it will do nothing.
 */
public abstract class DBEncryptionHelper {

    /**
     * Encrypt value according to version, if VERSION_1 will encrypt otherwise will do nothing.
     *
     * @return Encrypted value or value
     */
    public static String encrypt(EncryptionVersion version, String value) {
        // Any version other than VERSION_1, including null, returns the value unchanged.
        return (version == EncryptionVersion.VERSION_1 ? Infra.instance.getDBEncryptionService().encrypt(value) : value);
    }

    /**
     * Decrypt value according to version, if VERSION_1 will decrypt otherwise will do nothing.
     *
     * @return decrypted value or value
     */
    public static String decrypt(EncryptionVersion version, String value) {
        // The version must match the one used to encrypt. Otherwise ciphertext comes back
        // undecrypted.
        return (version == EncryptionVersion.VERSION_1 ? Infra.instance.getDBEncryptionService().decrypt(value) : value);
    }
}
