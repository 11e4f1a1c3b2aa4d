/*
 * Handles the server's reply to creating a QH conditional order. It parses the JSON body into a
 * QHConditionalCallbackInfo and hands it to the subclass's onProcess. A send failure or any
 * exception along the way is reported through onFailure.
 */
package com.dx168.trade.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.QHConditionalCallbackInfo;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class QHCreateConditionalOrderListener implements PacketListener {

  @Override public boolean shouldProcess(Packet packet) {
    TradePacket tradePacket = (TradePacket) packet;
    // QHCreateOrderListener also matches this command id, but it parses the same reply as
    // QHDelegateCallbackInfo instead.
    return tradePacket.header.wCmd == Command.QH_CREATE_CONDITIONAL_ORDER_BACK.getId();
  }

  @Override public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
    try {
      TradePacket tradePacket = (TradePacket) packet;
      QHConditionalCallbackInfo cr = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, QHConditionalCallbackInfo.class);
      onProcess(cr);
    } catch (Exception e) {
      e.printStackTrace();
      onFailure();
    }
  }

  @Override public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
    onFailure();
  }

  public abstract void onProcess(QHConditionalCallbackInfo cr);

  public abstract void onFailure();
}
