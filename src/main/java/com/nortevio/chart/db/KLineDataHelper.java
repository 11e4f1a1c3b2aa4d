/*
 * Caches K-line quote series in the database, keyed by an Ei string and a LineType. A KLineInfo
 * row holds the series header, and KLineData rows point to it. saveOrClear is the main write path.
 * For a large incoming list it compares the list with what is stored, then either trims the list
 * to entries after the last stored one or clears the stored rows. It then saves the header and the
 * remaining rows in one transaction. add upserts rows under an existing header, and getKlineData
 * reads a header and its rows back in trade-date order.
 */
package com.nortevio.chart.db;

import com.activeandroid.ActiveAndroid;
import com.nortevio.chart.db.dao.KLineDataDao;
import com.nortevio.chart.db.dao.KLineInfoDao;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;
import com.nortevio.chart.model.CategoryInfo;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.util.ChartUtil;

import java.util.List;

public class KLineDataHelper {

  private static volatile KLineDataHelper instance;

  private KLineInfoDao klineInfoDao;
  private KLineDataDao kLineDataDao;

  public static KLineDataHelper getInstance() {
    if (instance == null) {
      instance = new KLineDataHelper();
    }
    return instance;
  }

  private KLineDataHelper() {
    klineInfoDao = new KLineInfoDao();
    kLineDataDao = new KLineDataDao();
  }

  public int count(String Ei, LineType lineType) {
    KLineInfo klineInfo = klineInfoDao.getInfo(Ei, lineType);
    return klineInfo != null ? kLineDataDao.getCount(klineInfo.getId()) : 0;
  }

  private String getKey(String Ei, LineType lineType) {
    return Ei + ":" + lineType.value;
  }

  public void saveOrClear(QuoteDataList quoteDataList, String Ei, LineType lineType) {
    if (quoteDataList == null) {
      return;
    }

    try {
      // The overlap check runs only for lists of 300 or more entries; smaller lists are saved as
      // they are, without trimming or clearing.
      if (quoteDataList.data.size() >= 300) {
        QuoteDataList dbList = getKlineData(Ei, lineType);
        if (ChartUtil.listNotEmpty(dbList)) {
          // stored data overlaps the new data: keep only the entries newer than the last stored one
          if (!dbList.data.get(dbList.data.size() - 1).getUpdateTime().isBefore(quoteDataList.data.get(0).getUpdateTime())) {
            // If no new entry is later than the last stored one, position stays at the end and no
            // entry is saved again.
            int position = quoteDataList.data.size();
            // Scans for the first new entry whose update time is strictly after the last stored
            // one; with a stored last time of 10:05 and new times 10:00, 10:05, 10:10, position
            // becomes 2 and only 10:10 is kept.
            for (int ix = 0; ix < quoteDataList.data.size(); ix++) {
              if (dbList.data.get(dbList.data.size() - 1).getUpdateTime().isBefore(quoteDataList.data.get(ix).getUpdateTime())) {
                position = ix;
                break;
              }
            }
            // When position equals the size, the sublist is empty and only the header is saved.
            quoteDataList.data = quoteDataList.data.subList(position, quoteDataList.data.size());
          } else {
            // The last stored entry is earlier than the first new one, so the stored rows are
            // deleted and the whole new list is written in their place.
            delete(Ei, lineType);
          }
        }
      }
      ActiveAndroid.beginTransaction();
      // The header for this Ei and line type is created or updated here and becomes the foreign
      // key of each saved row.
      KLineInfo klineInfo = klineInfoDao.saveOrUpdate(quoteDataList.info, Ei, lineType);
      for (QuoteData quoteData : quoteDataList.data) {
        kLineDataDao.save(quoteData, klineInfo);
      }
      ActiveAndroid.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      ActiveAndroid.endTransaction();
    }
  }

  /**
   * The header is only looked up here, never created, so rows attach to the header an earlier
   * saveOrClear stored.
   */
  public void add(List<QuoteData> data, String Ei, LineType lineType) {
    try {
      ActiveAndroid.beginTransaction();
      KLineInfo klineInfo = klineInfoDao.getInfo(Ei, lineType);
      for (QuoteData quoteData : data) {
        kLineDataDao.saveOrUpadate(quoteData, klineInfo);
      }
      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
    }
  }

  /**
   * Removes the data rows only; the header row remains.
   */
  private void delete(String Ei, LineType lineType) {
    KLineInfo klineInfo = klineInfoDao.getInfo(Ei, lineType);
    if (klineInfo != null) {
      kLineDataDao.deleteByFk(klineInfo.getId());
    }
  }

  /**
   * Returns null when no header exists for the pair; rows come back sorted by ascending
   * _trade_date.
   */
  public QuoteDataList getKlineData(String Ei, LineType lineType) {
    KLineInfo klineInfo = klineInfoDao.getInfo(Ei, lineType);
    QuoteDataList dataList = null;
    if (klineInfo != null) {
      dataList = new QuoteDataList();
      dataList.info = klineInfo.toCategoryInfo();
      dataList.data = KLineData.toQuoteDatas(klineInfo.getDatas());
    }
    return dataList;
  }

  /**
   * Changes header fields through the DAO without touching any data rows.
   */
  public void updateInfo(String Ei, LineType lineType, CategoryInfo categoryInfo) {
    klineInfoDao.update(categoryInfo, Ei, lineType);
  }
}
