/*
 * Keeps SocketConnection independent of the wire format: the reader thread calls buildPacket in a
 * loop, the timer thread asks for heartbeats, and connect asks for the auth packet.
 */
package com.nortevio.socketConnection.network;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Builds outgoing control packets and turns raw stream bytes into packets.
 */
public interface PacketFactory {
    Packet getHeartBeat();

    /**
     * Reads exactly one packet from the stream, blocking until it is complete.
     */
    Packet buildPacket(BufferedSource source) throws IOException;

    /**
     * Packet sent right after each connect when auto-auth is on; null means nothing to send.
     */
    Packet getAuthPacket();
}
