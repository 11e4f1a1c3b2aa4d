package com.nortevio.data;

/**
 * Latest bulletin; LaunchActivityHandler stores a HomePopWindowMessageBean and reads it back as
 * this type, so it has the same shape.
 */
public class TopMessage extends HomePopWindowMessageBean {
}
