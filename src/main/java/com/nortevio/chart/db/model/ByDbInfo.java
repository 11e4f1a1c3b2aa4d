/*
 * ActiveAndroid table model for one BY info row; ByDbData rows reference it through their _info
 * column.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Info row of the BY cache, one per (category, line type value).
 */
@Table(name = "tab_by_info")
public class ByDbInfo extends Model {
    @Column(name = "_category_id")
    public String categoryId;
    @Column(name = "_line_type")
    public String lineType;
}
