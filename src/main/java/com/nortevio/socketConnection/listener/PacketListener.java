/*
 * SocketConnection offers every received packet, and every sent packet that failed or timed out,
 * to each listener; the matching callback runs only when shouldProcess returns true.
 */
package com.nortevio.socketConnection.listener;

import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

/**
 * A listener picks the packets it wants with shouldProcess and then receives them, or the packets
 * of its kind that could not be sent or got no reply in time.
 */
public interface PacketListener {
    boolean shouldProcess(Packet packet);

    void processReceiverPacket(Packet packet, SocketConnection socketConnection);

    void processSendFailPacket(Packet packet, SocketConnection socketConnection);
}
