/*
 * Builds the JSON request bodies for trading calls. Each nested class is a flat set of public
 * fields, and toJson turns it into JSON with the shared Gson from TradeGsonHelper. Every request
 * class inherits TOKEN from Parameter. Subclasses of TradeParameter also send the trader id under
 * "loginacc", and the BankFundParameter branch adds CUSTTRADEID on top of that. Callers create a
 * class, fill its public fields and call toJson; nothing here validates values beyond the few
 * field initializers.
 */
package com.dx168.trade.model;

import com.nortevio.data.Jsonable;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.e.ConditionType;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;

@NBSInstrumented
public class Parameter implements Jsonable {

    /**
     * No subclass reuses the key "TOKEN", which matters because Gson rejects a class whose
     * hierarchy declares the same JSON name twice; LoginParamter's lowercase "token" is a separate
     * key, since JSON names are case-sensitive.
     */
    @SerializedName("TOKEN")
    public String token;

    /**
     * Takes the Gson built by TradeGsonHelper, so date, enum, null and naming rules all come from
     * that instance, and serializes this instance through NBSGsonInstrumentation.toJson rather
     * than gson.toJson. No subclass overrides it, so the one method serves every request type
     * here.
     */
    @Override
    public String toJson() {
        Gson gson = TradeGsonHelper.getGson();
        return NBSGsonInstrumentation.toJson(gson, this);
    }

    /**
     * Sends the trader id under "TRADERID", as VarifCodeParameter does, while TradeParameter uses
     * "loginacc" and TradeParameter2 uses "TRADEID"; all of these Java fields are named traderId,
     * so the key sent depends on the class chosen, not the field name.
     */
    public static class ResetPasswordParameter extends Parameter {

        @SerializedName("TRADERID")
        public String traderId;
        @SerializedName("NEWPWD")
        public String newPWD;
        @SerializedName("IPADDRESS")
        public String ipAddress;
        @SerializedName("VERIFCODE")
        public String verifCode;

    }

    public static class VarifCodeParameter extends Parameter {

        @SerializedName("TRADERID")
        public String traderId;
        @SerializedName("IPADDRESS")
        public String ipAddress;

    }

    /**
     * Carries only the trade password under "TRADEPASS" beside the inherited token; no trader id
     * key goes with it.
     */
    public static class TradePwdParameter extends Parameter {

        @SerializedName("TRADEPASS")
        public String tradePwd;

    }

    /**
     * Through TradeParameter the body holds loginacc and TOKEN with the two passwords;
     * ModifyFundPwdParameter sends the same password keys and differs only by adding CurrencyID.
     */
    public static class ModifyPasswordParameter extends TradeParameter {
        @SerializedName("NewPassword")
        public String newPwd;
        @SerializedName("OldPassword")
        public String oldPwd;
    }

    public static class ModifyBankInfoParamter extends TradeParameter {
        @SerializedName("BANKID")
        public String bankId;

        @SerializedName("BANKNO")
        public String bankNo;
    }

    public static class IsNeedPasswordParameter extends TradeParameter {
        /**
         * 银行ID
         */
        @SerializedName("BANKID")
        public String bankId;

        /**
         * 划转方向：1 银行转交易
         * 2 交易转银行
         */
        @SerializedName("IOTYPE")
        public String ioType;
    }

    /**
     * The three ExtractCash classes extend Parameter directly, so unlike the BankFundParameter
     * subclasses they send CUSTTRADEID without a loginacc key. orderMoney is a primitive double,
     * so an unset amount goes out as 0.0 rather than being left out.
     */
    public static class ExtractCashParameter extends Parameter {

        /**
         * 机构合作号
         */
        @SerializedName("CUSTTRADEID")
        public String custTradeId;

        /**
         * 机构请求方IP地址
         */
        @SerializedName("REQIP")
        public String reqIp;

        /**
         * 申请提现金额
         */
        @SerializedName("ORDERMONEY")
        public double orderMoney;
    }

    public static class ExtractCashBalanceParameter extends Parameter {

        /**
         * 机构合作号
         */
        @SerializedName("CUSTTRADEID")
        public String custTradeId;

        /**
         * 机构请求方IP地址
         */
        @SerializedName("REQIP")
        public String reqIp;

    }

    /**
     * queryDate is a plain string, so the caller must supply the yyyyMMdd layout; nothing here
     * formats or checks it.
     */
    public static class ExtractCashDetailParameter extends Parameter {

        /**
         * 机构合作号
         */
        @SerializedName("CUSTTRADEID")
        public String custTradeId;

        /**
         * 机构请求方IP地址
         */
        @SerializedName("REQIP")
        public String reqIp;

        /**
         * 日期参数，格式：yyyyMMdd
         */
        @SerializedName("QUERYDATE")
        public String queryDate;

    }

    /**
     * Gets CUSTTRADEID, loginacc and TOKEN through BankFundParameter and TradeParameter, then adds
     * the new fund password and BANKID; the length rule in the field's comment is not enforced
     * here.
     */
    public static class ModifyFundPasswordParameter  extends BankFundParameter {
        /**
         * 6-8位数字和字母
         */
        @SerializedName("NCUSTMONEYPWD")
        public String ncustMoneyPwd;
        @SerializedName("BANKID")
        public String bankId;
    }

    /**
     * Base for the four bank fund requests in this class (ModifyFundPasswordParameter,
     * OutInFundParameter, TransferAccountDetailParameter, MarketFundParameter), adding CUSTTRADEID
     * to TradeParameter's loginacc and TOKEN.
     */
    public static class BankFundParameter extends TradeParameter {
        /**
         * 合作号
         */
        @SerializedName("CUSTTRADEID")
        public String custTradeId;

    }

    /**
     * Declares no fields of its own, so its JSON holds only the inherited TOKEN.
     */
    public static class TransferRecordParameter extends Parameter {

    }

    /**
     * type and currency are ints, so leaving them unset sends 0, which is neither of the two
     * directions listed for type; amount likewise sends 0.0 when unset.
     */
    public static class OutInFundParameter extends BankFundParameter {
        /**
         * 出入金类型 1:入金 2 出金
         */
        @SerializedName("Type")
        public int type;

        /**
         * 出入金货币
         */
        @SerializedName("Currency")
        public int currency;
        /**
         * 出入金金额
         */
        @SerializedName("Amount")
        public double amount;

        /**
         * 资金密码 必传
         */
        @SerializedName("FundPsw")
        public String fundPsw;
        /**
         * 银行密码
         */
        @SerializedName("BankPsw")
        public String bankPsw;

    }

    /**
     * Shares the BANKID and MONEYTYPE keys with MarketFundParameter but is a separate class, so a
     * key change in one is not picked up by the other.
     */
    public static class TransferAccountDetailParameter extends BankFundParameter {
        @SerializedName("BANKID")
        public String bankId;

        /**
         * 币种
         */
        @SerializedName("MONEYTYPE")
        public int moneyType;
        /**
         * 银行账号
         */
        @SerializedName("CUSTBANKACCTNO")
        public String custBankAcctNo;
    }

    /**
     * Every int field here (MONEYTYPE, MONEYSTY, BUSINTYPE) defaults to 0, and memo stays null
     * unless set.
     */
    public static class MarketFundParameter extends BankFundParameter {
        @SerializedName("BANKID")
        public String bankId;

        /**
         * 币种
         */
        @SerializedName("MONEYTYPE")
        public int moneyType;
        /**
         * 银行转账币种
         */
        @SerializedName("MONEYSTY")
        public int moneysType;
        /**
         * 业务类型
         */
        @SerializedName("BUSINTYPE")
        public int businType;

        /**
         * 银行转账备注
         */
        @SerializedName("MEMO")
        public String memo;
    }

    /**
     * Base for the requests that identify the trader as "loginacc"; every subclass also carries
     * TOKEN, so its body always has at least these two keys.
     */
    public static class TradeParameter extends Parameter {

        @SerializedName("loginacc")
        public String traderId;
    }

    public static class TradeParameter2 extends Parameter {
        @SerializedName("TRADEID")
        public String traderId;
    }

    public static class FindPasswordParameter extends Parameter {

        @SerializedName("TRADEACCOUNT")
        public String tradeAccount;

        @SerializedName("PHONE")
        public String phone;

    }

    /**
     * Same OldPassword and NewPassword keys as ModifyPasswordParameter, plus CurrencyID; the id is
     * a String here, unlike the int currency codes in the bank fund classes.
     */
    public static class ModifyFundPwdParameter extends TradeParameter {
        @SerializedName("OldPassword")
        public String oldPwd;
        @SerializedName("NewPassword")
        public String newPwd;
        @SerializedName("CurrencyID")
        public String currencyId;

    }

    public static class LoginParamter extends TradeParameter {

        @SerializedName("brokerid")
        public String brokerId;
        /**
         * The trade password goes out under lowercase "token", next to the inherited uppercase
         * "TOKEN" session key.
         */
        @SerializedName("token")
        public String tradePassword;
        /**
         * Primitive int, so an unset user type is sent as 0.
         */
        @SerializedName("usertype")
        public int usertype;
        /**
         * Preset, so every login sends this client type unless a caller assigns another value
         * before toJson.
         */
        @SerializedName("clienttype")
        public String clientType = "YRYAN";
        @SerializedName("clientip")
        public String clientip;
        @SerializedName("clientmac")
        public String clientmac;
        @SerializedName("clientdeviceid")
        public String clientdeviceid;

    }

    public static class QueryOrderParameter extends Parameter {
        /**
         * The defaults span 00:00:00 to 24:00:00, so a query built without setting either time
         * asks for the whole day.
         */
        public String InsertTimeStart = "00:00:00";
        public String InsertTimeEnd = "24:00:00";
    }

    public static class HandleOrderParameter extends Parameter {
        public String ExchangeID;
        public int OrderType;

        public String OrderSysID;
    }

    public static class TransferParameter extends Parameter {
        public String AccountID;
        public String BankAccount;
        public String BankBranchID;
        public String BankID;
        public String BankPassWord;
        public String BrokerID;
        public String CurrencyID;
        public String Password;
        /**
         * Primitive double, so an unset transfer amount is sent as 0.0.
         */
        public double TradeAmt;
    }

    /**
     * Both dates are epoch milliseconds held as longs, so leaving one unset sends 0, the epoch
     * start.
     */
    public static class QueryHistoryParameter extends Parameter {
        /**
         * 开始日期，时间戳，单位毫秒
         */
        @SerializedName("startDate")
        public long startDate;
        /**
         * 截止日期，时间戳，单位毫秒
         */
        @SerializedName("endDate")
        public long endDate;
        /*
         *客户资金账号
         */
        @SerializedName("customeraccountid")
        public String customeraccountid;
    }

    /**
     * Repeats QueryHistoryParameter's three keys and adds paging, but does not extend it, so a key
     * change in one class must be repeated in the other; pageNum and pageSize default to 0.
     */
    public static class QueryHistoryPageParameter extends Parameter {
        /**
         * 开始日期，时间戳，单位毫秒
         */
        @SerializedName("startDate")
        public long startDate;
        /**
         * 截止日期，时间戳，单位毫秒
         */
        @SerializedName("endDate")
        public long endDate;
        /*
         *客户资金账号
         */
        @SerializedName("customeraccountid")
        public String customeraccountid;

        /*
         *一页多少条记录
         */
        @SerializedName("pageSize")
        public long pageSize;

        /*
         *页码
         */
        @SerializedName("pageNum")
        public long pageNum;
    }

    /**
     * Cloneable lets clone() copy a filled-in order field by field so the copy can be changed
     * without touching the original.
     */
    public static class QHCreateOrderParameter extends Parameter implements Cloneable {
        public String InstrunmentName;
        public double StopPrice;
        public double LimitPrice;
        public String FTDC_OF_Open;
        public String InstrumentID;
        public String TC_GFD;
        public String Direction;
        public String VC_AV;
        public String FCC_NotForceClose;
        public String ExchangeID;
        public int Volume;
        public String CC_Immediately;
        public String HF_Speculation;
        public String OPT_LimitPrice;

        /**
         * Holds the display text of a SettlementStr constant, not the constant itself, starting as
         * MarketPrice's text.
         */
        public String settlementName = SettlementStr.MarketPrice.getName();

        /**
         * Shallow copy through Object.clone; every field is a primitive or a String, so the copy
         * shares no mutable state. The catch branch would return null, but because the class
         * implements Cloneable, Object.clone does not throw here.
         */
        @Override
        public QHCreateOrderParameter clone() {
            QHCreateOrderParameter o = null;
            try {
                o = (QHCreateOrderParameter) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }

        /**
         * Each constant only maps to the display string that getName() returns.
         */
        public enum SettlementStr {
            MarketPrice("市价"),
            ImprovedPrice("超价");

            private String name;

            SettlementStr(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Extends BaseOrderParameter, so unlike LimitCloseOrderParameter it also sends BidBond and
     * Commission; apart from that and the Java name of its ID field, the two classes send the same
     * keys.
     */
    public static class LimitPriceOrderParameter extends BaseOrderParameter {

        /**
         * 持仓id
         */
        @SerializedName("HPID")
        public String HPID;

        @SerializedName("ID")
        public String id;

        /**
         * 交易方向 1=多 2=空
         */
        @SerializedName("dir")
        public int dir;

        /**
         * 手数
         */
        @SerializedName("qty")
        public int qty;

        /**
         * 预订价格
         */
        @SerializedName("price")
        public double price;

        /**
         * 杠杆沽空
         */
        @SerializedName("weight")
        public double weight;

        /**
         * 止损
         */
        @SerializedName("SLPrice")
        public double slPrice;

        /**
         * 止盈
         */
        @SerializedName("TPPrice")
        public double tpPrice;

        /**
         * 交易类型
         * 21 个股现货交易
         * 22 持仓交易
         */
        @SerializedName("EType")
        public int eType;
    }

    public static class LimitCloseOrderParameter extends Parameter {

        /**
         * 持仓id
         */
        @SerializedName("HPID")
        public String HPID;

        @SerializedName("ID")
        public String ID;

        /**
         * 交易类型 1=买入 2=卖出
         */
        @SerializedName("dir")
        public int dir;

        /**
         * 手数
         */
        @SerializedName("qty")
        public int qty;

        /**
         * 预定价格
         */
        @SerializedName("price")
        public double price;

        /**
         * 杠杆沽空
         */
        @SerializedName("weight")
        public double weight;

        /**
         * 止损
         */
        @SerializedName("SLPrice")
        public double slPrice;

        /**
         * 止盈
         */
        @SerializedName("TPPrice")
        public double tpPrice;

        /**
         * 交易类型
         * 21 个股现货交易
         * 22 持仓交易
         */
        @SerializedName("EType")
        public int eType;
    }

    /**
     * Same pattern as the limit pair: this class gets BidBond and Commission from
     * BaseOrderParameter and CloseMarketOrderParameter does not. Both send the trade type as "pt",
     * where the limit classes use "EType".
     */
    public static class OpenMarketOrderParameter extends BaseOrderParameter {

        @SerializedName("HPID")
        public String HPID;

        @SerializedName("ID")
        public String id;

        @SerializedName("dir")
        public int dir;

        @SerializedName("qty")
        public int qty;

        @SerializedName("price")
        public double price;

        @SerializedName("weight")
        public double weight;

        /**
         * 交易类型
         * 21 个股现货交易
         * 22 持仓交易
         */
        @SerializedName("pt")
        public int pt;

    }

    public static class CloseMarketOrderParameter extends Parameter {

        @SerializedName("HPID")
        public String HPID;

        @SerializedName("ID")
        public String ID;

        @SerializedName("dir")
        public int dir;

        @SerializedName("qty")
        public int qty;

        @SerializedName("price")
        public double price;

        @SerializedName("weight")
        public double weight;

        /**
         * 交易类型
         * 21 个股现货交易
         * 22 持仓交易
         */
        @SerializedName("pt")
        public int pt;

    }

    /**
     * Adds the BidBond and Commission amounts to the two opening order requests that extend it;
     * both are primitive doubles, so they go out as 0.0 unless set.
     */
    public static class BaseOrderParameter extends Parameter {
        @SerializedName("BidBond")
        public double bidBond;

        //Commission	手续费(一笔单的手续费)
        @SerializedName("Commission")
        public double commission;

    }


    /**
     * Same keys as CloseMarketOrderParameter except that it has no HPID.
     */
    public static class CloseBatchMarketOrder extends Parameter {
        @SerializedName("ID")
        public String ID;

        @SerializedName("dir")
        public int dir;

        @SerializedName("qty")
        public int qty;

        @SerializedName("price")
        public double price;

        @SerializedName("weight")
        public double weight;

        /**
         * 交易类型
         * 21 个股现货交易
         * 22 持仓交易
         */
        @SerializedName("pt")
        public int pt;

    }


    /**
     * Type defaults to 0, which its comment lists as the limit order case, so a cancel built
     * without setting Type is sent as that type.
     */
    public static class LimitOrderCancelParameter extends Parameter {

        /**
         * 交易类型 0：限价单 1：一次性止损单 2：永久性止损单 3：移动止盈止损单
         */
        @SerializedName("Type")
        public int Type;

        /**
         * 委托单，平仓单，止盈止损单的編號
         * 0 -限价单
         * 1-永久性止损单 订单编号
         * 1 - 一次性止损单 订单编号
         * 3 - 移动止盈止损单 订单编号
         */
        @SerializedName("OrderID")
        public String OrderID;


        /**
         * 追加编号 0 – 限价单 订单编号
         */
        @SerializedName("ID")
        public String ID;

    }

    /**
     * buyOrSal is a BuyOrSalType enum, so its JSON form depends on how the shared Gson writes that
     * enum; num is documented as greater than 0 but is not checked here.
     */
    public static class DelegateOrderParameter extends Parameter {
        /**
         * 证券代码
         */
        @SerializedName("WAREID")
        public String wareId;
        /**
         * 买卖标志
         */
        @SerializedName("BUYORSAL")
        public BuyOrSalType buyOrSal;
        /**
         * 委托数量（>0）
         */
        @SerializedName("NUM")
        public int num;
        /**
         * 委托价格
         */
        @SerializedName("PRICE")
        public double price;
        /**
         * 交易平台地址
         */
        @SerializedName("TPADRESS")
        public String tpAdress;

    }


    /**
     * hdate is a java.util.Date, so its text form is whatever date format the TradeGsonHelper Gson
     * applies.
     */
    public static class HistoryParameter extends TradeParameter {

        /**
         * 日期
         */
        @SerializedName("HDATE")
        public Date hdate;
    }

    /**
     * The string fields time, lastSeqno and beginTime start as empty strings, while date,
     * beginDate and pageSize start as null. An unset string is therefore sent as "", and an unset
     * Date or pageSize is left to the shared Gson's null handling. pageSize is a String here,
     * unlike the long in QueryHistoryPageParameter.
     */
    public static class NewHistoryParameter extends TradeParameter {

        /**
         * 日期
         */
        @SerializedName("DATE")
        public Date date;
        @SerializedName("TIME")
        public String time = "";
        @SerializedName("LASTSEQNO")
        public String lastSeqno = "";
        @SerializedName("BEGINDATE")
        public Date beginDate;
        @SerializedName("BEGINTIME")
        public String beginTime = "";
        @SerializedName("PAGESIZE")
        public String pageSize;
    }

    /**
     * 撤销止盈止损
     */
    public static class RevokeProfitLossParameter extends TradeParameter {

        /**
         * 持仓id
         */
        @SerializedName("ID")
        public String ID;

        /**
         * 停盈停损id
         */
        @SerializedName("OrderID")
        public String OrderID;

        /**
         * 0 为 停损; 1 为 止盈
         */
        @SerializedName("Type")
        public int Type;
    }


    /**
     * 撤销挂单
     */
    public static class ConditionCancelParameter extends TradeParameter {
        /**
         * 证券代码
         */
        @SerializedName("WAREID")
        public String wareId;
        /**
         * 委托序列号
         */
        @SerializedName("SERIALNO")
        public String serialNo;
        /**
         * 挂单时间
         */
        @SerializedName("FDATE")
        public Date fdate;
        /**
         * 交易平台IP地址
         */
        @SerializedName("IPADDRESS")
        public String ipAddress;


    }

    /**
     * 条件单挂单
     */
    public static class ConditionOrderParameter extends TradeParameter {
        /**
         * 证券代码
         */
        @SerializedName("WAREID")
        public String wareId;
        /**
         * 买卖方向
         */
        @SerializedName("BUYORSAL")
        public BuyOrSalType buyOrSal;
        /**
         * 委托条件
         */
        @SerializedName("CONDITION")
        public ConditionType condition;
        /**
         * 委托数量
         */
        @SerializedName("NUM")
        public int num;
        /**
         * 委托价格
         */
        @SerializedName("PRICE")
        public double price;
        /**
         * 触发价格
         */
        @SerializedName("TOUCHPRICE")
        public double touchPrice;
        /**
         * 有效日期
         */
        @SerializedName("VALIDDATE")
        public Date validDate;
        /**
         * 客户端IP地址
         */
        @SerializedName("IPADDRESS")
        public String ipAddress;

    }


    /**
     * 止盈止损挂单
     */
    public static class StopProfitLossOrderParameter extends TradeParameter {
        /**
         * 追加编号
         */
        @SerializedName("SUBNO")
        public String subNo;
        /**
         * 证券代码
         */
        @SerializedName("WAREID")
        public String wareId;
        /**
         * 仓位告警价格(上线)
         */
        @SerializedName("UPPRICE")
        public double upPrice;
        /**
         * 仓位告警价格(下限)
         */
        @SerializedName("DOWNPRICE")
        public double downPrice;
        /**
         * 委托数量
         */
        @SerializedName("NUM")
        public int num;
        /**
         * 有效日期
         */
        @SerializedName("VALIDDATE")
        public Date validDate;
        /**
         * 客户端IP地址
         */
        @SerializedName("IPADDRESS")
        public String ipAddress;

    }

    /**
     * 止盈止损撤单
     */
    public static class StopProfitLossCancelParameter extends TradeParameter {
        /**
         * 证券代码
         */
        @SerializedName("WAREID")
        public String wareId;
        /**
         * 委托序列号
         */
        @SerializedName("SERIALNO")
        public String serialNo;
        /**
         * 挂单时间
         */
        @SerializedName("FDATE")
        public Date fdate;
        /**
         * 交易平台IP地址
         */
        @SerializedName("IPADDRESS")
        public String ipAddress;
    }

    /**
     * 成交查询，时间段（HH:mm:ss）
     */
    public static class OrderQueryParameter extends Parameter {
        /**
         * The Java names startDate and endDate are sent as TradeTimeStart and TradeTimeEnd; the
         * values are free text, and their time layout is not checked here.
         */
        @SerializedName("TradeTimeStart")
        public String startDate;
        @SerializedName("TradeTimeEnd")
        public String endDate;
    }

}
