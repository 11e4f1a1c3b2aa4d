package com.nortevio.data.yg;

/**
 * Trade account part of a login answer (YgLogin).
 */
public class TradeAccount {
}
