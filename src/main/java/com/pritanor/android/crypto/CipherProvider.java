/*
 * Yields an AesGcmCipher only when the transformation is exactly "AES/GCM/NoPadding" and the
 * device runs API 23 (M) or later; any other string, including null, or an older device leaves the
 * cipher null.
 */
package com.pritanor.android.crypto;

import android.os.Build;

import j$.util.Objects;

/**
 *   CipherProvider is a factory class that provide cipher instances {@link CryptoCipher}
 */
public class CipherProvider {

    private final CryptoCipher cipher;

    private CipherProvider(String transformation) {
        if (Objects.equals(transformation, "AES/GCM/NoPadding") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cipher = new AesGcmCipher();
        } else {
            cipher = null;
        }
    }

    public static CipherProvider create(String transformation) {
        return new CipherProvider(transformation);
    }

    /**
     * May return null, so callers must check before use.
     */
    public CryptoCipher getCipher() {
        return cipher;
    }
}
