/*
 * Builds a request packet from a command and an optional JSON body; a null or empty body is never
 * passed to the builder, which keeps its default content.
 */
package com.prisalio.gbs.quote;

import android.text.TextUtils;

import com.prisalio.gbs.quote.network.Command;
import com.prisalio.gbs.quote.network.QuotePacket;

public class QuotePackageBuilder {

    public static QuotePacket buildPacket(Command wCmd, String jsonContent) {
        QuotePacket.PacketBuilder packetBuilder = new QuotePacket.PacketBuilder().withWCmd(wCmd.getId());
        if (!TextUtils.isEmpty(jsonContent)) {
            packetBuilder.withContent(jsonContent);
        }
        return packetBuilder.build();
    }

}
