/*
 * Handles the reply to a transfer-record query. It parses the JSON body into a
 * TransferRecordResult and passes it to onProcess. A send failure or any exception is reported
 * through onFailure.
 */
package com.dx168.trade.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.TransferRecordResult;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class TransferDetailListener implements PacketListener {

  @Override
  public boolean shouldProcess(Packet packet) {
    TradePacket tradePacket = (TradePacket) packet;
    // Only QUERY_TRANSFER_RECORD replies are matched. Each packet is handled on its own.
    return tradePacket.header.wCmd == Command.QUERY_TRANSFER_RECORD.getId();
  }

  @Override
  public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
    try {
      TradePacket tradePacket = (TradePacket) packet;
      TransferRecordResult hr = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, TransferRecordResult.class);
      onProcess(hr);
    } catch (Exception e) {
      e.printStackTrace();
      onFailure();
    }
  }

  @Override
  public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
    onFailure();
  }

  public abstract void onProcess(TransferRecordResult hr);

  public abstract void onFailure();
}
