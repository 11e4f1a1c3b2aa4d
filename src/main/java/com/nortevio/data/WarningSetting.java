/*
 * One price alert as sent to and received from the server, plus a flag for the editing screen. The
 * constructor takes the values a new alert starts with. copy duplicates every field, so a screen
 * can change the copy with setPriceTarget or setOpen while the original keeps its values.
 */
package com.nortevio.data;

/**
 * One price alert of a device for an instrument (sid). id is given by the server; editing is
 * screen state only and is not sent.
 */
public class WarningSetting {
    /**
     * Boxed, so an alert made locally has a null id until one comes from the server.
     */
    private Long id;
    private String deviceId;
    private String sid;
    private double priceNow;
    private double priceTarget;
    /**
     * Public and true by default, so a newly built alert starts switched on.
     */
    public boolean isOpen = true;
    private long dtUpdateTime;
    /**
     * transient, so Java serialization and Gson's default setup both skip it, and it is never
     * sent.
     */
    private transient boolean editing;

    public WarningSetting(double priceTarget, String deviceId, double priceNow, String sid) {
        this.priceTarget = priceTarget;
        this.deviceId = deviceId;
        this.priceNow = priceNow;
        this.sid = sid;
    }

    public Long getId() {
        return id;
    }

    public double getPriceNow() {
        return priceNow;
    }

    public double getPriceTarget() {
        return priceTarget;
    }

    public void setPriceTarget(double priceTarget) {
        this.priceTarget = priceTarget;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public long getDtUpdateTime() {
        return dtUpdateTime;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Also copies id and the transient editing flag, so the copy stands for the same server alert
     * in the same screen state.
     */
    public WarningSetting copy() {
        WarningSetting copy = new WarningSetting(priceTarget, deviceId, priceNow, sid);
        copy.id = id;
        copy.isOpen = isOpen;
        copy.dtUpdateTime = dtUpdateTime;
        copy.editing = editing;
        return copy;
    }
}
