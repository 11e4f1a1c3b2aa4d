/*
 * Table model for a K-line series header. It holds values copied from a CategoryInfo plus
 * _line_type and _category_id columns. Data rows reference it through their _info column, and
 * getDatas reads those rows back ordered by trade date. None of the three CategoryInfo conversions
 * sets the start time, end time, category or line-type columns.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.nortevio.chart.model.CategoryInfo;

import java.util.List;

import org.joda.time.DateTime;

@Table(name = "tab_kline_info")
public class KLineInfo extends Model {
  /**
   * Holds the CategoryInfo id; it is separate from the row id returned by getId, which getDatas
   * uses as the join key.
   */
  @Column(name = "_info_id")
  public long id;
  @Column(name = "_name")
  public String name;
  @Column(name = "_nickname")
  public String nickName;
  @Column(name = "_pre_close")
  public float preClose;
  @Column(name = "_update_time")
  public long updateTime;
  @Column(name = "_nx_trade")
  public String nxTrade;
  @Column(name = "_nstart_time")
  public String nstartTime;
  @Column(name = "_nend_time")
  public String nendTime;
  @Column(name = "_start")
  public int start;
  @Column(name = "_trade_date")
  public long tradeDate;
  @Column(name = "_category_id")
  public String categoryId;
  @Column(name = "_line_type")
  public String lineType;

  /**
   * Runs a new query on each call; rows come back by ascending _trade_date.
   */
  public List<KLineData> getDatas() {
    return new Select()
        .from(KLineData.class)
        .where("_info=?", getId())
        .orderBy("_trade_date asc")
        .execute();
  }

  public static KLineInfo fromCategoryInfo(CategoryInfo categoryInfo) {
    KLineInfo klineInfo = null;
    if (categoryInfo != null) {
      klineInfo = new KLineInfo();
      klineInfo.id = categoryInfo.id;
      klineInfo.name = categoryInfo.name;
      klineInfo.nickName = categoryInfo.nickname;
      klineInfo.preClose = categoryInfo.preclose;
      klineInfo.updateTime = categoryInfo.updatetime;
      klineInfo.nxTrade = categoryInfo.nxtrade;
      // A missing trade date is stored as 0.
      klineInfo.tradeDate = categoryInfo.tradeDate == null ? 0l : categoryInfo.tradeDate.getMillis();
    }
    return klineInfo;
  }

  public CategoryInfo toCategoryInfo() {
    CategoryInfo categoryInfo = new CategoryInfo();
    categoryInfo.id = id;
    categoryInfo.name = name;
    categoryInfo.nickname = nickName;
    categoryInfo.preclose = preClose;
    categoryInfo.updatetime = updateTime;
    categoryInfo.nxtrade = nxTrade;
    categoryInfo.start = start;
    // A stored 0 becomes the epoch start rather than null.
    categoryInfo.tradeDate = new DateTime(tradeDate);
    return categoryInfo;
  }

  /**
   * A null argument is replaced by an empty CategoryInfo, so the fields below are reset to its
   * defaults instead of being left unchanged.
   */
  public void updateData(CategoryInfo categoryInfo) {
    if (categoryInfo == null) {
      categoryInfo = new CategoryInfo();
    }
    this.id = categoryInfo.id;
    this.nickName = categoryInfo.nickname;
    this.name = categoryInfo.name;
    this.preClose = categoryInfo.preclose;
    this.updateTime = categoryInfo.updatetime;
    this.nxTrade = categoryInfo.nxtrade;
    this.start = categoryInfo.start;
  }
}
