package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionResponse implements Serializable {

    /**
     * The JSON key spells "UuId", while the getter keeps the Java spelling.
     */
    @SerializedName(value = "subscriptionRequestUuId")
    private String subscriptionRequestUuid;

    public String getSubscriptionRequestUuid() {
        return subscriptionRequestUuid;
    }

}
