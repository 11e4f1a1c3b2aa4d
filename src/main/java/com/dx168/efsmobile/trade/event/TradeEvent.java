/*
 * Groups trade notification events as static nested classes. Three of them are empty marker
 * events. The other two pair a success flag with the callback info for either a delegated order or
 * a conditional order, and each one is fixed once it is constructed.
 */
package com.dx168.efsmobile.trade.event;

import com.dx168.trade.model.QHConditionalCallbackInfo;
import com.dx168.trade.model.QHDelegateCallbackInfo;

/**
 * 交易相关的通知事件
 */

public class TradeEvent {

    public static class DetachTradeEvent {

    }

    public static class JumpToLoginEvent {

    }

    public static class NewTransferEvent {

    }

    /**
     * 委托的回报消息
     */
    public static class DelegateCallbackEvent {

        /**
         * The false default never shows, because the only constructor always assigns this flag.
         */
        private boolean isSuccess = false;
        private QHDelegateCallbackInfo info;

        public DelegateCallbackEvent(boolean isSuccess,QHDelegateCallbackInfo info) {
            this.isSuccess=isSuccess;
            this.info = info;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public QHDelegateCallbackInfo getInfo() {
            return info;
        }
    }


    /**
     * 条件单的回报消息
     */
    public static class ConditionalOrderCallbackEvent {

        /**
         * As with the delegate event, the constructor always replaces the false default.
         */
        private boolean isSuccess = false;
        private QHConditionalCallbackInfo info;

        public ConditionalOrderCallbackEvent(boolean isSuccess, QHConditionalCallbackInfo info) {
            this.isSuccess = isSuccess;
            this.info = info;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public QHConditionalCallbackInfo getInfo() {
            return info;
        }
    }


}
