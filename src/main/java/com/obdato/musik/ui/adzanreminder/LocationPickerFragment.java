/*
 * Lets the user choose a province and then a regency or city from lists fetched through AdzanAPI,
 * and stores the choice with the coordinates passed in. initData reads the arguments and any saved
 * codes, initViews builds the two spinners, and loadData starts the province fetch; a successful
 * province load starts the regency fetch, whose callback ends the automatic pre-selection. While
 * autoSelectDone is false, the province listener ignores selection events, so selections made from
 * code during pre-fill do not clear the regency list. Saving is enabled only when both spinners
 * hold a real entry rather than their placeholder, and saving returns to the previous screen.
 */
package com.obdato.musik.ui.adzanreminder;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.obdato.musik.adzan.AdzanAPI;
import com.obdato.musik.adzan.AdzanManager;
import com.obdato.musik.model.AdzanKabubaten;
import com.obdato.musik.model.AdzanProvinsi;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.Coordinates;
import unnamed.Logger;
import unnamed.SongStateActivity;
import unnamed.TextSpinnerAdapter;

public class LocationPickerFragment extends SongStateActivity {

    @BindView(R.id.image_view_back) ImageView imageViewBack;

    @BindView(R.id.spinner_province) AppCompatSpinner spinnerProvince;
    @BindView(R.id.spinner_regency_city) AppCompatSpinner spinnerRegencyCity;
    @BindView(R.id.button_save) Button buttonSave;

    private ArrayList<AdzanProvinsi> provinces;
    private ArrayList<AdzanKabubaten> regencies;
    private ArrayList<String> provinceNames;
    private ArrayList<String> regencyNames;

    private TextSpinnerAdapter<String> provinceAdapter;
    private TextSpinnerAdapter<String> regencyAdapter;

    private String adminArea;
    private String subAdminArea;
    private OnDestroyListener destroyListener;

    /**
     * Codes of the previously saved location; when one is null, it is filled in by matching the
     * admin area names, so later steps read the same field either way.
     */
    private String savedProvinceCode;
    private String savedRegencyCode;
    /**
     * Stays false while the saved or detected location is being pre-selected. It becomes true
     * after regencies load during that pass, when no province matches, or when an error dialog is
     * cancelled; only then do user province changes reload regencies.
     */
    private boolean autoSelectDone;
    /**
     * Mirrors the save button's look set in updateSaveButton; onSingleClick ignores save taps
     * while it is false.
     */
    private boolean canSave;
    private double latitude;
    private double longitude;
    private double timezoneOffset;

    public static final String TAG = "LocationPickerFragment";

    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_TIMEZONE_OFFSET = "timezone_offset";
    public static final String KEY_ADMIN_AREA = "admin_area";
    public static final String KEY_SUB_ADMIN_AREA = "sub_admin_area";

    public interface OnDestroyListener {
        void onFragmentDestroy();
    }

    /**
     * Puts the coordinates, timezone offset and area names into the arguments bundle that initData
     * reads back.
     */
    public static LocationPickerFragment newInstance(
        double lat, double lng, double timezoneOffset,
        String adminArea, String subAdminArea) {
        LocationPickerFragment fragment = new LocationPickerFragment();
        Bundle args = new Bundle();
        args.putDouble(KEY_LATITUDE, lat);
        args.putDouble(KEY_LONGITUDE, lng);
        args.putDouble(KEY_TIMEZONE_OFFSET, timezoneOffset);
        args.putString(KEY_ADMIN_AREA, adminArea);
        args.putString(KEY_SUB_ADMIN_AREA, subAdminArea);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            latitude = getArguments().getDouble(KEY_LATITUDE);
            longitude = getArguments().getDouble(KEY_LONGITUDE);
            timezoneOffset = getArguments().getDouble(KEY_TIMEZONE_OFFSET);
            adminArea = getArguments().getString(KEY_ADMIN_AREA);
            subAdminArea = getArguments().getString(KEY_SUB_ADMIN_AREA);
        }

        // A non-null saved province code makes the first province load select that province
        // instead of matching adminArea.
        savedProvinceCode = AdzanManager.getSavedLocation().getProvinceCode();
        savedRegencyCode = AdzanManager.getSavedLocation().getRegencyCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_location_picker;
    }

    @Override
    public void initViews() {
        setOnSingleClickListeners(imageViewBack, buttonSave);

        setupSpinners();
    }

    @Override
    public void loadData() {
        // A Handler built with no arguments posts to the current thread's looper, so loadProvinces
        // runs there 500 ms later.
        new Handler().postDelayed(
            this::loadProvinces,
            500);
    }

    @Override
    public void onFragmentVisible() {
    }

    public void onSongChanged() {
    }

    @Override
    public void initToolbar() {
    }

    public void onNetworkRestored() {
    }

    @Override
    public void onSingleClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_back) {
            getHostActivity().onBackPressed();
        } else if (id == R.id.button_save && canSave) {
            saveLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is told before the superclass teardown runs.
        if (destroyListener != null) {
            destroyListener.onFragmentDestroy();
        }

        super.onDestroy();
    }

    private void setupSpinners() {
        provinces = new ArrayList<>();
        regencies = new ArrayList<>();

        provinceNames = new ArrayList<>();
        // Index 0 holds a placeholder; the listeners and updateSaveButton compare the selected
        // text with this string to tell that nothing has been chosen yet.
        provinceNames.add(getString(R.string.select_province));

        provinceAdapter = new TextSpinnerAdapter<>(
            R.layout.item_text_spinner_selected,
            R.layout.item_text_spinner_dropdown,
            provinceNames);

        spinnerProvince.setAdapter(provinceAdapter);

        spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // After pre-selection, any province change resets the regency list to its
                // placeholder, and for a real province shows loading and fetches its regencies.
                // Choosing the placeholder leaves only the regency placeholder. The code comes
                // from a name lookup that returns the name itself when no province matches.
                if (autoSelectDone) {
                    regencyNames.clear();
                    regencyNames.add(getStringSafely(R.string.select_regency_city));
                    regencyAdapter.notifyDataSetChanged();

                    String province =
                        spinnerProvince.getSelectedItem().toString();
                    if (!province.equals(
                        getString(R.string.select_province))) {
                        AppUtil.showLoading(getHostActivity());
                        loadRegencies(findProvinceCodeByName(province));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });

        regencyNames = new ArrayList<>();
        regencyNames.add(getString(R.string.select_regency_city));

        regencyAdapter = new TextSpinnerAdapter<>(
            R.layout.item_text_spinner_selected,
            R.layout.item_text_spinner_dropdown,
            regencyNames);

        spinnerRegencyCity.setAdapter(regencyAdapter);

        spinnerRegencyCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each regency selection, including one made from code, recomputes canSave and the
                // button background.
                updateSaveButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });
    }

    private void updateSaveButton() {
        // Returns early when the view is unbound or the province spinner has nothing selected.
        if (null == spinnerProvince ||
            null == spinnerProvince.getSelectedItem()) return;

        boolean provinceSelected = !spinnerProvince.getSelectedItem().toString().equals(
            getString(R.string.select_province));
        boolean regencySelected = !spinnerRegencyCity.getSelectedItem().toString().equals(
            getString(R.string.select_regency_city));

        // For example, province "JAWA BARAT" with the regency placeholder still shown gives false
        // for regencySelected, so canSave is false and the grey background is used.
        if (provinceSelected && regencySelected) {
            canSave = true;
            buttonSave.setBackgroundResource(R.drawable.bg_rounded4_703094);
        } else {
            canSave = false;
            buttonSave.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        }
    }

    public void setDestroyListener(OnDestroyListener  listener) {
        destroyListener = listener;
    }

    private void loadProvinces() {
        // On error, a dialog offers a retry: confirming shows loading and calls loadProvinces
        // again, while cancelling ends pre-selection so later user choices load regencies.
        AdzanAPI.fetchProvinsi(new AdzanAPI.ProvinsiCallback() {
            @Override
            public void onError(String message) {
                // When getContext() returns null, the result is dropped without touching views or
                // dialogs.
                if (getContext() == null) {
                    return;
                }

                AppUtil.hideLoading(getHostActivity());

                AppDialogs.showInformationAfterSave(
                    getHostActivity(),
                    getString(R.string.dialog_title_error),
                    message,
                    getString(R.string.dialog_bt_ok),
                    new AppDialogs.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            autoSelectDone = true;
                        }

                        @Override
                        public void onConfirm() {
                            AppUtil.showLoading(getHostActivity());
                            loadProvinces();
                        }
                    },
                    "Pengingat Shalat"
                );
            }

            @Override
            public void onSuccess(List<AdzanProvinsi> result) {
                if (getContext() == null) {
                    return;
                }

                AppUtil.hideLoading(getHostActivity());

                // A null list is treated as a failure so the user gets the retry dialog.
                if (result == null) {
                    onError(getString(R.string.error_server_fail));
                    return;
                }

                provinces.clear();
                provinces.addAll(result);

                // The names list is rebuilt in place, placeholder first, so each name's index
                // matches its spinner position and the adapter built over this list can be
                // notified.
                provinceNames.clear();
                provinceNames.add(
                    getStringSafely(R.string.select_province));

                for (AdzanProvinsi item : result) {
                    provinceNames.add(item.getProvNama());
                }

                provinceAdapter.notifyDataSetChanged();

                // Pre-selection runs only until autoSelectDone becomes true, so a later retry or
                // reload does not override the user's choice.
                if (!autoSelectDone) {
                    if (savedProvinceCode != null) {
                        // The saved code is turned into its name and then into a spinner position.
                        // autoSelectDone is still false, so the selection event this raises does
                        // not reset regencies before loadRegencies fills them.
                        spinnerProvince.setSelection(
                            provinceNames.indexOf(
                                findProvinceNameByCode(savedProvinceCode)));

                        loadRegencies(savedProvinceCode);
                    } else {
                        // Falls back to matching the admin area name. An empty or null area yields
                        // null, which takes the branch below.
                        savedProvinceCode = findProvinceCodeContaining(adminArea);
                        if (savedProvinceCode != null) {
                            spinnerProvince.setSelection(
                                provinceNames.indexOf(
                                    findProvinceNameByCode(savedProvinceCode)));

                            loadRegencies(savedProvinceCode);
                        } else {
                            // Nothing matched, so pre-selection ends with both placeholders shown.
                            autoSelectDone = true;
                        }
                    }
                }
            }
        });
    }

    private void loadRegencies(String provinceCode) {
        // The callback keeps the province code so a retry from its error dialog fetches the same
        // province.
        AdzanAPI.fetchKabupaten(
            provinceCode,
            new RegencyListCallback(this, provinceCode));
    }

    private void saveLocation() {
        // Names come from the spinners and codes from the loaded lists. For example, regency "KOTA
        // BANDUNG" in province "JAWA BARAT" gives the label "KOTA BANDUNG, JAWA BARAT".
        String provinceName = spinnerProvince.getSelectedItem().toString();
        String provinceCode = findProvinceCodeByName(provinceName);
        String regencyName = spinnerRegencyCity.getSelectedItem().toString();
        String regencyCode = findRegencyCodeByName(regencyName);

        String subLocation = regencyName + ", " + provinceName;

        AdzanManager.saveLocation(
            new Coordinates(
                latitude,
                longitude,
                timezoneOffset,
                0),
            subLocation,
            provinceCode,
            regencyCode,
            regencyName);
        // The analytics event uses the fixed label "Current Location" along with the chosen names.
        AnalyticsLogger.logAdzanLocation("Current Location", provinceName, regencyName);
        getHostActivity().onBackPressed();
    }

    /**
     * Linear search of the loaded provinces; when no code matches, it returns the code itself, and
     * the caller then looks that string up among the spinner names.
     */
    private String findProvinceNameByCode(String code) {
        for (AdzanProvinsi item : provinces) {
            if (code.equals(
                item.getProvKode())) {

                return item.getProvNama();
            }
        }

        return code;
    }

    /**
     * Removes every "DKI " and "D.I. " from each province name, then checks whether the lowercased
     * area name contains the lowercased result; the first match in list order wins. For example,
     * "DKI JAKARTA" becomes "JAKARTA" and matches any area name containing "jakarta". An empty or
     * null name returns null.
     */
    private String findProvinceCodeContaining(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        for (AdzanProvinsi item : provinces) {
            String provinceName = item.getProvNama()
                .replace("DKI ", "")
                .replace("D.I. ", "");

            // Each call lowercases the area name again; with the first matching province returned,
            // a short province name early in the list can win over a longer one later.
            if (name.toLowerCase()
                .contains(
                    provinceName.toLowerCase())) {

                return item.getProvKode();
            }
        }

        return null;
    }

    /**
     * Exact, case-sensitive match on the displayed name; when nothing matches, the name itself is
     * returned in place of a code.
     */
    private String findProvinceCodeByName(String name) {
        for (AdzanProvinsi item : provinces) {
            if (name.equals(
                item.getProvNama())) {

                return item.getProvKode();
            }
        }

        return name;
    }

    /**
     * Returns the code itself when no loaded regency has that code.
     */
    private String findRegencyNameByCode(String code) {
        for (AdzanKabubaten item : regencies) {
            if (code.equals(
                item.getKabkoKode())) {

                return item.getKabkoNama();
            }
        }

        return code;
    }

    /**
     * Removes every "KAB. " and "KOTA " from each regency name and checks whether the lowercased
     * area name contains the result; the first match in list order wins. For example, "KAB.
     * BANDUNG" and "KOTA BANDUNG" both become "BANDUNG", so for "Bandung City" whichever comes
     * first is returned. A null name returns null.
     */
    private String findRegencyCodeContaining(String name) {
        if (name == null) {
            return null;
        }

        for (AdzanKabubaten item : regencies) {
            String regencyName = item.getKabkoNama()
                .replace("KAB. ", "")
                .replace("KOTA ", "");

            if (name.toLowerCase()
                .contains(
                    regencyName.toLowerCase())) {

                return item.getKabkoKode();
            }
        }

        return null;
    }

    /**
     * Same lookup as findRegencyCodeByName's province counterpart: an exact name match, or the
     * name itself when none is found.
     */
    private String findRegencyCodeByName(String name) {
        for (AdzanKabubaten item : regencies) {
            if (name.equals(
                item.getKabkoNama())) {

                return item.getKabkoKode();
            }
        }

        return name;
    }

    private void revokeLocationPermissions() {
        // have the system revoke this app's location permissions once the process is killed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                getHostActivity().revokeSelfPermissionOnKill(
                    Manifest.permission.ACCESS_FINE_LOCATION);

                getHostActivity().revokeSelfPermissionOnKill(
                    Manifest.permission.ACCESS_COARSE_LOCATION);

            } catch (Exception e) {

                Logger.log(TAG, e.getMessage());
            }
        }
    }

    /**
     * Static nested class that receives the regency list for one province. It reaches the
     * fragment's fields directly and hands itself to RetryDialogCallback so a retry reuses the
     * same fragment and province code.
     */
    private static class RegencyListCallback implements AdzanAPI.KabupatenCallback {

        private final LocationPickerFragment fragment;
        private final String provinceCode;

        RegencyListCallback(LocationPickerFragment fragment, String provinceCode) {
            this.fragment = fragment;
            this.provinceCode = provinceCode;
        }

        @Override
        public void onError(String message) {
            if (fragment.getContext() == null) {
                return;
            }

            // Loading is hidden before the error dialog is shown; a confirmed retry shows it
            // again.
            AppUtil.hideLoading(fragment.getHostActivity());

            AppDialogs.showInformationAfterSave(
                fragment.getHostActivity(),
                fragment.getString(R.string.dialog_title_error),
                message,
                fragment.getString(R.string.dialog_bt_ok),
                new RetryDialogCallback(
                    this),
                "Pengingat Shalat"
            );
        }

        @Override
        public void onSuccess(List<AdzanKabubaten> result) {
            if (fragment.getContext() == null) {
                return;
            }
            // An empty or null list also hides loading and keeps pre-selection pending, since
            // autoSelectDone is not changed.
            AppUtil.hideLoading(fragment.getHostActivity());

            // An empty or null list leaves the regency spinner as it is.
            if (result == null ||
                result.size() <= 0) {
                return;
            }

            fragment.regencies.clear();
            fragment.regencies.addAll(result);

            // The names are rebuilt in place with the placeholder first, matching how the province
            // list is rebuilt.
            fragment.regencyNames.clear();
            fragment.regencyNames.add(
                fragment.getStringSafely(R.string.select_regency_city));

            for (AdzanKabubaten item : result) {
                fragment.regencyNames.add(item.getKabkoNama());
            }

            fragment.regencyAdapter.notifyDataSetChanged();

            // A saved regency code is selected by name position. Otherwise the subAdminArea name
            // is matched and, when found, stored as the saved code and selected.
            if (!fragment.autoSelectDone) {
                if (fragment.savedRegencyCode != null) {
                    fragment.spinnerRegencyCity.setSelection(
                        fragment.regencyNames.indexOf(
                            fragment.findRegencyNameByCode(fragment.savedRegencyCode)));
                } else {
                    fragment.savedRegencyCode = fragment.findRegencyCodeContaining(
                        fragment.subAdminArea);

                    if (fragment.savedRegencyCode != null) {
                        fragment.spinnerRegencyCity.setSelection(
                            fragment.regencyNames.indexOf(
                                fragment.findRegencyNameByCode(fragment.savedRegencyCode)));
                    }
                }

                // Pre-selection ends here whether or not a regency was found, so later province
                // changes made by the user reload regencies.
                fragment.autoSelectDone = true;
            }
        }
    }

    /**
     * Dialog callback for a failed regency fetch: confirming shows loading and fetches the same
     * province's regencies again, while cancelling ends pre-selection.
     */
    private static class RetryDialogCallback implements AppDialogs.ConfirmCallback {

        private final RegencyListCallback regencyCallback;

        public RetryDialogCallback(RegencyListCallback regencyCallback) {
            this.regencyCallback = regencyCallback;
        }

        @Override
        public void onCancel() {
            regencyCallback.fragment.autoSelectDone = true;
        }

        @Override
        public void onConfirm() {
            AppUtil.showLoading(regencyCallback.fragment.getHostActivity());
            regencyCallback.fragment.loadRegencies(regencyCallback.provinceCode);
        }
    }
}
