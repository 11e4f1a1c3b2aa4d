/*
 * Gson adapter between DateTime and the server's time fields. Reading tries numbers first, then
 * digit-only text chosen by its length, then ISO-8601; writing drops milliseconds.
 */
package com.nortevio.chart.typeAdapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.io.IOException;

/**
 * Times sent as epoch seconds (number or digits), as yyyyMMdd, yyyyMMddHHmm or yyyyMMddHHmmss
 * (local time), or as ISO-8601 text; written as epoch seconds. 0 and "" read as null.
 */
public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Integer division truncates, so a time 1999 ms after a whole second is written as
            // that second.
            out.value(value.getMillis() / 1000);
        }
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.NUMBER) {
            // nextLong throws on a number with a fraction, such as 1.5, and a value of zero means
            // no time.
            long seconds = in.nextLong();
            return seconds == 0 ? null : new DateTime(seconds * 1000);
        }
        String text = in.nextString().trim();
        if (text.isEmpty()) {
            return null;
        }
        if (text.matches("\\d+")) {
            // Text of 8, 12 or 14 digits is always read as a local calendar time. Any other
            // length, such as 10 digits, is read as epoch seconds.
            switch (text.length()) {
                case 8:
                    return DateTime.parse(text, DateTimeFormat.forPattern("yyyyMMdd"));
                case 12:
                    return DateTime.parse(text, DateTimeFormat.forPattern("yyyyMMddHHmm"));
                case 14:
                    return DateTime.parse(text, DateTimeFormat.forPattern("yyyyMMddHHmmss"));
                default:
                    long seconds = Long.parseLong(text);
                    return seconds == 0 ? null : new DateTime(seconds * 1000);
            }
        }
        // Text that is neither digits nor ISO-8601 makes DateTime.parse throw
        // IllegalArgumentException.
        return DateTime.parse(text);
    }
}
