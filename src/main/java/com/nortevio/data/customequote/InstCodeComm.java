/*
 * ActiveAndroid row holding shared instrument data: the international trading day, the futures
 * trading day and the instrument code version. The constructor sets all three to empty strings so
 * a new row does not hold null.
 */
package com.nortevio.data.customequote;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * InstCode 品种公共信息
 */
@Table(name = "InstCodeComm")
public class InstCodeComm extends Model {

  @Column(name = "internTrdDy")
  public String InternTrdDy;           //国际交易日
  @Column(name = "futureTrdDy")
  public String FutureTrdDy;           //期货交易日
  @Column(name = "instCodeVer")
  public String instCodeVer;           //品种代码版本号

  public InstCodeComm() {
    super();
    InternTrdDy = "";
    FutureTrdDy = "";
    instCodeVer = "";
  }
}
