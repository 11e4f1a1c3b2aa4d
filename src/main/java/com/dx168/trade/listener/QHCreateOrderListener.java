/*
 * Handles replies to QH order creation, both plain and conditional. It parses each JSON body as a
 * QHDelegateCallbackInfo and passes it to onProcess. Send failures and any exception go to
 * onFailure.
 */
package com.dx168.trade.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.QHDelegateCallbackInfo;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class QHCreateOrderListener implements PacketListener {

  @Override
  public boolean shouldProcess(Packet packet) {
    TradePacket tradePacket = (TradePacket) packet;
    // Both QH_CREATE_ORDER_BACK and QH_CREATE_CONDITIONAL_ORDER_BACK are accepted. A
    // conditional-order reply therefore reaches this class as a QHDelegateCallbackInfo.
    return tradePacket.header.wCmd == Command.QH_CREATE_ORDER_BACK.getId() ||
        tradePacket.header.wCmd == Command.QH_CREATE_CONDITIONAL_ORDER_BACK.getId();
  }

  @Override public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
    try {
      TradePacket tradePacket = (TradePacket) packet;
      QHDelegateCallbackInfo cr = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, QHDelegateCallbackInfo.class);
      onProcess(cr);
    } catch (Exception e) {
      // A broad catch: a failure thrown by the subclass's onProcess also triggers onFailure.
      e.printStackTrace();
      onFailure();
    }
  }

  @Override public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
    onFailure();
  }

  public abstract void onProcess(QHDelegateCallbackInfo cr);

  public abstract void onFailure();
}
