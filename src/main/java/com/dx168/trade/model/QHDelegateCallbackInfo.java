/*
 * needDealWith is true for any OrderStatus other than "a" or "b", including the default "".
 */
package com.dx168.trade.model;

/**
 * <p>
 * 期货-推送已委托成功的报单
 *
 */

public class QHDelegateCallbackInfo extends Result {
	public String OrderStatus = "";

	public boolean needDealWith() {
		return !"a".equals(OrderStatus) && !"b".equals(OrderStatus);
	}
}
