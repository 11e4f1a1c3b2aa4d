/*
 * Mutable holder wrapping a single int direction in a public field.
 */
package com.dx168.efsmobile.quote;

public class NowDirection {

    public int value;

    public NowDirection(int direction) {
        value = direction;
    }
}
