package com.obdato.musik.view;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * A date picker that starts at a yyyyMMdd date (today when it cannot be read) and reports the
 * chosen day with a 0-based month, as Calendar counts.
 */
public class DateSelectDialog extends DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    public DateSelectDialog(Context context, String yyyyMMdd, final OnDateSelectedListener listener) {
        super(context, (view, year, month, day) -> {
            if (listener != null) {
                listener.onDateSelected(year, month, day);
            }
        }, field(yyyyMMdd, Calendar.YEAR), field(yyyyMMdd, Calendar.MONTH), field(yyyyMMdd, Calendar.DATE));
    }

    /** One field of a yyyyMMdd date; today's value where the text is not such a date. */
    static int field(String yyyyMMdd, int field) {
        Calendar today = Calendar.getInstance();
        if (yyyyMMdd == null || !yyyyMMdd.matches("\\d{8}")) {
            return today.get(field);
        }
        switch (field) {
            case Calendar.YEAR:
                return Integer.parseInt(yyyyMMdd.substring(0, 4));
            case Calendar.MONTH:
                return Integer.parseInt(yyyyMMdd.substring(4, 6)) - 1;
            default:
                return Integer.parseInt(yyyyMMdd.substring(6, 8));
        }
    }
}
