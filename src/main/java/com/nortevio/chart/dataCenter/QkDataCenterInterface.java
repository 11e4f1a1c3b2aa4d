package com.nortevio.chart.dataCenter;

import org.joda.time.DateTime;

/**
 * Data centers that can fetch QK signals when a push says newer ones exist.
 */
public interface QkDataCenterInterface {

    void fetchQkDataForNotification(DateTime qkQueryTime);
}
