/*
 * Parses the reply to a QH holding-list query into a single QHHoldingInfo and gives it to the
 * subclass. The receive and send-fail methods are final, so the flow cannot be changed. onFailure
 * has an empty default, so subclasses must override it to notice failures.
 */
package com.dx168.trade.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.QHHoldingInfo;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class QueryHoldingTotalListListener implements PacketListener {

    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == Command.QH_QUERY_HOLDING_LIST.getId();
    }

    @Override
    public final void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            QHHoldingInfo lr = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, QHHoldingInfo.class);
            onProcess(lr);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public final void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public abstract void onProcess(QHHoldingInfo lr);

    /**
     * Does nothing by default. A malformed body or a failed send is silently dropped unless a
     * subclass overrides this.
     */
    public void onFailure() {

    }

}
