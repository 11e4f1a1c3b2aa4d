/*
 * Turns a JSON string from a web page into a Navigation that Navigator.navigate acts on: type
 * picks the action, and the other fields carry its arguments. fromJson reads type first, then each
 * optional key only when present. Absent keys keep their defaults: url is "", the other strings
 * and data are null, hasSigned is false and accountType is 0.
 */
package com.dx168.efsmobile.webview;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class Navigation {

    /**
     * Null when fromJson fails before or while reading "type".
     */
    public NavigationPlace type; //路由type
    public String url="";
    public boolean hasSigned;
    public JSONObject data; //传递给H5的参数
    public int accountType;

    //使用share靠的几个字段
    public String link;//分享连接
    public String title;//标题
    public String desc;//描述
    public String imgUrl;//图片url


    /**
     * A parse failure is printed, not thrown. The half-filled object is still returned, and every
     * field after the failing key keeps its default.
     */
    public static Navigation fromJson(String json) {
        Navigation navigation = new Navigation();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            navigation.type = NavigationPlace.fromValue(jsonObject.getInt("type"));

            if (jsonObject.has("url")) {
                navigation.url = jsonObject.getString("url");
            }

            if (jsonObject.has("hasSigned")) {
                navigation.hasSigned = jsonObject.getBoolean("hasSigned");
            }

            if (jsonObject.has("detail")) {
                navigation.data = jsonObject.getJSONObject("detail");
            }

            if (jsonObject.has("accountType")) {
                navigation.accountType = jsonObject.getInt("accountType");
            }

            if (jsonObject.has("link")) {
                navigation.link = jsonObject.getString("link");
            }
            if (jsonObject.has("title")) {
                navigation.title = jsonObject.getString("title");
            }
            if (jsonObject.has("desc")) {
                navigation.desc = jsonObject.getString("desc");
            }
            if (jsonObject.has("imgUrl")) {
                navigation.imgUrl = jsonObject.getString("imgUrl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return navigation;
    }

    public String getDataJson() {
        // data is declared a JSONObject, so the instanceof test is false only for null, and
        // String.valueOf turns that into the text "null".
        return !(data instanceof JSONObject) ? String.valueOf(data) : NBSJSONObjectInstrumentation.toString((JSONObject)data);
    }
}
