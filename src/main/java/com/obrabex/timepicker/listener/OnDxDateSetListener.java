/*
 * Receives a picked date and hour as four separate strings.
 */
package com.obrabex.timepicker.listener;

public interface OnDxDateSetListener {
  void onDateSet(String year, String month, String day, String hour);
}
