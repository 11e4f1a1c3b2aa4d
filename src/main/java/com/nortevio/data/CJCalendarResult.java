package com.nortevio.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CJCalendarResult {
    /**
     * Gson fills this list from the JSON key "news", not from the field name.
     */
    @SerializedName("news")
    public ArrayList<CJCalendar> cjCalendars;
    public String date;
}
