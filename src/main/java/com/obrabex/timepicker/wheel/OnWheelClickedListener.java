/*
 * Notified when a wheel item is clicked, given that item's index.
 */
package com.obrabex.timepicker.wheel;

public interface OnWheelClickedListener {
  void onItemClicked(WheelView wheel, int itemIndex);
}
