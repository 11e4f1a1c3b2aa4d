/*
 * Represents one quote protocol packet: a 20-byte Header plus a UTF-8 JSON body. build parses
 * incoming packets; PacketBuilder assembles outgoing ones with a shared sequence number and a wLen
 * kept equal to header plus body, and toBytes serializes them.
 */
package com.prisalio.gbs.quote.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * 描述:
 * Lane 0    : 包起始标志，这里使用 0xFF
 * Lane 1    : 协议版本
 * Lane 2    : 加密标志
 * Lane 3    : 分包标识
 * Lane 4~5  : 整个协议长度，包括包头和所有内容
 * Lane 6~7  : 协议命令
 * Lane 8~9  : 序列号
 * Lane 10~11: CRC校验
 * Lane 12~15: 课程ID
 * Lane 16~17: 分包时使用，后续包传包总数
 * Lane 18~19: 分包时使用，后续包传位置信息
 * Lane 20~  : JSON 内容
 */

public class QuotePacket extends Packet {
    public static final String EMPTY_CONTENT = "{}";
    public static final byte START_FLAG = (byte) 0xFF;
    public Header header;
    public String jsonContent;
    private static final String TAG = "Packet";
    private static short sequence;

    @Override
    public String getBody() {
        return jsonContent;
    }

    @Override
    public void setBody(String body) {
        this.jsonContent = body;
    }

    /**
     * Returns the current value and then increments it; once it reaches Short.MAX_VALUE it
     * restarts at 0, so issued numbers run from 0 to 32766 and never go negative.
     */
    private static synchronized short nextSequence() {
        if (sequence == Short.MAX_VALUE) {
            sequence = 0;
        }
        return sequence++;
    }

    @Override
    public byte[] toBytes() {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(outputStream));
            writeHeader(sink);
            if (jsonContent != null) {
                ByteString byteContent = ByteString.encodeUtf8(this.jsonContent);
                sink.write(byteContent);
            }
            sink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outputStream.toByteArray();
    }

    private void writeHeader(BufferedSink bufferSink) throws IOException {
        bufferSink.writeByte(header.bStartFlag);
        bufferSink.writeByte(header.bVer);
        bufferSink.writeByte(header.bEncryptFlag);
        bufferSink.writeByte(header.bFrag);
        // Casting back to short writes the low 16 bits, the inverse of the unsigned masking in
        // Header.build.
        bufferSink.writeShort((short) header.wLen);
        bufferSink.writeShort((short) header.wCmd);
        bufferSink.writeShort((short) header.wSeq);
        bufferSink.writeShort((short) header.wCrc);
        bufferSink.writeInt((int) header.dwSID);
        bufferSink.writeShort((short) header.wTotal);
        bufferSink.writeShort((short) header.wCurSeq);
    }

    @Override
    public String getPacketId() {
        // Pairs command and sequence, e.g. command 1004 with sequence 7 gives 1004_7.
        return header.wCmd + "_" + header.wSeq;
    }

    /**
     * Unlike getPacketId this ignores the sequence, so all packets of one command share a key.
     */
    public String getPacketKey() {
        return String.valueOf(header.wCmd);
    }

    @Override
    public boolean isHeartBeatPacket() {
        return header.wCmd == Command.HEART_HEAT.getId();
    }

    @Override
    public boolean isAuthPacket() {
        return true;
    }

    @Override
    public boolean isShouldWaitAuth() {
        return false;
    }

    @Override
    public boolean hasNextSubPacket() {
        // With wTotal 3, positions 0 and 1 report more to come and 2 is last; a wTotal of 0 or 1
        // means the packet is unsplit.
        if (header.wTotal > 1 && header.wCurSeq < (header.wTotal - 1)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        Log.d(TAG, "" + header.wCmd);
        if (Command.fromId(header.wCmd) != null)
            return "wCmd: " + Command.fromId(header.wCmd).name() + ", packetId: " + getPacketId() + ", wSeq: " + header.wSeq + ", body: " + jsonContent;
        return "";
    }

    public static QuotePacket build(BufferedSource readerBuffer) throws IOException {
        QuotePacket packet = new QuotePacket();
        packet.header = Header.build(readerBuffer);
        // wLen counts the header too, so anything below 20 cannot describe a packet and would give
        // a negative body size.
        if (packet.header.wLen < 20) {
            throw new IOException("Invalid packet length: " + packet.header.wLen);
        }
        // Reads exactly the body, e.g. wLen 22 consumes two bytes, leaving the source at the next
        // packet's start.
        packet.jsonContent = readerBuffer.readString(packet.header.wLen - 20, Charset.forName("utf-8"));
        return packet;
    }

    /**
     * Set a header first, via withHeader or withWCmd, then call withContent; withWCmd resets the
     * body to "{}", so calling it after withContent discards the content.
     */
    public static class PacketBuilder {

        private QuotePacket packet = new QuotePacket();

        public PacketBuilder withHeader(Header header) {
            this.packet.header = header;
            // The supplied header's own wSeq is overwritten with a fresh number.
            this.packet.header.wSeq = QuotePacket.nextSequence();
            return this;
        }

        public PacketBuilder withWCmd(int wCmd) {
            if (this.packet.header == null) {
                this.packet.header = new Header();
                this.packet.header.wSeq = QuotePacket.nextSequence();
            }
            this.packet.header.bStartFlag = START_FLAG;
            this.packet.header.wCmd = wCmd;
            return this.withContent(EMPTY_CONTENT);
        }

        public PacketBuilder withContent(String jsonContent) {
            if (this.packet.header == null) {
                throw new RuntimeException("Header must be set before content");
            }
            this.packet.jsonContent = jsonContent;
            // Length is measured in UTF-8 bytes, not chars: "{}" gives 22, and a two-char body of
            // CJK text gives 26.
            this.packet.header.wLen = ByteString.encodeUtf8(this.packet.jsonContent).size() + 20;
            return this;
        }

        public QuotePacket build() {
            return this.packet;
        }
    }
}
