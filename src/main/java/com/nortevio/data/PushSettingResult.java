/*
 * Two raw string fields, so callers compare them as text, for example flag against 1.
 */
package com.nortevio.data;

/**
 * One push switch: dataType "11" news, "23" quotes; flag "1" is on.
 */
public class PushSettingResult {
    public String dataType;
    public String flag;
}
