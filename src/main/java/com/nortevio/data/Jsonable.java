/*
 * Lets a class return itself as a JSON string, as GSubArray does.
 */
package com.nortevio.data;

/**
 * 能转换为Json的类
 *
 */
public interface Jsonable {
    public String toJson();
}
