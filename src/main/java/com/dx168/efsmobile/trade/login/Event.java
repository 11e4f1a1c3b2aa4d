/*
 * Groups marker event classes for the trade login and password flows. Only ResetTradePasswordEvent
 * carries data: a success flag set by its constructor.
 */
package com.dx168.efsmobile.trade.login;

public class Event {
    public static class TradeReloginEvent {

    }

    public static class ShowSignProtocolEvent {

    }

    public static class SignProtocolSuccessEvent {

    }

    public static class ResetTradePasswordEvent {
        public boolean success = false;

        public ResetTradePasswordEvent(boolean success) {
            this.success = success;
        }
    }

    public static class ShowResetViewEvent {
    }

    public static class ShowIDViewEvent {
    }
}
