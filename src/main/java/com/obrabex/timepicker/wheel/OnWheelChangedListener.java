/*
 * Notified when a wheel's value changes, given both old and new values.
 */
package com.obrabex.timepicker.wheel;

public interface OnWheelChangedListener {
  void onChanged(WheelView wheel, int oldValue, int newValue);
}
