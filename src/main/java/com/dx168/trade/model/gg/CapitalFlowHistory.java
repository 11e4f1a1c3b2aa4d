/*
 * One fund-movement record decoded by Gson, whose SerializedName keys map the capitalized JSON
 * names onto camelCase fields.
 */
package com.dx168.trade.model.gg;

import com.google.gson.annotations.SerializedName;

public class CapitalFlowHistory {

    @SerializedName("Flowid")
    public int flowId;
    @SerializedName("Customeraccountid")
    public String customerAccountId;
    @SerializedName("Type")
    public int type;
    @SerializedName("Changeingmoney")
    public double changeingMoney;
    @SerializedName("Changedmoney")
    public double changedMoney;
    @SerializedName("Startmoney")
    public double startMoney;
    @SerializedName("Changetime")
    public long changeTime;
    @SerializedName("Businessorderid")
    public int businessOrderId;

    /**
     * Turns the numeric type into a label: 15 gives "转入" (transfer in), 16 gives "转出" (transfer
     * out), and any other value gives an empty string.
     */
    public String getOperateType() {
        String strType = "";
        switch (type){
            case 15:
                strType = "转入";
                break;
            case 16:
                strType = "转出";
                break;
        }
        return strType;
    }
}
