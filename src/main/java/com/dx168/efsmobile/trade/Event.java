/*
 * Event types passed over the app bus between trade screens and services. Each one is a plain
 * holder with public, mutable fields and no behavior. The empty classes signal by their type
 * alone, so subscribers tell them apart by class. Senders and receivers share only these types and
 * the meaning of their fields. For example, TradeService posts TradeServeStatusChanged,
 * TradeMarketStatusChanged and TradeOrderStatusChanged, and DXTradeSubscriber posts
 * TradeLoginEvent.
 */
package com.dx168.efsmobile.trade;

import com.dx168.trade.model.MarketStatus;

public class Event {

    /**
     * DXTradeSubscriber posts this with true after a silent trade re-login. The false initializer
     * is always overwritten by the constructor.
     */
    public static class TradeLoginEvent {
        public boolean loginSuccess = false;

        public TradeLoginEvent(boolean loginSuccess) {
            this.loginSuccess = loginSuccess;
        }
    }

    public static class TradeMarketStatusChanged {
        /**
         * Set only by TradeService, and only for a status whose state matched the success code.
         */
        public MarketStatus status;

        public TradeMarketStatusChanged(MarketStatus status) {
            this.status = status;
        }
    }

    /**
     * TradeService.onOrderChanged forwards this unchanged, so the content of mString is decided by
     * whoever builds it.
     */
    public static class TradeOrderStatusChanged {
        public String mString;

        public TradeOrderStatusChanged(String string) {
            mString = string;
        }
    }

    /**
     * true on socket connect and false on close. TradeService posts it only when the state
     * actually changes.
     */
    public static class TradeServeStatusChanged {
        public boolean isConnected;

        public TradeServeStatusChanged(boolean isConnect) {
            this.isConnected = isConnect;
        }
    }

    public static class TradeAmountFullEvent {

    }

    public static class TradeAmountHalfEvent {

    }

    public static class TradeAmountOneThirdEvent {

    }

    public static class TradeAmountOneFouthEvent {

    }

    public static class TradeAmountTwoThirdEvent {

    }

    public static class TradeBuyClickEvent {

    }

    public static class TransferOutSuccessEvent {

    }

    public static class TransferEnableOutChangeEvent {

    }

    public static class TransferMoneyClick {

    }

    public static class JumpTransferEvent {
        /**
         * Expected to be TRANSFER_IN or TRANSFER_OUT, but the constructor stores any string as
         * given.
         */
        public String direction;
        public static final String TRANSFER_IN = "transfer_in";
        public static final String TRANSFER_OUT = "transfer_out";

        public JumpTransferEvent(String direction) {
            this.direction = direction;
        }
    }

    public static class LoginDialogShowed {
    }

    public static class TransferGoldChangeEvent {

    }

    public static class TransferGetBankInfoEvent {
        public int max;
        public int second;
        public int third;

        public TransferGetBankInfoEvent(int max, int second, int third) {
            this.max = max;
            this.second = second;
            this.third = third;
        }
    }

    /**
     * Built with the one-argument constructor, index stays -1, which marks that no position was
     * supplied.
     */
    public static class CategoryEvent {
        public String id;
        public int index = -1;

        public CategoryEvent(String id) {
            this.id = id;
        }

        public CategoryEvent(String id, int index) {
            this.id = id;
            this.index = index;
        }
    }

    public static class TradeCategoryNowPriceEvent {
        public double nowPrice;
        public String id;

        public TradeCategoryNowPriceEvent(double nowPrice, String id) {
            this.nowPrice = nowPrice;
            this.id = id;
        }
    }

    public static class TradeOrderDetialClose {
    }

    public static class TradeCategoryChangedEvent {
        public double nowPrice;
        public String id;
        public double feeRate;
        public double fixSpread;
        public double minPriceUnit;
        public int unit;

        /**
         * The constructor takes id before nowPrice, the reverse of the TradeCategoryNowPriceEvent
         * constructor, so check argument order at call sites.
         */
        public TradeCategoryChangedEvent(String id, double nowPrice, double feeRate, double fixSpread, double minPriceUnit, int unit) {
            this.nowPrice = nowPrice;
            this.id = id;
            this.feeRate = feeRate;
            this.fixSpread = fixSpread;
            this.minPriceUnit = minPriceUnit;
            this.unit = unit;
        }
    }

    public static class TradeQueryFundEvent{}
    public static class TradeRefreshFundEvent{}
}
