/*
 * Creates heartbeat and auth packets and parses incoming packets from a byte stream.
 */
package com.prisalio.gbs.quote.network;

import java.io.IOException;

import okio.BufferedSource;

public interface PacketFactory {
    Packet getHeartBeat();

    Packet buildPacket(BufferedSource readerBuffer) throws IOException;

    Packet getAuthPacket();
}
