/*
 * Runs ActiveAndroid queries on the golden-stair data table. Each query filters by the _info
 * foreign key, so every operation is scoped to one info row. Rows can be counted, inserted,
 * inserted only when their signalTime is new, deleted in bulk, or listed by ascending signalTime.
 */
package com.nortevio.chart.db.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nortevio.chart.db.model.GoldenStairDbData;
import com.nortevio.chart.db.model.GoldenStairDbInfo;
import com.nortevio.chart.model.GoldenStairData;

import java.util.List;

public class GoldenStairDbDataDao {

  /**
   * 给定info根据金阶数量
   */
  public int getCount(Long infoId) {
    return new Select()
        .from(GoldenStairDbData.class)
        .where("_info=?", infoId)
        .count();
  }

  /**
   * The info link is set before save so that the row's _info column holds that info row's id.
   */
  public void save(GoldenStairData goldenStairData, GoldenStairDbInfo goldenStairDbInfo) {
    GoldenStairDbData goldenStairDbData = GoldenStairDbData.from(goldenStairData);
    goldenStairDbData.info = goldenStairDbInfo;
    goldenStairDbData.save();
  }

  /**
   * A row with the same info and signalTime is left as it is; only unseen signal times are
   * inserted.
   */
  public void saveOrUpdate(GoldenStairData goldenStairData, GoldenStairDbInfo goldenStairDbInfo) {
    GoldenStairDbData goldenStairDbData = getGoldenStairFkAndTradeDate(goldenStairDbInfo.getId(), goldenStairData.signalTime);
    if (goldenStairDbData == null) {
      save(goldenStairData, goldenStairDbInfo);
    }
  }

  /**
   * executeSingle yields one match or null, and saveOrUpdate uses null as its not-found test.
   */
  private GoldenStairDbData getGoldenStairFkAndTradeDate(Long infoId, long signalTime) {
    GoldenStairDbData goldenStairDbData = new Select()
        .from(GoldenStairDbData.class)
        .where("_info=?", infoId)
        .and("_signalTime=?", signalTime)
        .executeSingle();
    return goldenStairDbData;
  }

  /**
   * Deletes every data row of one info row; the info row itself is kept.
   */
  public void deleteGoldenStairFk(Long infoId) {
    new Delete()
        .from(GoldenStairDbData.class)
        .where("_info=?", infoId)
        .execute();
  }

  public List<GoldenStairDbData> getDatas(Long infoId) {
    return new Select()
        .from(GoldenStairDbData.class)
        .where("_info=?", infoId)
        .orderBy("_signalTime asc")
        .execute();
  }
}
