/*
 * Pairs a bank's ID with its NAME, both read by Gson as strings.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

public class BankId {
    @SerializedName("NAME")
    public String name;

    @SerializedName("ID")
    public String id;
}
