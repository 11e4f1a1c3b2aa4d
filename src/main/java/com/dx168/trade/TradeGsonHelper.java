/*
 * Lazily builds one Gson for the whole process, with a Date adapter that writes a day as an
 * eight-digit string and reads either such a string or a number of epoch milliseconds; all other
 * types use Gson's defaults.
 */
package com.dx168.trade;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared Gson of the trade library. Dates travel as "yyyyMMdd" strings (a number is read as epoch
 * milliseconds); enums use their SerializedName values.
 */
public class TradeGsonHelper {
    private static final String DATE_FORMAT = "yyyyMMdd";
    /**
     * volatile lets the double-checked lazy init publish a fully built Gson to every thread.
     */
    private static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (TradeGsonHelper.class) {
                if (gson == null) {
                    // nullSafe writes JSON null for a null Date and reads JSON null as null, so
                    // DateAdapter never handles null itself.
                    gson = new GsonBuilder()
                            .registerTypeAdapter(Date.class, new DateAdapter().nullSafe())
                            .create();
                }
            }
        }
        return gson;
    }

    private static class DateAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            // A new SimpleDateFormat on each call, because that class is not thread-safe and this
            // Gson is shared.
            out.value(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NUMBER) {
                return new Date(in.nextLong());
            }
            String text = in.nextString().trim();
            // A blank string reads as null instead of failing.
            if (text.isEmpty()) {
                return null;
            }
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the
                // next month; text it cannot parse at all becomes a JsonParseException naming the
                // text.
                return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(text);
            } catch (ParseException e) {
                throw new JsonParseException("date: " + text, e);
            }
        }
    }
}
