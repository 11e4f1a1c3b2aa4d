/*
 * Wraps a response whose payload is a list of T, one detail T and a set of open codes.
 */
package com.nortevio.data;

import java.util.List;

/**
 * 数组形式返回的结果
 */

public class ArrayResult<T> {

    public String code;
    public String errMsg;
    public List<T> list;
    public T detail;
    public String[] openCodes;

}
