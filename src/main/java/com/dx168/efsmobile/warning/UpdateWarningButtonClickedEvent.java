/*
 * Bus event carrying the confirm, cancel or delete Button clicked in a WarningSettingAdapter row,
 * whose tag holds the row position.
 */
package com.dx168.efsmobile.warning;

import android.widget.Button;

/**
 * 警报delete，confirm，cancel 事件
 */
public class UpdateWarningButtonClickedEvent {
    public Button button;

    public UpdateWarningButtonClickedEvent(Button button) {
        this.button = button;
    }
}
