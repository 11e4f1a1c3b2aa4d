package com.dx168.efsmobile.utils;

/**
 * 定义一些埋点需要的事件.
 */
public class EventIDS {
    //闪屏初始化
    public static final String APP_INIT = "app_init";

    //打开APP
    public static final String APP_START = "app_open";

    //APP活跃时开启计时
    public static final String APP_RESUME = "app_resume";

    //APP不活跃时结束计时
    public static final String APP_PAUSE = "app_onpause";

    //APP挂起
    public static final String APP_SUSPEND = "app_suspend";

    //APP卸载
    public static final String APP_UNINSTALL = "app_uninstall";
}
