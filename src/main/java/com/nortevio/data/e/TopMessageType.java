/*
 * SerializedName maps the JSON string 0 to NONE, so Gson turns a messageType of 0 into this
 * constant. getId gives the number back.
 */
package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

/**
 * Type of a popup message; id is the messageType number in the JSON. NONE means nothing to show.
 */
public enum TopMessageType {
    @SerializedName("0") NONE(0);

    private int id;

    TopMessageType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
