/*
 * Turns trade-day change notifications into typed callbacks. shouldProcess accepts only packets
 * whose header command is TRADE_DAY_CHANGE or INTERNATIONAL_TRADE_DAY_CHANGE.
 * processReceiverPacket parses the packet's JSON into a LiquidationInit and passes it with the
 * matching Command to the subclass's onProcess. Malformed JSON and failed sends both end in
 * onFailure.
 */
package com.prisalio.gbs.quote.listener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisalio.gbs.quote.model.LiquidationInit;
import com.prisalio.gbs.quote.network.Command;
import com.prisalio.gbs.quote.network.Packet;
import com.prisalio.gbs.quote.network.QuotePacket;
import com.prisalio.gbs.quote.network.SocketConnection;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class NotificationListener implements PacketListener {
    @Override
    public boolean shouldProcess(Packet packet) {
        // The packet must be a QuotePacket; any other Packet type makes this cast throw
        // ClassCastException.
        QuotePacket quotePacket = (QuotePacket) packet;
        return (quotePacket.header.wCmd == Command.TRADE_DAY_CHANGE.getId()
                || quotePacket.header.wCmd == Command.INTERNATIONAL_TRADE_DAY_CHANGE.getId());
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socket) {
        try {
            QuotePacket quotePacket = (QuotePacket) packet;
            Gson gson = new Gson();
            // Only JsonSyntaxException is caught below, so other runtime errors from parsing or
            // from onProcess reach the caller.
            LiquidationInit liquidationInit = (LiquidationInit) NBSGsonInstrumentation.fromJson(gson, quotePacket.jsonContent, LiquidationInit.class);
            onProcess(Command.fromId(quotePacket.header.wCmd), liquidationInit);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection socket) {
        onFailure();
    }

    public abstract void onFailure();

    public abstract void onProcess(Command command, LiquidationInit liquidationInit);
}
