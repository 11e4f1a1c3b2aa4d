/*
 * Defines what SocketConnection needs from a frame: its bytes, its body, the id that matches
 * replies, and flags for heartbeat, auth and fragments. It also holds the send stamp used for
 * timeouts.
 */
package com.nortevio.socketConnection.network;

/**
 * One frame on the wire. SocketConnection stamps it when it is sent; it expires when no reply
 * with the same packet id came within the connection's send timeout.
 */
public abstract class Packet {

    private volatile long sendTime;
    private volatile int timeout;

    public abstract String getBody();

    public abstract void setBody(String body);

    public abstract byte[] toBytes();

    /**
     * Key that a reply carries too, so it can be matched to its request.
     */
    public abstract String getPacketId();

    public abstract boolean isHeartBeatPacket();

    public abstract boolean isAuthPacket();

    /**
     * True when the packet may only be written once the connection is authed.
     */
    public abstract boolean isShouldWaitAuth();

    /**
     * True for every fragment of a split packet except the last one.
     */
    public abstract boolean hasNextSubPacket();

    /**
     * An unsent packet (sendTime 0) never expires, and neither does one with a timeout of 0. A
     * packet sent at t with timeout 15000 counts as expired from t + 15000 ms.
     */
    public boolean isExpired() {
        return sendTime > 0 && timeout > 0 && System.currentTimeMillis() - sendTime >= timeout;
    }

    void markSent(int timeout) {
        this.timeout = timeout;
        this.sendTime = System.currentTimeMillis();
    }
}
