package com.nortevio.chart.config;

/**
 * Server-given permission of the user for one index of one instrument (sid) and line type value.
 */
public class CustomIndexPermission {
    public String sid;
    public String lineType;
    public String indexType;
    public boolean hasIndex;
    public int permissionOfUser;
}
