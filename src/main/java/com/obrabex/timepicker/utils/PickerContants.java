/*
 * Bounds and format patterns for the picker wheels: MIN/MAX pairs for month, hour and minute, a
 * default first year with a YEAR_COUNT of 50, and two patterns where FORMAT zero-pads (7 → "07")
 * and DX_FORMAT does not (7 → "7").
 */
package com.obrabex.timepicker.utils;

public class PickerContants {

  public static final int DEFAULT_MIN_YEAR = 1970;
  public static final int YEAR_COUNT = 50;
  public static final int MIN_MONTH = 1;
  public static final int MAX_MONTH = 12;
  public static final int MIN_DAY = 1;
  public static final int MIN_HOUR = 0;
  public static final int MAX_HOUR = 23;
  public static final int MIN_MINUTE = 0;
  public static final int MAX_MINUTE = 59;
  public static final String FORMAT = "%02d";
  public static final String DX_FORMAT = "%d";
}
