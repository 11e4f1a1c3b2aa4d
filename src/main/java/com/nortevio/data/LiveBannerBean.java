package com.nortevio.data;

public class LiveBannerBean {

    /**
     * id : 26
     * status : 2
     * roomName : Live
     * roomNo : qhzbpt73474
     * companyId : 77759
     * introduction : bfyyjhg
     * settings : {"banner":true,"enable":true}
     * roomVideoBean : null
     * baseFocus : 0
     */

    public int id;
    public int status;
    public String roomName;
    public String roomNo;
    public int companyId;
    public String image;
    public String thumb;
    public String introduction;
    public String headImage;
    /**
     * Settings arrive as JSON text, e.g. {"banner":true,"enable":true}, and are kept unparsed
     * here.
     */
    public String settings;
    /**
     * Typed as Object because the sample value is null, so Gson fills it with generic maps or
     * lists if present.
     */
    public Object roomVideoBean;
    public int baseFocus;
}
