/*
 * Maps each numeric response code to a constant; the ids are all distinct, so fromId matches at
 * most one.
 */
package com.dx168.trade.model;

/**
 * <p>
 * Description 交易接口返回状态码说明
 */
public enum StatusCode {
    CLOSE_BID(-1),
    SUCCESS(0),
    EMPTY(-6),
    EXECUTE_SUCCESS(99999),
    BUSINESS_FAILURE(1),
    ADAPTER_IS_EMPTY(2),
    ACCOUNT_OR_PASSWORD_IS_EMPTY(3),
    ROWS_OR_PAGE_IS(4),
    TOKEN_IS_EMPTY(5),
    NO_LOGIN(6),
    SYSTEM_ERROR(101),
    WRONG_PWD(13),
    KICKED_OFF(40002),
    NEED_RESET_PWD(140);

    private int id;

    StatusCode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear scan over values(); an unknown id such as 7 falls back to CLOSE_BID, whose id -1 is
     * also Result's default state.
     */
    public static StatusCode fromId(int id) {
        for (StatusCode it : values()) {
            if (it.getId() == id) {
                return it;
            }
        }
        return CLOSE_BID;
    }
}
