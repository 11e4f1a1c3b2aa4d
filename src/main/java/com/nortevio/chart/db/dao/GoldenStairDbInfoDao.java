/*
 * Finds, creates and re-saves golden-stair info rows, each identified by its Ei and period
 * columns. saveOrUpdate first looks for a row with the same pair. It inserts a new row only when
 * none is found. Callers get back a saved row they can use as the data rows' foreign key.
 */
package com.nortevio.chart.db.dao;

import com.activeandroid.query.Select;
import com.nortevio.chart.db.model.GoldenStairDbInfo;
import com.nortevio.chart.model.GoldenStairInfo;

public class GoldenStairDbInfoDao {

  public GoldenStairDbInfo getInfo(String Ei, int period) {
    GoldenStairDbInfo goldenStairDbInfo = null;
    // Query errors are printed and reported as null, which callers treat the same as no matching
    // row.
    try {
      goldenStairDbInfo = new Select()
          .from(GoldenStairDbInfo.class)
          .where(" _Ei=?", Ei)
          .and("_period=?", period)
          .executeSingle();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return goldenStairDbInfo;
  }

  /**
   * 先更新，更新不到就插入
   */
  public GoldenStairDbInfo saveOrUpdate(GoldenStairInfo goldenStairInfo) {
    GoldenStairDbInfo goldenStairDbInfo = update(goldenStairInfo);
    if (goldenStairDbInfo == null) {
      goldenStairDbInfo = save(goldenStairInfo);
    }
    return goldenStairDbInfo;
  }

  /**
   * Returns null for a null info without writing anything.
   */
  private GoldenStairDbInfo save(GoldenStairInfo goldenStairInfo) {
    GoldenStairDbInfo goldenStairDbInfo = null;
    if (goldenStairInfo != null) {
      goldenStairDbInfo = GoldenStairDbInfo.from(goldenStairInfo);
      goldenStairDbInfo.save();
    }
    return goldenStairDbInfo;
  }

  /**
   * Returns null when no row matches the pair, which makes saveOrUpdate fall back to an insert.
   */
  private GoldenStairDbInfo update(GoldenStairInfo goldenStairInfo) {
    GoldenStairDbInfo goldenStairDbInfo = getInfo(goldenStairInfo.Ei, goldenStairInfo.period);
    if (goldenStairDbInfo != null) {
      goldenStairDbInfo.save();
    }
    return goldenStairDbInfo;
  }
}
