/*
 * Reply for chat setup, where isSuccess counts only code 1 as success. The payload comes either as
 * a typed list or as a DataBean. A DataBean carries the IM server addresses, the login name and
 * password, avatars, a welcome text and a nested InfoBean.
 */
package com.nortevio.data.yg;

import java.util.List;

public class ChatConfigInfo<T> {
  public int code;
  public String message = "";
  public List<T> datas;
  public DataBean data;

  public boolean isSuccess() {
    return code == 1;
  }

  public static class DataBean {
    //初始化im服务器
    public String xmppURL = "";
    public String apiURL = "";
    public String appkey = "";

    //初始化im登录的用户名和密码
    public String adviser = "";
    public String password = "";
    public String username = "";

    public String advisername = "";
    public String nickname = "";

    //用户头像
    public String adveserimg = "";
    public String userimg = "";

    public String welcome = "";

    /**
     * Stays null when the JSON has no info object, so check it before use.
     */
    public InfoBean info;
  }

  public static class InfoBean {
    public String code = "";
    public String cusId = "";// advisorId
    public String crmcusname = "";
    public String nickname = "";
    public String headImage = "";
    public String userimg = "";
  }
}
