/*
 * Handles login-related server packets and reports each one to a subclass as a Result plus a
 * verified flag. shouldProcess accepts four command ids. processReceiverPacket then branches on
 * the same id to decide how the Result is built. Both packet methods are final, so subclasses only
 * supply onProcess and onFailure.
 */
package com.dx168.trade.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.LoginResult;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.StatusCode;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class LoginListener implements PacketListener {

    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        // Accepts LOGIN, LOGIN_AGAIN, KICKED_OFF and CLOSE_BID. Only these four ids can reach the
        // branches below.
        return tradePacket.header.wCmd == Command.LOGIN.getId() ||
                tradePacket.header.wCmd == Command.LOGIN_AGAIN.getId() ||
                tradePacket.header.wCmd == Command.KICKED_OFF.getId() ||
                tradePacket.header.wCmd == Command.CLOSE_BID.getId();
    }

    @Override
    public final void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            if (tradePacket.header.wCmd == Command.LOGIN.getId()) {
                // A LOGIN reply is parsed as the richer LoginResult and passed on with verified
                // set to false.
                LoginResult lr = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, LoginResult.class);
                onProcess(lr, false);
            } else if (tradePacket.header.wCmd == Command.KICKED_OFF.getId()) {
                // KICKED_OFF builds its Result without reading the packet body. Only state is set,
                // to the KICKED_OFF status code.
                Result r = new Result();
                r.state = StatusCode.KICKED_OFF.getId();
                onProcess(r, false);
            } else if (tradePacket.header.wCmd == Command.CLOSE_BID.getId()) {
                Result r = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, Result.class);
                // The state parsed from the JSON is overwritten with the CLOSE_BID status code.
                // Subclasses can then tell this case apart by state alone.
                r.state = StatusCode.CLOSE_BID.getId();
                onProcess(r, false);
            } else {
                // Given shouldProcess, only LOGIN_AGAIN reaches this branch. It is the one case
                // delivered with verified set to true.
                Result r = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, Result.class);
                onProcess(r, true);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public final void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public abstract void onProcess(Result r, boolean verified);

    public abstract void onFailure();
}
