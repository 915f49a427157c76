package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * A phone number field's helper (sign-in, sign-up, forgotten password, LinkAja): while the field
 * is edited the number shows with the country code "+62" in front, which the cursor and the
 * user's deletes can't enter; the number goes to the server as an MSISDN, "62812...".
 */
public class PhoneNumberHelper {

    public static final String PREFIX = "+62";

    private final EditText editText;

    public PhoneNumberHelper(EditText editText) {
        this.editText = editText;
    }

    /** 0812..., +62 812... and 62812... all become 62812... */
    public static String format(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.startsWith("0")) {
            digits = "62" + digits.substring(1);
        } else if (digits.startsWith("8")) {
            digits = "62" + digits;
        }
        return digits;
    }

    public static String toMsisdn(String number) {
        return format(number);
    }

    public static String normalize(String number) {
        return format(number);
    }

    public static String normalizeNumber(String number) {
        return format(number);
    }

    public static String normalizeMsisdn(String number) {
        return format(number);
    }

    public static String normalizePhone(String number) {
        return format(number);
    }

    /** An Indonesian mobile number: 62, then 8 and 7 to 11 more digits; nothing but digits, + and spaces. */
    public static boolean isValidPhone(String number) {
        return !TextUtils.isEmpty(number) && number.trim().matches("[+0-9 -]+")
                && format(number).matches("628[0-9]{7,11}");
    }

    public static boolean isValidMsisdn(String number) {
        return isValidPhone(number);
    }

    public boolean isValidNumber(String text) {
        return isValidPhone(text);
    }

    public boolean isValidFormat(String text) {
        return isValidPhone(text);
    }

    public boolean isPhoneValid(String text) {
        return isValidPhone(text);
    }

    public boolean isValid(String text) {
        return isValidPhone(text);
    }

    /** The number as the field shows it while edited: "+62812...", or "+62" alone when empty. */
    public String formatForEditing(String text) {
        String msisdn = format(text);
        return msisdn.isEmpty() ? PREFIX : "+" + msisdn;
    }

    public String formatNumber(String text) {
        return formatForEditing(text);
    }

    public String formatPhone(String text) {
        return formatForEditing(text);
    }

    /** A number stored before (an MSISDN, or a login that isn't one) as the field starts with it. */
    public String formatInitialPhone(String number) {
        return isValidPhone(number) ? formatForEditing(number) : PREFIX;
    }

    public void setPhoneText(String text) {
        setNumber(text);
    }

    public void setNumber(String text) {
        if (editText != null && text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    /** A delete that cut into the "+62" of a number being edited, or a number set with its leading 0, gets the "+62" in front. */
    public void formatOnTextChanged(CharSequence s, int start, int before, int count) {
        if (editText == null || s == null || before == 0 || start >= PREFIX.length()) {
            return;
        }
        String text = s.toString();
        if (!text.startsWith(PREFIX) && text.matches("[+0-9]*")) {
            String digits = text.replaceAll("[^0-9]", "");
            if (digits.startsWith("62")) {
                digits = digits.substring(2);
            } else if (digits.startsWith("6") || digits.startsWith("0")) {
                digits = digits.substring(1);
            }
            setNumber(PREFIX + digits);
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        formatOnTextChanged(s, start, before, count);
    }

    /** The cursor stays after the "+62" of a number being edited. */
    public void adjustSelection(int selStart, int selEnd) {
        if (editText == null || !editText.getText().toString().startsWith(PREFIX)) {
            return;
        }
        int length = editText.getText().length();
        int start = Math.min(Math.max(selStart, PREFIX.length()), length);
        int end = Math.min(Math.max(selEnd, start), length);
        if (start != selStart || end != selEnd) {
            editText.setSelection(start, end);
        }
    }

    public void applySelection(int selStart, int selEnd) {
        adjustSelection(selStart, selEnd);
    }

    public void onSelectionChanged(int selStart, int selEnd) {
        adjustSelection(selStart, selEnd);
    }
}
