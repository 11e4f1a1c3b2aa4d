/*
 * Same three shared fields as InstCodeComm, as a plain object without table mapping, also
 * defaulting to empty strings.
 */
package com.nortevio.data.customequote;

public class InstCodeCommBean {
    public String InternTrdDy;           //国际交易日
    public String FutureTrdDy;           //期货交易日
    public String instCodeVer;           //品种代码版本号

    public InstCodeCommBean() {
        InternTrdDy = "";
        FutureTrdDy = "";
        instCodeVer = "";
    }
}
