package com.nortevio.data;

/**
 * Response flag telling the client whether to log the user out.
 */
public class CheckUserResult {
    /**
     * 是否需要登出账号
     * true ： 需要
     * false ： 不需要
     */
    public boolean needLogout;
}
