/*
 * toString creates a Gson on each call and writes the object's fields as a JSON object, which is
 * the text later stored and parsed back.
 */
package com.nortevio.data.yg;

import com.google.gson.Gson;

/**
 * CRM part of a login answer. toString() gives JSON, which UserHelper stores and reads back with
 * Gson.
 */
public class CrmProperties {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
