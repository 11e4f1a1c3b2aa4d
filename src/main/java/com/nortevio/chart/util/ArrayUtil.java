/*
 * Two static helpers: one returns a new float array one element longer with a value appended, the
 * other indexes a list by each item's key.
 */
package com.nortevio.chart.util;

import com.nortevio.chart.lsp.bean.KeyInterface;

import java.util.HashMap;
import java.util.List;

public class ArrayUtil {

    /**
     * 将新数值添加
     */
    public static float[] copyAndAdd(float[] originalData, float value) {
        float[] newData = new float[originalData.length + 1];
        System.arraycopy(originalData, 0, newData, 0, originalData.length);
        newData[newData.length - 1] = value;
        return newData;
    }


    /**
     * list集合转换为map
     */
    public static <T extends KeyInterface> HashMap<String, T> list2Map(List<T> tList){
        HashMap<String, T> map = new HashMap<String, T>();
        // If keys repeat, the later item wins; a null list throws NullPointerException.
        for (T t : tList) {
            map.put(t.getKey(), t);
        }
        return map;
    }
}
