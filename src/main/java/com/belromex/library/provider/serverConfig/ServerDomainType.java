package com.belromex.library.provider.serverConfig;

/**
 * Keys of the server base URLs held by ServerDomainFactory.
 */
public enum ServerDomainType {
    //内容服务: ActivityApi, HomeApi, MobileServiceApi
    CONTENT,
    //直播: HomeColumnLiveApi
    LIVE,
    //配置文件: LocalConfigApi
    LOCAL_CONFIG,
    //聊天: EasychatApi
    EASYCHAT,
    //用户中心: QHUserCenterApi
    QH_USER_CENTER,
    //单点登录: UserCenterApi
    USER_CENTER,
    //图片和短信验证码, ends with "/"
    GO_SMS_SERVER,
    //短信验证: SmsVerifyApi
    SMS_VERIFY,
    //交易计划: TradePlanApi
    TRADE_PLAN,
    //推送设置: YGJryApi
    YG_JRY,
    //价格预警: JryApi
    JRY,
    //行情 web, no trailing "/": QuotesApi
    QUOTES,
    //合约代码, QUOTES + "/"
    INST_CODE,
    //开户上传, no trailing "/"
    OPEN_ACCOUNT_SERVER,
    //微信授权: WxLoginApi
    WEIXIN
}
