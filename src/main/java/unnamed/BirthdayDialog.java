/*
 * Lets the user pick a birthday and saves it for the current user. The picked date becomes a
 * yyyyMMdd string. If it equals the birthday passed in, it is stored at once; otherwise an
 * UPDATE_USER_INFO request goes out through the host BaseActivity with this fragment as its
 * callback. A successful reply lands in onModelLoaded and a failure in onFailure2. Saving writes
 * the string to the offline user record, notifies the BirthdayUpdateListener and dismisses. Create
 * it with newInstance so the initial birthday is in the arguments, and host it in a BaseActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.BirthdayPickerDialog;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class BirthdayDialog extends DialogFragment implements BirthdayPickerDialog.OnDateSetListener, AppConfigCallback {
    public static final String TAG = "i2";
    /**
     * Arguments key under which newInstance stores the initial birthday and onCreate reads it
     * back.
     */
    public static final String BIRTHDAY_KEY = "birthday";
    public BaseActivity activity;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Set before any request, so saveBirthdayAndClose writes the chosen date whether or not a
     * request was needed.
     */
    public String selectedBirthday;
    public String initialBirthday;
    public BirthdayUpdateListener callback;

    /**
     * Parses a yyyyMMdd string. It falls back to the current date when the string is null, empty
     * or unparseable, so the result is never null.
     */
    private Date parseDate(final String birthdayString) {
        if (!TextUtils.isEmpty(birthdayString)) {
            try {
                return dateFormat.parse(birthdayString);
            } catch (Exception e) {
                Date date = new Date();
                e.printStackTrace();
                return date;
            }
        }
        return new Date();
    }

    public static BirthdayDialog newInstance(final String initialBirthday, BirthdayUpdateListener callback) {

        BirthdayDialog fragment = new BirthdayDialog();
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putString(BIRTHDAY_KEY, initialBirthday);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Replies to other request types are ignored; only the birthday update closes the dialog.
        if (requestType == ApiRequest.RequestType.UPDATE_USER_INFO) {
            saveBirthdayAndClose();
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException unless the host is a BaseActivity.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialBirthday = getArguments().getString(BIRTHDAY_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(initialBirthday));

        return new BirthdayPickerDialog(activity, initialBirthday, this);
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        // Builds the fixed eight-character yyyyMMdd form. The month arrives zero-based, hence the
        // +1, and month and day are zero-padded: year 1990, month 2, day 5 gives 19900305.
        StringBuilder birthdayBuilder = new StringBuilder();

        birthdayBuilder.append(String.valueOf(year));
        if (month + 1 < 10) {
            birthdayBuilder.append("0").append(String.valueOf(month + 1));
        } else {
            birthdayBuilder.append(String.valueOf(month + 1));
        }

        if (day < 10) {
            birthdayBuilder.append("0").append(String.valueOf(day));
        } else {
            birthdayBuilder.append(String.valueOf(day));
        }

        requestBirthdayUpdate(birthdayBuilder.toString());
    }

    public final void requestBirthdayUpdate(final String birthday) {
        selectedBirthday = birthday;
        // user click on the same birth date as before, no need for update
        if (birthday.equals(initialBirthday)) {
            saveBirthdayAndClose();
            return;
        }

        // The request targets the current user id from LMApplication and carries only the birthday
        // field.
        RequestParams params = new UserInfoParams();
        params.put("birthday", birthday);

        activity.sendRequest(
                TAG,
                true,
                ApiRequest.RequestType.UPDATE_USER_INFO,
                new Object[]{LMApplication.getInstance().getUserId()},
                params,
                this);
    }

    public final void saveBirthdayAndClose() {
        // activity stays null until onAttach runs, hence the check before hiding the loading
        // indicator.
        if (activity != null) {
            activity.hideLoading();
        }
        final UserOffline user = UserOffline.getCurrentUser();
        // With no current offline user the value is not persisted, but the listener is still
        // notified and the dialog still closes.
        if (user != null) {
            user.birthday = selectedBirthday;
            user.save();
        }
        if (callback != null) {
            callback.onBirthdayUpdated();
        }
        dismiss();
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiError v) {
        // Shows the server's message when it has one, otherwise the generic connection error.
        // Nothing is saved and the fragment is not dismissed here.
        activity.showErrorMessage(
                !TextUtils.isEmpty(v.getMessage()) ? v.getMessage() :
                        getString(R.string.error_connection_fail));
    }


    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {

    }
}
