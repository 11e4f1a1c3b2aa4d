package com.dx168.trade.model;

/**
 * <p>
 * 报单回调
 * "a"：已报单  "b"：已成交  "c"：已撤单
 *
 */

public class QHConditionalCallbackInfo extends Result {
	/**
	 * Only a cancelled status ("c") needs handling; an empty status does not.
	 */
	public String OrderStatus = "";

	public boolean needDealWith() {
		return "c".equals(OrderStatus);
	}
}
