package com.nortevio.data;

/**
 * Splash window answer; the same endpoint and shape as the home popup.
 */
public class HomePopWindowMessage extends HomePopWindowMessageBean {
}
