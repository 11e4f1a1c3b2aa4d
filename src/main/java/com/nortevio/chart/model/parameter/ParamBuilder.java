/*
 * Fills the two request body types declared in Parameter from call arguments, parsing the
 * instrument code as a number and converting query times to epoch seconds.
 */
package com.nortevio.chart.model.parameter;

import org.joda.time.DateTime;

public class ParamBuilder {

    public static Parameter buildTodayKlineParam(String instCode, DateTime qryTm, String sort, int lmt, long period) {
        Parameter.TodayKlineBody parameterBody = new Parameter.TodayKlineBody();
        // Long.valueOf throws NumberFormatException when instCode is not a decimal number.
        parameterBody.InstCode = Long.valueOf(instCode);
        parameterBody.QryTm = getLongQueryTime(qryTm);
        parameterBody.Sort = sort;
        parameterBody.Lmt = lmt;
        parameterBody.Period = period;
        return parameterBody;
    }

    public static Parameter buildHistoryKlineParam(String instCode, DateTime qryTm, DateTime qryEndTm, String sort, int lmt, long period) {
        Parameter.HistoryKlineBody parameterBody = new Parameter.HistoryKlineBody();
        parameterBody.InstCode = Long.valueOf(instCode);
        parameterBody.QryTm = getLongQueryTime(qryTm);
        parameterBody.QryEndTm = getLongQueryTime(qryEndTm);
        parameterBody.Sort = sort;
        parameterBody.Lmt = lmt;
        parameterBody.Period = period;
        return parameterBody;
    }

    /**
     * Truncates to whole epoch seconds, so 1414040400500 ms gives 1414040400; a null time is sent
     * as 0.
     */
    private static long getLongQueryTime(DateTime dateTime) {
        return dateTime == null ? 0 : dateTime.getMillis() / 1000;
    }
}
