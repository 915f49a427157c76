package unnamed;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import core.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Handles file encryption/decryption using Android KeyStore.
 */
public class FileCipher {
    public static final String TAG = "AlacarteEncryption";
    public static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    public static final String KEY_ALIAS = "AlacarteEncryptionKey";
    /**
     * AES uses 16-byte blocks, so a CBC IV is always 16 bytes.
     */
    public static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    public static final int IV_LENGTH = 16;

    /**
     * Interface for encryption progress callback
     */
    public interface ProgressListener {
        void onProgress(long bytesProcessed, long totalBytes, int percentComplete);
    }

    /**
     * Get or create the secret key from Android KeyStore
     */
    public static SecretKey getOrCreateKey() throws Exception {
        // AndroidKeyStore must be loaded, with null parameters, before any lookup.
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
        keyStore.load(null);

        // One key is shared by every file. If this alias is lost, all earlier files can no longer
        // be decrypted.
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }

        // KeyGenParameterSpec needs API 23. On older versions this throws, so encryption returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER);
            // Because randomized encryption is required, the cipher chooses the IV itself on
            // encrypt; no IV is passed in.
            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(false)
                    .setRandomizedEncryptionRequired(true)
                    .build();
            keyGenerator.init(keySpec);
            SecretKey key = keyGenerator.generateKey();
            Logger.debug(TAG, "New encryption key generated");
            return key;
        } else {
            throw new Exception("Android version too old for KeyStore encryption");
        }
    }

    /**
     * Encrypt input stream into the output stream and save the IV to ivFile.
     * Returns true if successful.
     */
    public static boolean encryptStream(InputStream input, OutputStream output, File ivFile) {
        return encryptStreamWithProgress(input, output, ivFile, 0, null);
    }

    /**
     * Encrypt input stream into the output stream with progress callback.
     * @param input source stream to read from
     * @param output destination stream for encrypted data
     * @param ivFile file to store the IV
     * @param totalBytes total bytes to process (for progress calculation), 0 if unknown
     * @param listener progress callback, can be null
     */
    public static boolean encryptStreamWithProgress(InputStream input, OutputStream output, File ivFile,
            long totalBytes, ProgressListener listener) {
        try {
            SecretKey key = getOrCreateKey();
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // This is the random IV the cipher just generated. It must be stored, or the data can
            // never be decrypted.
            byte[] iv = cipher.getIV();

            // Save IV to file (we need it for decryption later)
            try (FileOutputStream ivOut = new FileOutputStream(ivFile)) {
                ivOut.write(iv);
            }

            long totalProcessed = 0;

            // Encrypt and write directly to output
            try (CipherOutputStream cos = new CipherOutputStream(output, cipher)) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = input.read(buffer)) != -1) {
                    cos.write(buffer, 0, bytesRead);
                    totalProcessed += bytesRead;

                    // Update progress
                    if (listener != null && totalBytes > 0) {
                        // Progress fires after every chunk of up to 4096 bytes. For example, 2048
                        // of 8192 bytes gives 25. Skipped when totalBytes is 0.
                        int percent = (int) ((totalProcessed * 100) / totalBytes);
                        listener.onProgress(totalProcessed, totalBytes, percent);
                    }
                }
                cos.flush();
            }

            Logger.debug(TAG, "Encryption successful, IV saved to: " + ivFile.getAbsolutePath());
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "Encryption failed: " + e.getMessage());
            e.printStackTrace();
            // On failure, output may already hold partial ciphertext and ivFile may already exist.
            return false;
        }
    }

    /**
     * Decrypt file into a new temporary file and return it, or null on failure.
     */
    public static File decryptFile(File encryptedFile, File ivFile) {
        File tempDecrypted = null;
        try {
            // Read IV
            byte[] iv = new byte[IV_LENGTH];
            try (FileInputStream ivIn = new FileInputStream(ivFile)) {
                // A single read must return exactly 16 bytes. A shorter or empty file returns
                // null; longer files pass because only 16 bytes are read.
                int bytesRead = ivIn.read(iv);
                if (bytesRead != IV_LENGTH) {
                    Logger.error(TAG, "Invalid IV file size: " + bytesRead);
                    return null;
                }
            }

            // Create temp file for decrypted content
            Context context = BaseApplication.getAppContext();
            File tempDir = new File(context.getCacheDir(), "alacarte_temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            // The timestamp keeps names distinct between calls. The "decrypt_" prefix is what
            // cleanupTempFiles matches.
            tempDecrypted = new File(tempDir, "decrypt_" + System.currentTimeMillis() + "_" + encryptedFile.getName());

            SecretKey key = getOrCreateKey();
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Needs the same key and the IV saved when this file was encrypted.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

            try (FileInputStream fis = new FileInputStream(encryptedFile);
                 CipherInputStream cis = new CipherInputStream(fis, cipher);
                 FileOutputStream fos = new FileOutputStream(tempDecrypted)) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = cis.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                }
                fos.flush();
            }

            Logger.debug(TAG, "Decryption successful: " + tempDecrypted.getAbsolutePath());
            // The caller owns this file. It stays in the cache directory until deleted or removed
            // by cleanupTempFiles.
            return tempDecrypted;

        } catch (Exception e) {
            Logger.error(TAG, "Decryption failed: " + e.getMessage());
            e.printStackTrace();
            // Clean up partial file
            if (tempDecrypted != null && tempDecrypted.exists()) {
                //noinspection ResultOfMethodCallIgnored
                tempDecrypted.delete();
            }
            return null;
        }
    }

    /**
     * Clean up temporary files from previous decryption operations.
     */
    public static void cleanupTempFiles() {
        try {
            Context context = BaseApplication.getAppContext();
            File tempDir = new File(context.getCacheDir(), "alacarte_temp");
            if (tempDir.exists() && tempDir.isDirectory()) {
                File[] files = tempDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.getName().startsWith("decrypt_")) {
                            boolean deleted = file.delete();
                            Logger.debug(TAG, "Cleaned up temp file: " + file.getName() + ", deleted: " + deleted);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "Failed to cleanup temp files: " + e.getMessage());
        }
    }

    /**
     * Get the IV file path for an encrypted file
     */
    public static File getIvFile(File encryptedFile) {
        // For example, "song.enc" maps to "song.enc.iv" in the same directory.
        return new File(encryptedFile.getAbsolutePath() + ".iv");
    }
}
