/*
 * Persists objects as JSON strings in one preferences file, "sp_cache_home_data", and reads them
 * back by key. Single objects map straight from JSON to the given class. Lists are parsed as
 * List<Object> first, then each element is turned back into JSON and mapped to the element class.
 * Every Gson call here goes through NBSGsonInstrumentation, because a freshly built Gson always
 * passes the instanceof test.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.tools.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class CacheUtil {
    public CacheUtil() {
    }

    /**
     * Serialization or storage errors are printed and dropped, so the caller is not told that the
     * save failed.
     */
    public static <T> void saveData(Context context, String key, T t) {
        try {
            Gson gson = new Gson();
            SharedPreferenceUtil.saveString(context, "sp_cache_home_data", key,
                    !(gson instanceof Gson)?gson.toJson(t): NBSGsonInstrumentation.toJson((Gson)gson, (Object)t));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A missing key reads as "" and returns null. Malformed JSON is not caught here, so the parse
     * exception reaches the caller.
     */
    public static <T> T getData(Context context, String key, Class<T> classT) {
        String data = SharedPreferenceUtil.getSharedPreference(context, "sp_cache_home_data").getString(key, "");
        Object t = null;
        if(!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            t = !(gson instanceof Gson)?gson.fromJson(data, classT):NBSGsonInstrumentation.fromJson((Gson)gson, (String)data, (Class)classT);
        }

        return (T)t;
    }

    public static <T> void saveDatas(Context context, String key, List<T> tDatas) {
        try {
            Gson gson = new Gson();
            SharedPreferenceUtil.saveString(context, "sp_cache_home_data", key,
                    !(gson instanceof Gson)?gson.toJson(tDatas):NBSGsonInstrumentation.toJson((Gson)gson, tDatas));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null, not an empty list, for a missing key, for a stored empty array, or for any
     * exception. For example, stored "[]" parses to an empty list, the loop is skipped, and data
     * stays null.
     */
    public static <T> List<T> getDatas(Context context, String key, Class<T> cls) {
        try {
            String datas = SharedPreferenceUtil.getSharedPreference(context, "sp_cache_home_data").getString(key, "");
            Object data = null;
            if(!TextUtils.isEmpty(datas)) {
                ArrayList resultList = new ArrayList();
                Gson gson = new Gson();
                Type type = (new TypeToken<List<Object>>() {
                }).getType();
                List list = (List)(!(gson instanceof Gson)?gson.fromJson(datas, type):NBSGsonInstrumentation.fromJson((Gson)gson, (String)datas, (Type)type));
                if(list != null && !list.isEmpty()) {
                    // Needs a public no-arg constructor; without one, newInstance throws and the
                    // method returns null. The instance is used only to supply the class that
                    // elements are mapped to.
                    Object newInstance = cls.newInstance();
                    // Resolves to the same class as cls, since newInstance builds exactly that
                    // class.
                    Class resultCls = Class.forName(newInstance.getClass().getName());
                    data = new ArrayList();
                    Iterator iterator = list.iterator();

                    while(iterator.hasNext()) {
                        Object o = iterator.next();
                        Gson result = new Gson();
                        // each element is a generic map, so it is serialized back to JSON before mapping to the target class
                        String json = result.toJson(o);
                        Object t = !(result instanceof Gson)?result.fromJson(json, resultCls):
                                NBSGsonInstrumentation.fromJson((Gson)result, (String)json, (Class)resultCls);
                        ((List)data).add(t);
                    }
                }
            }

            return (List)data;
        } catch (Exception e) {
            e.printStackTrace();

            try {
                return null;
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return null;
        }
    }
}
