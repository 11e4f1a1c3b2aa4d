/*
 * Table model for one K-line quote point, linked to its KLineInfo header through _info. It
 * converts to and from the plain QuoteData model. fromQuoteData and updateData share one copy
 * routine. toQuoteData rebuilds Joda DateTime values from the stored epoch milliseconds.
 * toQuoteDatas maps a query result back to quotes in the same order.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@Table(name = "tab_kline_data")
public class KLineData extends Model{
  @Column(name = "_info")
  public KLineInfo info;
  @Column(name = "_trade_day")
  public String tradeDay;
  @Column(name = "_open")
  public float open;
  @Column(name = "_low")
  public float low;
  @Column(name = "_high")
  public float high;
  @Column(name = "_close")
  public float close;
  @Column(name = "_percent")
  public String percent;
  @Column(name = "_up_drop")
  public float upDrop;
  @Column(name = "_value")
  public float value;

  @Column(name = "_index")
  public int index;
  /**
   * Epoch milliseconds; 0 stands for no time and makes toQuoteData leave the update time unset.
   */
  @Column(name = "_update_time")
  public long updateTime;
  /**
   * Epoch milliseconds and the sort key used by KLineInfo.getDatas; 0 means no date.
   */
  @Column(name = "_trade_date")
  public long tradeDate;
  @Column(name = "_cross_trade_date")
  public boolean crossTradeDate;
  @Column(name = "_volume")
  public long volume;
  @Column(name = "_status")
  public boolean status;
  @Column(name = "_avg")
  public float avg;
  @Column(name = "_holding")
  public long holding;

  @Column(name = "_pre_close")
  public float preClose;

  /**
   * Returns null for a null quote; the new row has no info link until the caller sets one.
   */
  public static KLineData fromQuoteData(QuoteData quoteData) {
    KLineData klineData = null;
    if (quoteData != null) {
      klineData = new KLineData();
      copy(klineData, quoteData);
    }
    return klineData;
  }

  public QuoteData toQuoteData() {
    QuoteData quoteData = new QuoteData();
    quoteData.open = open;
    quoteData.index = index;
    quoteData.percent = percent;
    // A stored 0 is read as no date, so tradeDate is not assigned on the quote.
    if (tradeDate != 0l) {
      quoteData.tradeDate = new DateTime(tradeDate);
    }
    if (updateTime != 0l) {
      quoteData.setUpdateTime(new DateTime(updateTime));
    }
    quoteData.updrop = upDrop;
    quoteData.high = high;
    quoteData.low = low;
    quoteData.close = close;
    quoteData.status = status;
    quoteData.avg = avg;
    quoteData.volume = volume;
    quoteData.crossTradeDate = crossTradeDate;
    quoteData.value = value;
    quoteData.preClose = preClose;
    quoteData.tradeDay = tradeDay;
    quoteData.holding = holding;
    return quoteData;
  }

  /**
   * Null input gives null rather than an empty list.
   */
  public static ArrayList<QuoteData> toQuoteDatas(List<KLineData> lineDatas) {
    ArrayList<QuoteData> dataList = null;
    if (lineDatas != null) {
      dataList = new ArrayList<>();
      for (KLineData data : lineDatas) {
        dataList.add(data.toQuoteData());
      }
    }
    return dataList;
  }

  /**
   * Overwrites this row's values in place, keeping its id and info link, so a later save writes to
   * the same row.
   */
  public void updateData(QuoteData quoteData) {
    if (quoteData != null) {
      copy(this, quoteData);
    }
  }

  private static void copy(KLineData target, QuoteData source) {
    target.open = source.open;
    target.index = source.index;
    target.percent = source.percent;
    // Case trace of the two time blocks: with only tradeDate set, tradeDate keeps its millis and
    // updateTime ends at 0; with an update time present, both columns end with the update time's
    // millis; with neither, both are 0.
    if (source.tradeDate != null) {
      target.tradeDate = source.tradeDate.getMillis();
      target.updateTime = source.tradeDate.getMillis();
    } else {
      target.tradeDate = 0l;
    }
    if (source.getUpdateTime() != null) {
      target.tradeDate = source.getUpdateTime().getMillis();
      target.updateTime = source.getUpdateTime().getMillis();
    } else {
      target.updateTime = 0l;
    }
    target.upDrop = source.updrop;
    target.high = source.high;
    target.low = source.low;
    target.close = source.close;
    target.status = source.status;
    target.avg = source.avg;
    target.volume = source.volume;
    target.crossTradeDate = source.crossTradeDate;
    target.value = source.value;
    target.preClose = source.preClose;
    target.tradeDay = source.tradeDay;
    target.holding = source.holding;
  }
}
