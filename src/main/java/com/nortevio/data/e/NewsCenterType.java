/*
 * Gson reads the JSON strings "3" and "2" as these two kinds.
 */
package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

public enum NewsCenterType {
    @SerializedName("3")WARNING,
    @SerializedName("2")NEWS,
}
