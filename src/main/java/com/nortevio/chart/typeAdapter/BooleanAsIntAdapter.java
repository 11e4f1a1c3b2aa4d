/*
 * Gson adapter that reads JSON booleans, numbers and strings as Boolean and writes Boolean as 1 or
 * 0, keeping null as null.
 */
package com.nortevio.chart.typeAdapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Booleans sent as 1 / 0 (numbers or strings) or as true / false; written as 1 / 0.
 */
public class BooleanAsIntAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value ? 1 : 0);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                // Any non-zero number is true, including 0.5 or -1.
                return in.nextDouble() != 0;
            case STRING:
                String text = in.nextString().trim();
                // Empty text, "false" in any case and "0" are false. "1", "TRUE" and any other
                // non-empty text such as "yes" are true.
                return "true".equalsIgnoreCase(text) || (!text.isEmpty() && !"false".equalsIgnoreCase(text) && !"0".equals(text));
            default:
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }
}
