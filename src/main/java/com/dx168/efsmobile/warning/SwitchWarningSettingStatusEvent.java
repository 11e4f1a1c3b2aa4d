/*
 * Bus event that WarningSettingAdapter posts after a row's toggle is flipped. It carries that
 * warning setting's id and its open flag, both read once when the event is constructed.
 */
package com.dx168.efsmobile.warning;

import com.nortevio.data.WarningSetting;

//修改警报的开关
public class SwitchWarningSettingStatusEvent {
    public Long id;
    public boolean isOpen;

    public SwitchWarningSettingStatusEvent(WarningSetting warningSetting) {
        this.id = warningSetting.getId();
        this.isOpen = warningSetting.isOpen;
    }
}
