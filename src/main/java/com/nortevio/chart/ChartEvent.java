/*
 * Holds UpdateChartEvent, a plain carrier of a trade date and a trade timestamp as public strings,
 * both null when built with no arguments.
 */
package com.nortevio.chart;

public class ChartEvent {

    public static class UpdateChartEvent {
        public String tradeDate;
        public String tradeTimeTs;

        public UpdateChartEvent() {

        }

        public UpdateChartEvent(String tradeDate, String tradeTimeTs) {
            this.tradeDate = tradeDate;
            this.tradeTimeTs = tradeTimeTs;
        }
    }

}
