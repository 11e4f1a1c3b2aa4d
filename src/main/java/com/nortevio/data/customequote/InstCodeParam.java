/*
 * Request parameter sent under key "Ver", preset to "2017" unless changed.
 */
package com.nortevio.data.customequote;

import com.google.gson.annotations.SerializedName;

/**
 * 获取合约代码的参数
 */
public class InstCodeParam {

  @SerializedName("Ver")
  public String ver = "2017";

  public InstCodeParam() {
    super();
  }
}
