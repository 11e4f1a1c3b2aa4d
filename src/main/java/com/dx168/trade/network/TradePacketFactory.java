/*
 * Supplies the socket connection layer with trade packets: a heartbeat with an empty JSON body,
 * incoming packets parsed through TradePacket.build, and a re-login packet built from the stored
 * trade password and login account. The context is kept only to look up that account.
 */
package com.dx168.trade.network;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.PacketFactory;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.Parameter;

import java.io.IOException;

import okio.BufferedSource;

public class TradePacketFactory implements PacketFactory {
    private Context context;

    public TradePacketFactory(Context context) {
        this.context = context;
    }

    @Override
    public Packet getHeartBeat() {
        return new TradePacket.PacketBuilder()
                .withWCmd(Command.HEART_HEAT.getId())
                .build();
    }

    @Override
    public Packet buildPacket(BufferedSource is) throws IOException {
        return TradePacket.build(is);
    }

    @Override
    public Packet getAuthPacket() {
        String tradePassword = TradeHelper.getTradePassword();
        String account = TradeHelper.getLoginAccount(context);
        Packet loginPacket = null;

        // Returns null when either credential is null or empty, so no auth packet exists until
        // both are stored.
        if (!TextUtils.isEmpty(tradePassword) && !TextUtils.isEmpty(account)) {
            Parameter.LoginParamter paramter = new Parameter.LoginParamter();
            paramter.tradePassword = tradePassword;
            paramter.traderId = account;
            paramter.usertype = 1;

            // withWCmd has to run first because withContent needs a header; the login JSON then
            // replaces the default "{}" body and sets wLen.
            loginPacket = new TradePacket.PacketBuilder()
                    .withWCmd(Command.LOGIN_AGAIN.getId())
                    .withContent(paramter.toJson()).build();
        }

        return loginPacket;

    }
}
