/*
 * Maps the integer route codes in a web page's navigation JSON to the actions Navigator.navigate
 * performs. Each constant keeps its code in value, and the SerializedName annotations give Gson
 * the same code as a string. The codes are not contiguous: there is no 7, no 11 to 13 and no 19.
 */
package com.dx168.efsmobile.webview;

import com.google.gson.annotations.SerializedName;

public enum  NavigationPlace {
    @SerializedName("0") None(0),//空
    @SerializedName("1") Chat(1),//聊天
    @SerializedName("2") Activity(2),//活动
    @SerializedName("3") Article(3),//文章
    @SerializedName("4") Lotto(4),//抽奖
    @SerializedName("5") OpenAccount(5),//开户
    @SerializedName("6") OpenAccountWithType(6),//开户
    @SerializedName("8") Live(8),//直播大厅
    @SerializedName("9") HJJT(9),
    @SerializedName("14") SHARE(14),//分享
    @SerializedName("15") JumpWeb(15),//跳轉到網頁
    @SerializedName("10")JumpToDownloadApp(10),
    @SerializedName("16")ShareWX(16),//分享到微信好友
    @SerializedName("17")ShareWXMoment(17),//分享到微信朋友圈
    @SerializedName("18")ShareQQ(18),//分享到QQ
    @SerializedName("20")BuildShare(20), //构造分享数据,推给的app,app展现出分享面板
    @SerializedName("101")APPREGISTER(101),
    @SerializedName("102")Quote(102),//行情详情
    @SerializedName("103")Login(103),//登录
    @SerializedName("104")BindPhone(104),//绑定手机号
    @SerializedName("105")GO_CHAT(105),//去聊天
    @SerializedName("108")Register(108),//注册

    @SerializedName("201")IdCardFront(201),//身份证正面
    @SerializedName("202")IdCardBack(202),//身份证反面

    @SerializedName("998")QuitOpenAccountSDK(998),//结束开户SDK
    @SerializedName("999")OpenAccountQuestionDone(999),//结束开户任务
    @SerializedName("1000")UpdateAPP(1000),//检查更新

    @SerializedName("5001")BuyBid(5001),//买入
    @SerializedName("5002")SellBid(5002),//卖出
    @SerializedName("5004")Transfer(5004),//转账

    @SerializedName("20000")TradeLogin(20000),//交易登录
    @SerializedName("20001")BackToOpenAccount(20001),//返回开户
    @SerializedName("20002")JumpToHome(20002),//返回首页

    @SerializedName("100000")LiveTv(100000),//直播电视台
    ;

    /**
     * Set once by the constructor. Each code appears on only one constant, so the first match in
     * fromValue is the only match.
     */
    private int value;

    NavigationPlace(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans every constant in turn. A code with no match, such as 7, returns None rather than
     * null, and Navigator has no case for None, so it falls through to its default branch.
     */
    public static NavigationPlace fromValue(int value) {
        for (NavigationPlace type : NavigationPlace.values()) {
            if (value == type.value) {
                return type;
            }
        }
        return NavigationPlace.None;
    }
}
