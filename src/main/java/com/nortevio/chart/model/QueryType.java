/*
 * The request kinds, each with the string value that is sent to the server.
 */
package com.nortevio.chart.model;

/**
 * Kind of a data request: the first load, older pages, or the bars after the newest one. value is
 * sent to the server as "Sort" / queryType.
 */
public enum QueryType {
    NORMAL("normal"),
    HISTORY("history"),
    FUTURE("future");

    public String value;

    QueryType(String value) {
        this.value = value;
    }
}
