/*
 * Generic reply carrying a list of T under "data", a version string and a Comm block of type V.
 */
package com.nortevio.data.customequote;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstCodeResult<T, V> {

  @SerializedName("errorMsg")
  public String errorMsg;             //错误的原因

  /**
   * With this preset, a reply that lacks errorCode fails isSuccess.
   */
  @SerializedName("errorCode")
  public String errorCode = "-99999"; //错误号

  @SerializedName("data")
  public List<T> Datas;

  public String Ver;
  @SerializedName("Comm")
  public V Comm;

  public InstCodeResult() {
    super();
  }

  public boolean isSuccess() {
    // Succeeds only for "0" or "1"; null or the preset "-99999" give false.
    return TextUtils.equals(errorCode, "0") || TextUtils.equals(errorCode, "1");
  }
}
