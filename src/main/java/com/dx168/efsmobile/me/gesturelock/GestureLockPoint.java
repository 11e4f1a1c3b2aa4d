/*
 * Holds one point of the gesture grid: its centre coordinates, an index, and a state taken from
 * the three STATE_ constants.
 */
package com.dx168.efsmobile.me.gesturelock;

public class GestureLockPoint {
    // 点的状态
    public int state = 0;
    public static int STATE_NORMAL = 0;
    public static int STATE_CHECK = 1;
    public static int STATE_CHECK_ERROR = 2;
    // 中心点坐标
    public float x, y;
    public int index = 0;

    public GestureLockPoint() {
        super();
    }

    public GestureLockPoint(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }
}
