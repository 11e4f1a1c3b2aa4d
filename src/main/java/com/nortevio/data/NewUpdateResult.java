/*
 * Holds upgrade details as six plain public strings, including low_ver, new_ver and url.
 */
package com.nortevio.data;

/**
 * @desc 升级信息
 */

public class NewUpdateResult {
    public String low_ver;
    public String new_ver;
    public String remark;
    public String type;
    public String url;
    public String channel;
}
