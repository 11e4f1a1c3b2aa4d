/*
 * Maps numeric wCmd codes from packet headers to named constants, with a reverse lookup.
 */
package com.prisalio.gbs.quote.network;

public enum Command {

    TRADE_DAY_CHANGE(1007),
    INTERNATIONAL_TRADE_DAY_CHANGE(1008),
    HEART_HEAT(1004),
    SUBSCRIBE_QUOTE(1002),//订阅行情
    SUBSCRIBE_QUOTE_BACK(1005); //订阅行情回传
    private int id;

    private Command(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Command fromId(int id) {
        for (Command command : Command.values()) {
            if (command.getId() == id) {
                return command;
            }
        }
        // Unknown codes yield null; callers must check before use.
        return null;
    }
}
