/*
 * Generic envelope. isSucces only returns success and says nothing about whether data is set.
 */
package com.nortevio.data;

/**
 * Envelope with a success flag; data may be null.
 */
public class Result<T> {
    public boolean success;
    public T data;

    public boolean isSucces() {
        return success;
    }
}
