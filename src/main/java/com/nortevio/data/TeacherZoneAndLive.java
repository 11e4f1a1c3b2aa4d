package com.nortevio.data;

/**
 * Base of Point.
 */
public class TeacherZoneAndLive {
}
