/*
 * Carries device details, a display name, an avatar URL and a user id, which Gson writes under
 * capitalised keys such as DeviceBrand and UserID. All eight values are set once in the
 * constructor. The class has no getters, so other code can reach the values only by reflection, as
 * Gson does.
 */
package com.obdato.musik.model.qiscuss;

import com.google.gson.annotations.SerializedName;

public class UserParam {

    @SerializedName("DeviceBrand")
    private String deviceBrand;

    @SerializedName("DeviceModel")
    private String deviceModel;

    @SerializedName("DeviceOSVersion")
    private String deviceOsVersion;

    @SerializedName("Platform")
    private String platform;

    @SerializedName("SDKVersion")
    private String sdkVersion;

    @SerializedName("DisplayName")
    private String displayName;

    @SerializedName("AvatarUrl")
    private String avatarUrl;

    @SerializedName("UserID")
    private String userId;

    /**
     * The eight String parameters follow the field order, and a swapped pair still compiles and
     * puts values under the wrong keys.
     */
    public UserParam(String deviceBrand, String deviceModel, String deviceOsVersion, String platform, String sdkVersion, String displayName, String avatarUrl, String userId) {
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
        this.deviceOsVersion = deviceOsVersion;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
    }
}
