/*
 * Adapts the shared socket library's connection to this package's PacketFactory, PacketListener
 * and ConnectionListener types by wrapping each in an anonymous adapter of the library type. The
 * adapters are kept in maps keyed by the caller's listener, so a later remove can find the exact
 * object that was registered with the superclass. Received and failed packets are cast to the
 * quote Packet and passed on together with this connection. On a reconnect, the subscription
 * cached in SubCache is sent again.
 */
package com.prisalio.gbs.quote.network;

import com.prisalio.gbs.quote.SubCache;
import com.prisalio.gbs.quote.listener.ConnectionListener;
import com.prisalio.gbs.quote.listener.PacketListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;

/**
 * The shared socket connection seen through the quote library's factory and listener types.
 */
public class SocketConnection extends com.nortevio.socketConnection.network.SocketConnection {

    /**
     * One adapter per caller listener; the maps are only touched inside the synchronized add and
     * remove methods.
     */
    private final Map<PacketListener, com.nortevio.socketConnection.listener.PacketListener> packetListeners = new HashMap<>();
    private final Map<ConnectionListener, com.nortevio.socketConnection.listener.ConnectionListener> connectionListeners = new HashMap<>();

    public void setFactory(final PacketFactory factory) {
        // A null factory is passed on as null; otherwise every call is forwarded, so heartbeat,
        // parsing and auth packets all come from the quote factory.
        super.setFactory(factory == null ? null : new com.nortevio.socketConnection.network.PacketFactory() {
            @Override
            public com.nortevio.socketConnection.network.Packet getHeartBeat() {
                return factory.getHeartBeat();
            }

            @Override
            public com.nortevio.socketConnection.network.Packet buildPacket(BufferedSource source) throws IOException {
                return factory.buildPacket(source);
            }

            @Override
            public com.nortevio.socketConnection.network.Packet getAuthPacket() {
                return factory.getAuthPacket();
            }
        });
    }

    /**
     * After a lost line is restored, the last subscription goes out again.
     */
    @Override
    protected void onConnected(boolean isReconnect) {
        // Resends only on a reconnect and only when a subscription has been cached; the first
        // connection sends nothing here.
        if (isReconnect && SubCache.lastQuote != null) {
            sendPacket(SubCache.lastQuote);
        }
    }

    public synchronized void addPacketListener(final PacketListener listener) {
        if (listener == null) {
            return;
        }
        // Reusing the stored adapter means adding the same listener twice hands the superclass the
        // same adapter object, not two separate wrappers.
        com.nortevio.socketConnection.listener.PacketListener adapter = packetListeners.get(listener);
        if (adapter == null) {
            adapter = new com.nortevio.socketConnection.listener.PacketListener() {
                @Override
                public boolean shouldProcess(com.nortevio.socketConnection.network.Packet packet) {
                    // Packets of other types never reach the caller's shouldProcess.
                    return packet instanceof Packet && listener.shouldProcess((Packet) packet);
                }

                @Override
                public void processReceiverPacket(com.nortevio.socketConnection.network.Packet packet,
                                                  com.nortevio.socketConnection.network.SocketConnection connection) {
                    // Hands on this quote-typed connection rather than the library instance passed
                    // in.
                    listener.processReceiverPacket((Packet) packet, SocketConnection.this);
                }

                @Override
                public void processSendFailPacket(com.nortevio.socketConnection.network.Packet packet,
                                                  com.nortevio.socketConnection.network.SocketConnection connection) {
                    listener.processSendFailPacket((Packet) packet, SocketConnection.this);
                }
            };
            packetListeners.put(listener, adapter);
        }
        super.addPacketListener(adapter);
    }

    public synchronized void removePacketListener(PacketListener listener) {
        // Drops the mapping first; for a listener that was never added this returns null and
        // nothing is removed from the superclass.
        com.nortevio.socketConnection.listener.PacketListener adapter = packetListeners.remove(listener);
        if (adapter != null) {
            super.removePacketListener(adapter);
        }
    }

    public synchronized void addConnectionListener(final ConnectionListener listener) {
        if (listener == null) {
            return;
        }
        // Same reuse rule as for packet listeners: one adapter per caller listener.
        com.nortevio.socketConnection.listener.ConnectionListener adapter = connectionListeners.get(listener);
        if (adapter == null) {
            adapter = new com.nortevio.socketConnection.listener.ConnectionListener() {
                @Override
                public void connected(com.nortevio.socketConnection.network.SocketConnection connection) {
                    // Listeners again receive this wrapper connection, not the library one.
                    listener.connected(SocketConnection.this);
                }

                @Override
                public void connectionClosed() {
                    listener.connectionClosed();
                }

                @Override
                public void connectionError(Exception e) {
                    listener.connectionError(e);
                }

                @Override
                public void reconnectingIn(int attemptNum) {
                    listener.reconnectingIn(attemptNum);
                }
            };
            connectionListeners.put(listener, adapter);
        }
        super.addConnectionListener(adapter);
    }

    public synchronized void removeConnectionListener(ConnectionListener listener) {
        // An unknown listener yields null, so the superclass is left untouched.
        com.nortevio.socketConnection.listener.ConnectionListener adapter = connectionListeners.remove(listener);
        if (adapter != null) {
            super.removeConnectionListener(adapter);
        }
    }
}
