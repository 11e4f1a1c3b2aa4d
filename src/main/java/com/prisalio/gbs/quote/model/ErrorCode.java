package com.prisalio.gbs.quote.model;

/**
 * Failure causes reported to callers; OTHER covers anything not listed.
 */
public enum ErrorCode {

    TIME_OUT,//连接超时
    SOCKET_CLOSED,//连接关闭
    NO_LOGIN,//未登录
    TOKEN_IS_EXPIRED,//登录过期
    NO_BIND_BANK,//未绑定
    WRONG_PWD,//登陆密码错误
    OTHER//其他异常
}
