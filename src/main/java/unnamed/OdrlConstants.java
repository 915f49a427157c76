/*
 * Lookup tables for tag names, namespace attribute names and namespace URIs, each paired with a
 * byte or short code. Each lookup method scans one name array with equals and returns the entry at
 * the same index of its parallel code array. It returns 0 when nothing matches, including for
 * null. The single constants repeat the values held in the arrays, so a change to one must be
 * mirrored in the other.
 */
package unnamed;

public class OdrlConstants {
    public static final byte AGREEMENT_CODE = 9;
    public static final String AGREEMENT_TAG = "o-ex:agreement";
    public static final byte ASSET_CODE = 10;
    public static final String ASSET_TAG = "o-ex:asset";
    public static final byte COUNT_CODE = 19;
    public static final String COUNT_TAG = "o-dd:count";
    public static final byte CONSTRAINT_CODE = 18;
    public static final String CONSTRAINT_TAG = "o-ex:constraint";
    public static final byte CONTEXT_CODE = 6;
    public static final String CONTEXT_TAG = "o-ex:context";
    public static final byte DATETIME_CODE = 20;
    public static final String DATETIME_TAG = "o-dd:datetime";
    public static final short DD_NAMESPACE_ID = 134;
    public static final byte DISPLAY_CODE = 15;
    public static final String DISPLAY_TAG = "o-dd:display";
    public static final short DS_NAMESPACE_ID = 135;
    public static final byte END_CODE = 22;
    public static final String END_TAG = "o-dd:end";
    public static final short EX_NAMESPACE_ID = 133;
    public static final byte EXECUTE_CODE = 16;
    public static final String EXECUTE_TAG = "o-dd:execute";
    public static final byte INTERVAL_CODE = 23;
    public static final String INTERVAL_TAG = "o-dd:interval";
    /**
     * Parallel to NAMESPACE_CODES: index 0 is the o-ex attribute with code 5, and index 2 is the
     * ds attribute with code 7.
     */
    public static final String[] NAMESPACE_ATTRS = {"xlmns:o-ex", "xlmns:o-dd", "xlmns:ds"};
    /**
     * These codes, 5 to 7, reuse the values of RIGHTS_CODE, CONTEXT_CODE and VERSION_CODE. A code
     * alone therefore does not say whether it came from an attribute or a tag.
     */
    public static final byte[] NAMESPACE_CODES = {5, 6, 7};
    /**
     * Stored as shorts because 133 to 135 do not fit in a signed byte, whose range is -128 to 127.
     */
    public static final short[] NAMESPACE_IDS = {133, 134, 135};
    /**
     * Holds the same strings as ODRL_EX_URI, ODRL_DD_URI and XMLDSIG_URI, in that order, parallel
     * to NAMESPACE_IDS.
     */
    public static final String[] NAMESPACE_URIS = {"http://odrl.net/1.1/ODRL-EX", "http://odrl.net/1.1/ODRL-DD", "http://www.w3.org/2000/09/xmldsig#/"};
    public static final String ODRL_EX_URI = "http://odrl.net/1.1/ODRL-EX";
    public static final String ODRL_DD_URI = "http://odrl.net/1.1/ODRL-DD";
    public static final String XMLDSIG_URI = "http://www.w3.org/2000/09/xmldsig#/";
    public static final String PERMISSION_TAG = "o-ex:permission";
    public static final byte PLAY_CODE = 14;
    public static final String PLAY_TAG = "o-dd:play";
    public static final byte PRINT_CODE = 17;
    public static final String PRINT_TAG = "o-dd:print";
    public static final byte RIGHTS_CODE = 5;
    public static final String RIGHTS_TAG = "o-ex:rights";
    public static final byte START_CODE = 21;
    public static final String START_TAG = "o-dd:start";
    /**
     * Runs from 5 to 23 with no gaps: 19 codes, one for each entry of TAG_NAMES at the same index.
     */
    public static final byte[] TAG_CODES = {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    public static final String[] TAG_NAMES = {"o-ex:rights", "o-ex:context", "o-dd:version", "o-dd:uid", "o-ex:agreement", "o-ex:asset", "ds:KeyInfo", "ds:KeyValue", "o-ex:permission", "o-dd:play", "o-dd:display", "o-dd:execute", "o-dd:print", "o-ex:constraint", "o-dd:count", "o-dd:datetime", "o-dd:start", "o-dd:end", "o-dd:interval"};
    public static final byte UID_CODE = 8;
    public static final String UID_TAG = "o-dd:uid";
    public static final byte VERSION_CODE = 7;
    public static final String VERSION_TAG = "o-dd:version";
    public static final byte XLMNS_DD_CODE = 6;
    public static final String XLMNS_DD_ATTR = "xlmns:o-dd";
    public static final byte XLMNS_DS_CODE = 7;
    public static final String XLMNS_DS_ATTR = "xlmns:ds";
    public static final byte XLMNS_EX_CODE = 5;
    public static final String XLMNS_EX_ATTR = "xlmns:o-ex";
    public static final byte KEYINFO_CODE = 11;
    public static final String KEYINFO_TAG = "ds:KeyInfo";
    public static final byte KEYVALUE_CODE = 12;
    public static final String KEYVALUE_TAG = "ds:KeyValue";
    public static final byte PERMISSION_CODE = 13;

    /**
     * For example, namespaceCode("xlmns:o-dd") matches index 1 and returns NAMESPACE_CODES[1],
     * which is 6. Any other string falls off the end and returns 0.
     */
    public static byte namespaceCode(String str) {
        int i = 0;
        while (true) {
            String[] strArr = NAMESPACE_ATTRS;
            if (i >= strArr.length) {
                return 0;
            }
            if (strArr[i].equals(str)) {
                return NAMESPACE_CODES[i];
            }
            i++;
        }
    }

    /**
     * For example, tagCode("o-ex:asset") matches index 5 and returns TAG_CODES[5], which is 10.
     * Matching is exact and case-sensitive, and a miss returns 0, a value that no tag uses.
     */
    public static byte tagCode(String str) {
        int i = 0;
        while (true) {
            String[] strArr = TAG_NAMES;
            if (i >= strArr.length) {
                return 0;
            }
            if (strArr[i].equals(str)) {
                return TAG_CODES[i];
            }
            i++;
        }
    }

    /**
     * Compares the whole URI string exactly, so any extra or missing character gives 0. A match at
     * index 0 returns 133.
     */
    public static short namespaceId(String str) {
        int i = 0;
        while (true) {
            String[] strArr = NAMESPACE_URIS;
            if (i >= strArr.length) {
                return 0;
            }
            if (strArr[i].equals(str)) {
                return NAMESPACE_IDS[i];
            }
            i++;
        }
    }
}
