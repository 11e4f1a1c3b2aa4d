/*
 * Offers one static no-op hook; calling it never throws and enforces nothing.
 */
package com.dx168.efsmobile.utils;

public class ThreadPreconditions {
    // 目前不做任何检查
    public static void checkOnMainThread() {
    }
}
