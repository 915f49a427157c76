package unnamed;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.peldavik.utils.jupukdata.JupukData;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values with AES/CBC/PKCS7 using a key built from the file key plus an 8-character seed.
 * Every encrypted string is the Base64 of the IV followed by the ciphertext.
 */
public class EncryptionUtil {

    public static final String TAG = "ts4";
    public static final String PROVIDER = "AndroidKeyStore";
    public static final String ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    public static final String BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
    public static final String PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7;
    public static final String TRANSFORMATION = ALGORITHM + "/" + BLOCK_MODE + "/" + PADDING;
    /**
     * Seeds are cut to exactly this many characters before they become part of the key.
     */
    public static final int KEY_PREFIX_LENGTH = 8;
    /**
     * toSecretKey accepts only keys of exactly this many characters. A 32-character ASCII key
     * gives 32 UTF-8 bytes, which is an AES-256 key.
     */
    public static final int KEY_LENGTH = 32;

    /**
     * Built once by getSecretKey. A later change to keySeed does not alter this cached key.
     */
    public static SecretKey cachedKey;
    /**
     * Created lazily by initDecryptCipher and reused across calls. Each call re-initialises it
     * before use.
     */
    public static Cipher decryptCipher;
    public static Cipher encryptCipher;

    @NonNull
    public static String keySeed = "";

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static SecretKey generateKey() throws NoSuchAlgorithmException,
            InvalidAlgorithmParameterException {
        // The alias is the same string that getKeySeed builds for the key material. Because
        // randomized encryption is required, the provider picks the IV when encrypting.
        KeyGenParameterSpec genParameterSpec = new KeyGenParameterSpec.Builder(getKeySeed(),
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(BLOCK_MODE)
                .setEncryptionPaddings(PADDING)
                .setUserAuthenticationRequired(false)
                .setRandomizedEncryptionRequired(true)
                .build();

        KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
        keyGenerator.init(genParameterSpec);
        return keyGenerator.generateKey();
    }

    @Nullable
    public static KeyStore getKeyStore() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                KeyStore keyStore = KeyStore.getInstance(PROVIDER);
                // An AndroidKeyStore must be loaded before use. Null is returned below API 23 or
                // when loading fails.
                keyStore.load(null);
                return keyStore;
            } catch (KeyStoreException | NoSuchAlgorithmException | IOException |
                     CertificateException e) {
                PeldavikLogger.logAsync(EncryptionUtil.TAG, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Convert the key to SecretKey type
     *
     * @param key key to be converted
     * @return converted key
     */
    @NonNull
    public static SecretKey toSecretKey(@NonNull String key) {
        // The length is checked in characters, not bytes. Non-ASCII characters give more than 32
        // key bytes.
        if (key.length() != KEY_LENGTH) {
            throw new IllegalArgumentException("Key must be " + KEY_LENGTH +
                    " characters long. You're characters long is " + key.length());
        }
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM);
    }

    /**
     * Decrypts the received encrypted string, which holds the IV followed by the ciphertext.
     * Returns an empty string when decryption fails.
     *
     * @param encryptedStr ciphertext to be decrypted
     * @return decrypted string
     */
    public static String decrypt(String encryptedStr) {
        // The first block (16 bytes for AES) is the IV and the rest is ciphertext, matching the
        // layout that encrypt writes. Flag 0 is DEFAULT and accepts the line breaks that encrypt
        // adds.
        try {
            byte[] data = Base64.decode(encryptedStr, 0);
            initDecryptCipher();
            synchronized (decryptCipher) {
                byte[] iv = Arrays.copyOfRange(data, 0, decryptCipher.getBlockSize());
                byte[] encrypted = Arrays.copyOfRange(data, decryptCipher.getBlockSize(), data.length);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

                SecretKey secretKey = getSecretKey();
                // A wrong key or corrupted data usually shows up as BadPaddingException, and the
                // method then returns "".
                decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
                byte[] decrypted = decryptCipher.doFinal(encrypted);
                return new String(decrypted, StandardCharsets.UTF_8);
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException |
                 InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException | IllegalArgumentException e) {
            PeldavikLogger.logAsync(EncryptionUtil.TAG, e.getMessage());
            return "";
        }
    }

    /**
     * Encrypts the received plaintext.
     *
     * @param plainText text to be encrypted
     * @return encrypted string
     */
    public static String encrypt(String plainText) {
        try {
            initEncryptCipher();
            SecretKey secretKey = getSecretKey();
            byte[] iv;
            byte[] encrypted;
            synchronized (encryptCipher) {
                // No IV is passed, so the cipher generates a random one. It can only be read back with
                // getIV() after init.
                encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
                iv = encryptCipher.getIV();
                byte[] plainTextBytes = plainText.getBytes(StandardCharsets.UTF_8);
                encrypted = encryptCipher.doFinal(plainTextBytes);
            }

            // Concatenate the IV and encrypted data
            byte[] ivAndEncrypted = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, ivAndEncrypted, 0, iv.length);
            System.arraycopy(encrypted, 0, ivAndEncrypted, iv.length, encrypted.length);
            // Example: a 5-byte plaintext gives 16 IV bytes plus 16 ciphertext bytes, which is 44
            // Base64 characters plus a trailing newline.
            return Base64.encodeToString(ivAndEncrypted, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException |
                 IllegalBlockSizeException | BadPaddingException | IllegalThreadStateException e) {
            PeldavikLogger.logAsync(EncryptionUtil.TAG, e.getMessage());
            return "";
        }
    }

    /**
     * Cuts the received string to {@link EncryptionUtil#KEY_PREFIX_LENGTH} characters. A shorter
     * string is first extended with the file name.
     *
     * @param receivedString text received
     * @return truncated string
     */
    public static String truncateSeed(@NonNull String receivedString) {
        String truncatedString;
        // Example: "abcdefghij" becomes "abcdefgh". If the seed plus the file name is still
        // shorter than 8 characters, substring throws.
        if (receivedString.length() >= KEY_PREFIX_LENGTH) {
            truncatedString = receivedString.substring(0, KEY_PREFIX_LENGTH);
        } else {
            truncatedString = (receivedString + JupukData.getFileName())
                    .substring(0, KEY_PREFIX_LENGTH);
        }
        return truncatedString;
    }

    /**
     * Builds the full key from the file key and the key seed.
     *
     * @return key
     */
    public static String getKeySeed() {
        // toSecretKey requires 32 characters, so with an 8-character seed the file key must be 24
        // characters long.
        return JupukData.getFileKey() + keySeed;
    }

    /**
     * Decrypts a stored {@link Boolean}; null or empty input gives false.
     *
     * @return decrypted value
     */
    @Nullable
    public static Boolean decryptBoolean(@Nullable String value) {
        if (value != null && !value.isEmpty()) {
            // Only a decrypted "1" is true. A failed decrypt returns "", which makes parseInt
            // throw NumberFormatException, and the result is then false.
            try {
                return Integer.parseInt(decrypt(value)) == 1;
            } catch (NumberFormatException e) {
                return Boolean.FALSE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Decrypts a stored {@link Integer}; null gives null and empty input gives 0.
     *
     * @return decrypted value
     */
    @Nullable
    public static Integer decryptInteger(@Nullable String value) {
        if (value == null) {
            return null;
        }
        if (value.isEmpty()) {
            return 0;
        }
        // Also throws NumberFormatException when decrypt fails and returns "".
        return Integer.parseInt(decrypt(value));
    }

    /**
     * Decrypts a stored {@link Long}; null gives null and empty input gives 0.
     *
     * @return decrypted value
     */
    @Nullable
    public static Long decryptLong(@Nullable String value) {
        if (value == null) {
            return null;
        }
        if (value.isEmpty()) {
            return 0L;
        }
        return Long.parseLong(decrypt(value));
    }

    /**
     * Prepare and cache SecretKey
     *
     * @return produced SecretKey
     */
    public static synchronized SecretKey getSecretKey() {
        // Synchronized, so concurrent first calls build only one key. The seed in effect at the
        // first call fixes the key.
        if (cachedKey == null) {
            String keySeed = getKeySeed();
            cachedKey = toSecretKey(keySeed);
        }
        return cachedKey;
    }

    /**
     * Decrypts a stored {@link String}; null gives null and empty input gives an empty string.
     *
     * @return decrypted string
     */
    @Nullable
    public static String decryptString(@Nullable String value) {
        if (value == null) {
            return null;
        }
        if (value.isEmpty()) {
            return "";
        }
        return decrypt(value);
    }

    /**
     * Made to return a default value when the received plaintext is not valid (or is returned an empty string).
     *
     * @param toBeDecrypted value to be decrypted
     * @param defValue      default value which will be returned in case of {@code toBeDecrypted} could not
     *                      be decrypted
     * @return decrypted value
     */
    @NotNull
    public static String decryptOrDefault(@Nullable String toBeDecrypted, @NonNull String defValue) {
        if (toBeDecrypted != null && !toBeDecrypted.isEmpty()) {
            String decryptedValue = decrypt(toBeDecrypted);
            // An empty result counts as failure, so a value that really decrypts to "" also yields
            // defValue.
            if (!decryptedValue.isEmpty()) {
                return decryptedValue;
            }
        }
        return defValue;
    }

    /**
     * Encrypts a {@link Boolean} as "1" or "0"; null gives null.
     *
     * @param value receiving value
     * @return encrypted string
     */
    public static String encryptBoolean(@Nullable Boolean value) {
        if (value == null) {
            return null;
        }
        // Stored as "1" or "0" because decryptBoolean compares the parsed integer with 1.
        return encrypt(String.valueOf(value ? 1 : 0));
    }

    /**
     * Encrypts an {@link Integer}; null gives null.
     *
     * @param integer receiving value
     * @return encrypted string
     */
    public static String encryptInteger(@Nullable Integer integer) {
        if (integer == null) {
            return null;
        }
        return encrypt(String.valueOf(integer));
    }

    /**
     * Encrypts a {@link Long}; null gives null.
     *
     * @param longVal receiving value
     * @return encrypted string
     */
    public static String encryptLong(@Nullable Long longVal) {
        if (longVal == null) {
            return null;
        }
        return encrypt(String.valueOf(longVal));
    }

    /**
     * Encrypts a {@link String}; null gives null and empty input gives an empty string.
     *
     * @param value receiving value
     * @return encrypted string
     */
    public static String encryptString(@Nullable String value) {
        if (value == null) {
            return null;
        }
        // An empty string stays unencrypted so that decryptString maps it back to "".
        if (value.isEmpty()) {
            return "";
        }
        return encrypt(value);
    }

    /**
     * Set the key seed to be used on encryption or decryption.
     *
     * @param keySeed the key string
     */
    public static void setKeySeed(@NonNull String keySeed) {
        // Seeds shorter than 8 characters are rejected. Longer ones are cut to 8, so truncateSeed
        // never pads when called from here.
        if (keySeed.length() < KEY_PREFIX_LENGTH) {
            throw new IllegalArgumentException("Key must be at least " + KEY_PREFIX_LENGTH +
                    " characters long. You're characters long is " + keySeed.length());
        }
        EncryptionUtil.keySeed = truncateSeed(keySeed);
    }

    /**
     * Creates the cached {@link Cipher} used for decryption if it does not exist yet.
     *
     * @throws NoSuchPaddingException   if padding is invalid
     * @throws NoSuchAlgorithmException if algorithm is invalid
     */
    public static synchronized void initDecryptCipher()
            throws NoSuchPaddingException, NoSuchAlgorithmException {
        // The synchronization guards only creation of the cipher, not its later use.
        if (decryptCipher == null) {
            decryptCipher = Cipher.getInstance(EncryptionUtil.TRANSFORMATION);
        }
    }

    /**
     * Creates the cached {@link Cipher} used for encryption if it does not exist yet.
     *
     * @throws NoSuchPaddingException   if padding is invalid
     * @throws NoSuchAlgorithmException if algorithm is invalid
     */
    public static synchronized void initEncryptCipher()
            throws NoSuchPaddingException, NoSuchAlgorithmException {
        if (encryptCipher == null) {
            encryptCipher = Cipher.getInstance(EncryptionUtil.TRANSFORMATION);
        }
    }

    /**
     * Sets the key seed from the given key when no seed has been set yet.
     *
     * @param initialKey a key
     */
    public static void ensureKeySeed(@NonNull String initialKey) {
        // Takes effect only while no seed is set, and later calls do nothing. A short initialKey
        // is padded with the file name before the length check.
        if (keySeed.isEmpty()) {
            setKeySeed(truncateSeed(initialKey));
        }
    }
}
