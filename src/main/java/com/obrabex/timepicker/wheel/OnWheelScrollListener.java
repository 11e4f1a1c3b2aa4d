/*
 * Notified once when a wheel starts scrolling and once when it stops.
 */
package com.obrabex.timepicker.wheel;

public interface OnWheelScrollListener {
  void onScrollingStarted(WheelView wheel);

  void onScrollingFinished(WheelView wheel);
}
