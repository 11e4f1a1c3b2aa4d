/*
 * Gson reads the JSON strings "5" and "3" as teacher and student.
 */
package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

public enum UserType {
    @SerializedName("5")TEACHER,
    @SerializedName("3")STUDENT
}
