package com.dx168.trade.model;

/**
 * 交易相关异常约定的Code码。
 */
public enum ErrorCode {

    /**
     * 查询超时
     */
    TIME_OUT,
    /**
     * 交易socket未正常连接
     */
    SOCKET_CLOSED,
    /**
     * 没有登录，如交易未登录执行查询操作
     */
    NO_LOGIN,
    /**
     * 登录接口返回结果token过期
     */
    TOKEN_IS_EXPIRED,
    /**
     * 没有绑定银行信息
     */
    NO_BIND_BANK,
    /**
     * 交易密码错误
     */
    WRONG_PWD,
    /**
     * 其它未定义异常
     */
    OTHER,
}
