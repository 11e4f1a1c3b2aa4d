/*
 * Plain data holder that pairs a line type and an index name with a flag saying whether the index
 * is available.
 */
package com.dx168.chart;

public class IndexPermission {
    public String lineType;
    public String indexName;
    public boolean hasIndex;

    public IndexPermission() {
    }

    public IndexPermission(String lineType, String indexName,boolean hasIndex) {
        this.lineType = lineType;
        this.indexName = indexName;
        this.hasIndex = hasIndex;
    }

}
