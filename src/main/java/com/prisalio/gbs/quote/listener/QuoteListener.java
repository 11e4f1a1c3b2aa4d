/*
 * Turns quote pushes into typed callbacks. Packets carrying SUBSCRIBE_QUOTE or
 * SUBSCRIBE_QUOTE_BACK are parsed from JSON into a Quote and delivered to onProcess with their
 * Command. Parse errors and failed sends both call onFailure. Each received packet gets a fresh
 * Gson and a fresh Quote.
 */
package com.prisalio.gbs.quote.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisalio.gbs.quote.model.Quote;
import com.prisalio.gbs.quote.network.Command;
import com.prisalio.gbs.quote.network.Packet;
import com.prisalio.gbs.quote.network.QuotePacket;
import com.prisalio.gbs.quote.network.SocketConnection;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class QuoteListener implements PacketListener {

    private static final String TAG = "QuotationListener";

    @Override
    public boolean shouldProcess(Packet packet) {
        // The packet must be a QuotePacket; any other Packet type makes this cast throw
        // ClassCastException.
        QuotePacket quotePacket = (QuotePacket) packet;
        return (quotePacket.header.wCmd == Command.SUBSCRIBE_QUOTE.getId()
                || quotePacket.header.wCmd == Command.SUBSCRIBE_QUOTE_BACK.getId());
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socket) {
        try {
            QuotePacket quotePacket = (QuotePacket) packet;
            Gson gson = new Gson();
            // Gson fills Quote fields by exact name, so JSON keys such as LsPri or BP must match
            // the field names in Quote; missing keys leave the constructor defaults.
            Quote quote = (Quote) NBSGsonInstrumentation.fromJson(gson, quotePacket.jsonContent, Quote.class);
            if (quotePacket != null) {
                Log.d("lc", "quotePacket.jsonContent: " + quotePacket.jsonContent);
            }
            onProcess(Command.fromId(quotePacket.header.wCmd), quote);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // onFailure covers both a malformed payload here and a failed send below, so a
            // subclass cannot tell the two apart from the callback alone.
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection socket) {
        onFailure();
    }

    public abstract void onFailure();

    public abstract void onProcess(Command command, Quote quote);
}
