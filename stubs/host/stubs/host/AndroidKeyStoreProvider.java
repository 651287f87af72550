// Stand-in for the device's AndroidKeyStore: a JCA provider named "AndroidKeyStore" whose key
// store keeps secret keys in memory for the life of the provider and whose AES key generator takes
// the alias and key size from a KeyGenParameterSpec and stores the new key under that alias. The
// keys are plain AES keys that the JDK's ciphers accept. install() adds it as a device has it, so
// that MasterKey and EncryptedSharedPreferences work under Robolectric.
package stubs.host;

import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Both services share one alias map, so a key the generator makes can at once be read back through
 * the key store under its alias. Unlike the device provider, this one offers only an AES key
 * generator, with no key-pair generators or HMAC keys.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    private final Map<String, StoredKey> keys = Collections.synchronizedMap(new LinkedHashMap<String, StoredKey>());

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory AES keys standing in for the device key store");
        putService(new Service(this, "KeyStore", NAME, MemoryKeyStore.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new MemoryKeyStore(keys);
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesKeyGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new AesKeyGenerator(keys);
            }
        });
    }

    /**
     * Adds the provider unless an "AndroidKeyStore" provider exists. One left by an earlier
     * Robolectric sandbox (this class from another class loader, which cannot read this sandbox's
     * KeyGenParameterSpec) is replaced.
     */
    public static synchronized void install() {
        Provider existing = Security.getProvider(NAME);
        if (existing != null && existing.getClass() != AndroidKeyStoreProvider.class
                && existing.getClass().getName().equals(AndroidKeyStoreProvider.class.getName())) {
            Security.removeProvider(NAME);
            existing = null;
        }
        if (existing == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    private static final class StoredKey {
        final SecretKey key;
        final Date created = new Date();

        StoredKey(SecretKey key) {
            this.key = key;
        }
    }

    private static final class MemoryKeyStore extends KeyStoreSpi {
        private final Map<String, StoredKey> keys;

        MemoryKeyStore(Map<String, StoredKey> keys) {
            this.keys = keys;
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            StoredKey stored = keys.get(alias);
            return stored != null ? stored.key : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            StoredKey stored = keys.get(alias);
            return stored != null ? stored.created : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            // Unlike the device key store, which also keeps private keys with their certificate
            // chains, this one accepts only secret keys.
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("only secret keys are kept");
            }
            keys.put(alias, new StoredKey((SecretKey) key));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not accepted");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("certificates are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (keys) {
                return Collections.enumeration(new ArrayList<>(keys.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the key store cannot be written out");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException {
            if (stream != null) {
                throw new IOException("the key store loads no stream");
            }
        }
    }

    private static final class AesKeyGenerator extends KeyGeneratorSpi {
        private final Map<String, StoredKey> keys;
        private String alias;
        private int keySize;
        private SecureRandom random;

        AesKeyGenerator(Map<String, StoredKey> keys) {
            this.keys = keys;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required");
            }
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            // Without a size the device makes a 128-bit AES key.
            int size = spec.getKeySize() == -1 ? 128 : spec.getKeySize();
            if (size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("unsupported AES key size: " + size);
            }
            // Only the alias and size are taken from the spec. Its purposes, block modes, paddings
            // and authentication settings are ignored, whereas the device enforces them whenever
            // the key is used.
            alias = spec.getKeystoreAlias();
            keySize = size;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("not initialized");
            }
            byte[] encoded = new byte[keySize / 8];
            random.nextBytes(encoded);
            // Unlike a device key, whose getEncoded gives null, this key exposes its raw bytes.
            SecretKey key = new SecretKeySpec(encoded, "AES");
            keys.put(alias, new StoredKey(key));
            return key;
        }
    }
}
