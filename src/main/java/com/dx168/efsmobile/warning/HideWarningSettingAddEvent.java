/*
 * Empty marker event that WarningSettingAdapter posts on the bus whenever a setting row is
 * clicked.
 */
package com.dx168.efsmobile.warning;

public class HideWarningSettingAddEvent {
}
