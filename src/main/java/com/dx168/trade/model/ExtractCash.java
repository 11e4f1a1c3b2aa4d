package com.dx168.trade.model;

/**
 * 会员：充值，提现
 */
public class ExtractCash extends Result {
}
