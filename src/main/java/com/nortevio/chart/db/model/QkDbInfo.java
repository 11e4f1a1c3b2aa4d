/*
 * ActiveAndroid table model for the QK info row. QkDataHelper finds it by _index, _category_id and
 * _line_type and turns a stored 0 time back into null when reading.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Info row of the QK cache, one per (index, category, line type value); times in epoch millis, 0
 * for none.
 */
@Table(name = "tab_qk_info")
public class QkDbInfo extends Model {
    @Column(name = "_index")
    public String index;
    @Column(name = "_category_id")
    public String categoryId;
    @Column(name = "_line_type")
    public String lineType;
    @Column(name = "_trade_date_next")
    public long tradeDateNext;
    @Column(name = "_query_time")
    public long queryTime;
}
