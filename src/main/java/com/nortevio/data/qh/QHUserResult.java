/*
 * Generic reply wrapper with a numeric code, a message and a payload of type T.
 */
package com.nortevio.data.qh;

public class QHUserResult<T> {
    public int code;
    public String msg;
    public T data;
}
