package com.prisalio.gbs.quote.network;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

/**
 * Supplies QuotePacket instances to the connection layer: a heartbeat built from the HEART_HEAT
 * command, and packets parsed from the stream with the same header-then-body logic as
 * QuotePacket.build.
 */
public class QuotePacketFactory implements PacketFactory {
    private Context context;

    public QuotePacketFactory(Context context) {
        this.context = context;
    }

    @Override
    public Packet getHeartBeat() {
        // Each call yields a new packet with body "{}", wLen 22 and a fresh sequence number.
        return new QuotePacket.PacketBuilder().withWCmd(Command.HEART_HEAT.getId()).build();
    }

    @Override
    public Packet buildPacket(BufferedSource readerBuffer) throws IOException {
        QuotePacket packet = new QuotePacket();
        packet.header = Header.build(readerBuffer);
        if (packet.header.wLen < 20) {
            throw new IOException("Invalid packet length: " + packet.header.wLen);
        }
        packet.jsonContent = readerBuffer.readString(packet.header.wLen - 20, Charset.forName("utf-8"));
        return packet;
    }

    @Override
    public Packet getAuthPacket() {
        return null;
    }
}
