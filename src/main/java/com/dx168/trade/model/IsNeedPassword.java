/*
 * Result carrying the NEEDFLAG and PASSTYPE values of a response as raw strings.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

public class IsNeedPassword extends Result {
    @SerializedName("NEEDFLAG")
    public String needFlag;
    @SerializedName("PASSTYPE")
    public String passType;
}
