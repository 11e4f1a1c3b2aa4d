/*
 * The outer type only wraps the nested Info. Neither declares any fields.
 */
package com.nortevio.data;

/**
 * Answer of TradeApi.getAccountByCardNo (the nested Info).
 */
public class SimpleAccountInfo {

    public static class Info {
    }
}
