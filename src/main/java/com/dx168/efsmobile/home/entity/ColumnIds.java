/*
 * Names the fixed column id strings the app sends to its content query; getType returns the string
 * a constant was built with.
 */
package com.dx168.efsmobile.home.entity;

/**
 * Content column ids sent to the listConsult query as the columnIds parameter.
 */
public enum ColumnIds {

    Column_260("260"),
    Column_130("130"),
    // daily reports (DailyNewsActivity, HomeColumnFragment)
    Column_138("138"),
    // column ads (HomeColumnFragment)
    Column_139("139");

    private String type;

    ColumnIds(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
