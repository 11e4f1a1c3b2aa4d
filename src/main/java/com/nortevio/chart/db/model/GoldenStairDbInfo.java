/*
 * Table model for a golden-stair header, the row that data rows point to. Ei and period form the
 * lookup pair used by the DAO, and market and instrument are carried along. from and
 * toGoldenStairInfo copy the same four fields in opposite directions without touching the row id.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.chart.model.GoldenStairInfo;

@Table(name = "tab_goldenstair_info")
public class GoldenStairDbInfo extends Model{
    /**
     * Matched by the DAO together with period; the two together select a single header.
     */
    @Column(name = "_Ei")
    public String Ei;
    @Column(name = "_period")
    public int period;
    @Column(name = "_market")
    public String market;
    @Column(name = "_instrument")
    public String instrument;

    public static GoldenStairDbInfo from(GoldenStairInfo info) {
        GoldenStairDbInfo dbInfo = new GoldenStairDbInfo();
        dbInfo.Ei = info.Ei;
        dbInfo.period = info.period;
        dbInfo.market = info.market;
        dbInfo.instrument = info.instrument;
        return dbInfo;
    }

    public GoldenStairInfo toGoldenStairInfo() {
        GoldenStairInfo goldenStairInfo = new GoldenStairInfo();
        goldenStairInfo.period = period;
        goldenStairInfo.market = market;
        goldenStairInfo.instrument = instrument;
        goldenStairInfo.Ei = Ei;
        return goldenStairInfo;
    }
}
