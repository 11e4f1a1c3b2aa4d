/*
 * Receives the dialog that produced a selection and one long time value.
 */
package com.obrabex.timepicker.listener;

import com.obrabex.timepicker.TimePickerDialog;

public interface OnDateSetListener {
  void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
