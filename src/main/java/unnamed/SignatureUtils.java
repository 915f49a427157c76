/*
 * Checks whether an installed package's signing certificates match an expected SHA-256
 * fingerprint. sha256Hex formats a digest as uppercase, colon-separated hex pairs.
 * isSignatureModified hashes each signature and reports modified unless at least one matches the
 * expected value.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.obdato.musik.util.LMKeys;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtils {
    public static String sha256Hex(byte[] certificateBytes) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA-256");
            md.update(certificateBytes);
            byte[] digest = md.digest();
            StringBuilder timeStampString = new StringBuilder();
            for (byte mDigest : digest) {
                String toAppend = Integer.toString(mDigest & 0xFF, 16);
                // Pads single-digit bytes; 0x0A becomes "a", then "0a".
                if (toAppend.length() == 1) {
                    timeStampString.append("0");
                }
                timeStampString.append(toAppend).append(":");
            }
            String result = timeStampString.toString();
            // Removes the trailing colon after uppercasing, e.g. "ab:0c:" becomes "AB:0C".
            return result.toUpperCase().substring(0, result.length() - 1); //return upper case
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            // Returns null when the SHA-256 algorithm is unavailable.
            return null;
        }
    }

    public static boolean isSignatureModified(PackageManager pkg, String pkgName) {
        try {
            String pem = LMKeys.Companion.getOriginalSignatureHash();
            PackageInfo info = pkg.getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
            boolean modified = true;
            for (Signature sg : info.signatures) {
                String sha256 = sha256Hex(sg.toByteArray());
                // The comparison ignores case, and a single matching signature is enough to clear
                // the flag.
                if (pem.equalsIgnoreCase(sha256)) {
                    modified = false;
                }
            }

            return modified;
        } catch (PackageManager.NameNotFoundException ignored) {
            ignored.printStackTrace();
        }
        return true;
    }
}
