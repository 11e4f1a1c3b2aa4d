/*
 * Contract for handlers of packets with payload type T: a filter test, plus callbacks for a
 * received packet and for a packet whose send failed.
 */
package com.prisalio.gbs.quote.listener;

import com.prisalio.gbs.quote.network.Packet;
import com.prisalio.gbs.quote.network.SocketConnection;

public interface PacketListener<T> {
    boolean shouldProcess(Packet<T> packet);

    void processReceiverPacket(Packet<T> packet, SocketConnection socket);

    void processSendFailPacket(Packet<T> packet, SocketConnection socket);
}
