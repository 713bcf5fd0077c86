/*
 * Request body registering a device token with a subscribe choice, built by chaining setters that
 * return this. It has no getters or equals, so its fields are read only when Gson serializes it.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterDeviceRequest implements Serializable {

    @SerializedName(value = "userDeviceToken")
    private String userDeviceToken;
    @SerializedName(value = "subscribe")
    private boolean subscribe;
    /**
     * The JSON keys spell UuId with a capital I, unlike the field names, so the annotations carry
     * the exact wire spelling.
     */
    @SerializedName(value = "lastUsedSubscriptionRequestUuId")
    private String lastUsedSubscriptionRequestUuid;
    @SerializedName(value = "deviceUuId")
    private String deviceUuid;
    /**
     * There is no setter, so every request reports ANDROID.
     */
    @SerializedName(value = "deviceOperatingSystemType")
    private String deviceOperatingSystemType = "ANDROID";

    public RegisterDeviceRequest() {

    }

    public RegisterDeviceRequest setUserDeviceToken(String userDeviceToken) {
        this.userDeviceToken = userDeviceToken;
        return this;
    }

    public RegisterDeviceRequest setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
        return this;
    }

    public RegisterDeviceRequest setLastUsedSubscriptionRequestUuid(String lastUsedSubscriptionRequestUuid) {
        this.lastUsedSubscriptionRequestUuid = lastUsedSubscriptionRequestUuid;
        return this;
    }

    public RegisterDeviceRequest setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
        return this;
    }



}
