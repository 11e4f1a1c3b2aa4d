/*
 * Turns the server's reply to a QUERY_ORDER command into an OrderResult for a subclass.
 * shouldProcess picks the packets by command id, and processReceiverPacket parses the JSON body
 * and hands it to onProcess. A send failure or any exception during parsing or delivery ends in
 * onFailure.
 */
package com.dx168.trade.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.OrderResult;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class CancelOrderListener implements PacketListener {

    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        // The match uses the QUERY_ORDER id, so this listener gets the same packets as any other
        // listener keyed on that command.
        return tradePacket.header.wCmd == Command.QUERY_ORDER.getId();
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            OrderResult cr = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, OrderResult.class);
            onProcess(cr);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public abstract void onProcess(OrderResult cr);

    public abstract void onFailure();
}
