/*
 * Receives server-pushed trade notifications, such as order, liquidation, limit-order and
 * gold-transfer feedback, and passes each one to a subclass. shouldProcess accepts seven
 * notification command ids. processReceiverPacket parses every body as a plain Result and tags it
 * with the Command it came from. That way one subclass can tell the notification kinds apart.
 */
package com.dx168.trade.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.Result;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class NotificationListener implements PacketListener {

    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        // Any of these seven ids is accepted. Every one of them is parsed the same way below, so
        // only the Command argument tells them apart.
        return tradePacket.header.wCmd == Command.NOTIFICATION_BID_COMMIT_FEEDBACK.getId()
                || tradePacket.header.wCmd == Command.NOTIFICATION_LIQUITATION_COMMIT_FEEDBACK.getId()
                || tradePacket.header.wCmd == Command.NOTIFICATION_LIMIT_DELEGATE_FEEDBACK.getId()
                || tradePacket.header.wCmd == Command.NOTIFICATION_LIMIT_LIQUITATION_FEEDBACK.getId()
                || tradePacket.header.wCmd == Command.NOTIFICATION_RESET_LIMIT_FEEDBACK.getId()
                || tradePacket.header.wCmd == Command.NOTIFICATION_TRANSFER_GOLD.getId()
                || tradePacket.header.wCmd == Command.NOTIFICATION_LIMIT_SUCCEED_FEEDBACK.getId();
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            Result r = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, Result.class);
            // Command.fromId turns the numeric header id back into the enum constant. Subclasses
            // can switch on it instead of comparing raw ids.
            onProcess(Command.fromId(tradePacket.header.wCmd), r);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public abstract void onProcess(Command command, Result r);

    public abstract void onFailure();
}
