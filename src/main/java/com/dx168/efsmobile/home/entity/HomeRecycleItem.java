/*
 * Holds two int resource ids, a string for the title and a drawable for the icon, which
 * HomeTopRecycleAdapter passes to setText and setImageResource.
 */
package com.dx168.efsmobile.home.entity;

/**
 * One entry of the home function grid: title and icon resources. Also read by Gson from
 * globalSetting.json's efs_home_func_list.
 */
public class HomeRecycleItem {
    public int titleRes;
    public int iconRes;

    public HomeRecycleItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
