/*
 * Passes the trading market's status to a subclass, both as a reply to QUERY_STATUS and when the
 * server pushes a status change. Each JSON body is parsed into a MarketStatus and handed to
 * onProcess. The packet methods are final, and onFailure does nothing unless overridden.
 */
package com.dx168.trade.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.MarketStatus;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class TradeStatusListener implements PacketListener {

    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        // A queried status and a pushed change reach the subclass through the same onProcess, with
        // no way to tell them apart.
        return tradePacket.header.wCmd == Command.QUERY_STATUS.getId() ||
                tradePacket.header.wCmd == Command.NOTIFICATION_STATUS_CHANGED.getId();
    }

    @Override
    public final void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            MarketStatus ms = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, MarketStatus.class);
            onProcess(ms);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public final void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public abstract void onProcess(MarketStatus r);

    /**
     * An empty default, so failures pass silently for subclasses that do not override it.
     */
    public void onFailure() {

    }
}
