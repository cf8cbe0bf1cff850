/*
 * Declares the platform keystore operations used for key management: building a key-pair generator
 * for a start/end window, loading or clearing the store, looking up entries and keys, and creating
 * or refreshing AES keys. Callers must handle the checked JCA exceptions each method declares.
 */
package com.evdedex.infra.controller;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.util.Calendar;

import javax.crypto.SecretKey;

public interface AndroidInterface {
    KeyPairGenerator initKeyPairGenerator(Calendar start, Calendar end) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;
    void loadKeystore();
    void clear();
    boolean keystoreContainsAlias(String alias) throws KeyStoreException;
    /**
     * No alias is passed, so the implementation decides which entry is returned.
     */
    KeyStore.PrivateKeyEntry getKeystoreEntry() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException;
    PublicKey getPublicKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException;
    SecretKey secretKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException;
    void refreshKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException;
    void createKeystoreAESKeyIfNecessary();
    String generateLegacyAesEncryptionKey();
}
