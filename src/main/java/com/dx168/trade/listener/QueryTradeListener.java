/*
 * Turns the reply to a QUERY_TRADE_LIST command into a QueryTradeBean for a subclass. The JSON
 * body goes to onProcess, and a send failure or any exception goes to onFailure.
 */
package com.dx168.trade.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.gg.QueryTradeBean;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class QueryTradeListener implements PacketListener {

  @Override
  public boolean shouldProcess(Packet packet) {
    TradePacket tradePacket = (TradePacket) packet;
    // Only this single command id is matched. Each reply is delivered on its own, with nothing
    // merged across packets.
    return tradePacket.header.wCmd == Command.QUERY_TRADE_LIST.getId();
  }

  @Override
  public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
    try {
      TradePacket tradePacket = (TradePacket) packet;
      QueryTradeBean hr = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, QueryTradeBean.class);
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

  public abstract void onProcess(QueryTradeBean hr);

  public abstract void onFailure();
}
