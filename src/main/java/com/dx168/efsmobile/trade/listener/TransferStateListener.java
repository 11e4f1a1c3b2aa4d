/*
 * Socket packet listener that picks out transfer-in and transfer-out replies, parses their JSON
 * body into a Result, and passes the command id and result to a subclass's onProcess. A null
 * result means parsing failed or the packet could not be sent, so implementations must check for
 * null before reading fields.
 */
package com.dx168.efsmobile.trade.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.Result;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;

public abstract class TransferStateListener implements PacketListener {
    @Override
    public boolean shouldProcess(Packet packet) {
        // Assumes every packet offered here is a TradePacket; any other type throws
        // ClassCastException.
        TradePacket recevierPacket = (TradePacket) packet;
        if (recevierPacket.header.wCmd == Command.TRANSFER_IN_BACK.getId()
                || recevierPacket.header.wCmd == Command.TRANSFER_OUT_BACK.getId()) {
            return true;
        }
        return false;
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection server) {
        TradePacket recevierPacket = (TradePacket) packet;
        try {
            Result result = TradeGsonHelper.getGson().fromJson(recevierPacket.jsonContent, Result.class);
            onProcess(recevierPacket.header.wCmd, result);
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing errors reach the subclass as a null result instead of being rethrown.
            onProcess(recevierPacket.header.wCmd, null);
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection server) {
        TradePacket recevierPacket = (TradePacket) packet;
        onProcess(recevierPacket.header.wCmd, null);
    }

    public abstract void onProcess(int cmd, Result result);
}
