/*
 * Stores and loads golden-stair records for one Ei and period pair using two DAOs. An info row
 * identifies the pair, and data rows point to it through their _info column. Every public call
 * looks up the info row first. count, delete and getDataList return 0, do nothing, or return null
 * when that row is absent. saveOrUpdate replaces all data rows of a pair, while add inserts only
 * rows whose signalTime is not stored yet. Both writes run their inserts in one ActiveAndroid
 * transaction that is ended in finally, so inserts not marked successful are rolled back.
 */
package com.nortevio.chart.db;

import com.activeandroid.ActiveAndroid;
import com.nortevio.chart.db.dao.GoldenStairDbDataDao;
import com.nortevio.chart.db.dao.GoldenStairDbInfoDao;
import com.nortevio.chart.db.model.GoldenStairDbData;
import com.nortevio.chart.db.model.GoldenStairDbInfo;
import com.nortevio.chart.model.GoldenStairData;
import com.nortevio.chart.model.GoldenStairDataList;
import com.nortevio.chart.model.LineType;

public class GoldenStairDataHelper {

  /**
   * Single shared instance, created on the first getInstance call.
   */
  private static volatile GoldenStairDataHelper instance;

  private GoldenStairDbInfoDao goldenStairDbInfoDao;
  private GoldenStairDbDataDao goldenStairDbDataDao;

  public static GoldenStairDataHelper getInstance() {
    if (instance == null) {
      instance = new GoldenStairDataHelper();
    }
    return instance;
  }

  private GoldenStairDataHelper() {
    goldenStairDbInfoDao = new GoldenStairDbInfoDao();
    goldenStairDbDataDao = new GoldenStairDbDataDao();
  }

  /**
   * The LineType's minutesOfAdjacentData serves as the period key, the same value info rows are
   * looked up by in getDataList.
   */
  public int count(String Ei, LineType lineType) {
    GoldenStairDbInfo goldenStairDbInfo = goldenStairDbInfoDao.getInfo(Ei, lineType.minutesOfAdjacentData);
    return goldenStairDbInfo != null ? goldenStairDbDataDao.getCount(goldenStairDbInfo.getId()) : 0;
  }

  public void saveOrUpdate(GoldenStairDataList goldenStairDataList) {
    if (goldenStairDataList == null) {
      return;
    }
    try {
      // Old data rows of the same pair are removed first, so the loop below rebuilds the full set
      // instead of adding duplicates beside them.
      delete(goldenStairDataList.Ei, goldenStairDataList.period);
      ActiveAndroid.beginTransaction();
      GoldenStairDbInfo goldenStairDbInfo = goldenStairDbInfoDao.saveOrUpdate(goldenStairDataList.toInfo());
      for (GoldenStairData goldenStairData : goldenStairDataList.data) {
        goldenStairDbDataDao.save(goldenStairData, goldenStairDbInfo);
      }
      // Without this mark, endTransaction rolls back every insert made since beginTransaction.
      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
    }
  }

  /**
   * Unlike saveOrUpdate, existing data rows are kept, and each item is inserted only if its
   * signalTime is new for this info row.
   */
  public void add(GoldenStairDataList goldenStairDataList) {
    try {
      ActiveAndroid.beginTransaction();
      GoldenStairDbInfo goldenStairDbInfo = goldenStairDbInfoDao.saveOrUpdate(goldenStairDataList.toInfo());
      for (GoldenStairData goldenStairData : goldenStairDataList.data) {
        goldenStairDbDataDao.saveOrUpdate(goldenStairData, goldenStairDbInfo);
      }
      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
    }
  }

  /**
   * Only data rows are deleted; the info row stays, so getDataList still finds it and returns an
   * empty data list.
   */
  public void delete(String Ei, int period) {
    GoldenStairDbInfo goldenStairDbInfo = goldenStairDbInfoDao.getInfo(Ei, period);
    if (goldenStairDbInfo != null) {
      goldenStairDbDataDao.deleteGoldenStairFk(goldenStairDbInfo.getId());
    }
  }

  /**
   * Returns null when no info row exists; otherwise the list carries the info fields plus data
   * rows sorted by ascending signalTime.
   */
  public GoldenStairDataList getDataList(String Ei, LineType lineType) {
    GoldenStairDbInfo goldenStairDbInfo = goldenStairDbInfoDao.getInfo(Ei, lineType.minutesOfAdjacentData);
    GoldenStairDataList dataList = null;
    if (goldenStairDbInfo != null) {
      dataList = new GoldenStairDataList();
      dataList.fromInfo(goldenStairDbInfo.toGoldenStairInfo());
      dataList.data = GoldenStairDbData.toGoldenStairDatas(goldenStairDbDataDao.getDatas(goldenStairDbInfo.getId()));
    }
    return dataList;
  }
}
