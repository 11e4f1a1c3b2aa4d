/*
 * Unchecked, so a method can throw it without declaring it.
 */
package com.nortevio.chart.exception;

/**
 * Thrown by a method that only a subclass implements.
 */
public class NotImplementedException extends RuntimeException {

    public NotImplementedException(String message) {
        super(message);
    }
}
