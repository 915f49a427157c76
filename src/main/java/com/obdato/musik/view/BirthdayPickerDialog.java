package com.obdato.musik.view;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * The birthday picker: it starts at the stored yyyyMMdd birthday, allows no future day, and reports
 * the chosen day with a 0-based month.
 */
public class BirthdayPickerDialog extends DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    public BirthdayPickerDialog(Context context, String yyyyMMdd, final OnDateSetListener listener) {
        super(context, (view, year, month, day) -> {
            if (listener != null) {
                listener.onDateSet(year, month, day);
            }
        }, DateSelectDialog.field(yyyyMMdd, Calendar.YEAR), DateSelectDialog.field(yyyyMMdd, Calendar.MONTH),
                DateSelectDialog.field(yyyyMMdd, Calendar.DATE));
        getDatePicker().setMaxDate(System.currentTimeMillis());
    }
}
