/*
 * Registers a security provider under the name AndroidKeyStore whose KeyStore and AES KeyGenerator
 * both read and write the static KEYS map. A key generated through KeyGenerator is therefore later
 * found by alias through KeyStore.getInstance on the same name. install resets the map on every
 * call but adds the provider only when none by that name is registered, so it can run before each
 * test. Certificate lookups return null and certificate writes throw.
 */
package com.peldanix.securestore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's "AndroidKeyStore" for tests: Robolectric has none. Keys live in memory; the AES
 * generator stores its key under the alias of the KeyGenParameterSpec, as the device's does.
 */
public final class TestKeyStoreProvider extends Provider {
    /**
     * Keyed by alias and shared by every provider instance; a ConcurrentHashMap lets threads read
     * and write it without locking.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private TestKeyStoreProvider() {
        // Code asking the platform for AndroidKeyStore finds this provider under exactly that
        // name.
        super("AndroidKeyStore", 1.0, "in-memory key store for tests");
        // Each entry maps a service type and algorithm to a class name that the JCA instantiates
        // by reflection, which is why both nested classes are public, static and have default
        // constructors.
        put("KeyStore.AndroidKeyStore", MemoryKeyStore.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static void install() {
        KEYS.clear();
        // The provider stays registered in the JVM across tests, so later installs only reset the
        // keys.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new TestKeyStoreProvider());
        }
    }

    public static final class MemoryKeyStore extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Raw encoded keys and certificates cannot be stored; only Key objects go into KEYS.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, so loading the key store with null succeeds and nothing
         * outlives the JVM's map.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /**
     * Only initialisation with a KeyGenParameterSpec is accepted, and its alias decides where the
     * generated key is kept; the other inits throw.
     */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom random) { throw new IllegalStateException("needs a KeyGenParameterSpec"); }
        /**
         * Any other spec type fails here with a ClassCastException.
         */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { alias = ((KeyGenParameterSpec) params).getKeystoreAlias(); }
        @Override protected void engineInit(int keysize, SecureRandom random) { throw new IllegalStateException("needs a KeyGenParameterSpec"); }

        @Override protected SecretKey engineGenerateKey() {
            // Thirty-two random bytes give a 256-bit AES key whatever size the spec named.
            // Generating under an alias already used overwrites the earlier key. Generating before
            // init leaves the alias null, which the map refuses with a NullPointerException.
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }
}
