/*
 * Models one packet of the trade socket protocol as a Header plus a UTF-8 JSON body, and converts
 * it between wire bytes and objects. Incoming data is parsed by build, which reads the header and
 * then exactly the body length it declares. Outgoing packets come from PacketBuilder, which takes
 * a process-wide sequence number and keeps wLen in step with the body. toBytes writes the header
 * and body, and the remaining overrides classify packets by command code for the connection layer.
 */
package com.dx168.trade.network;

import android.util.Log;

import com.nortevio.socketConnection.network.Packet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class TradePacket extends Packet {
    public static final String EMPTY_CONTENT = "{}";
    private static final String TAG = "Packet";

    public static final byte START_FLAG = (byte) 0xFF;

    public Header header;

    //包体
    public String jsonContent;
    /**
     * Shared by all builders in the process, so access goes through the synchronized nextSequence.
     */
    private static short sequence = 0;

    private static synchronized short nextSequence() {
        // Returned values run from 0 to 32766: after 32766 is handed out, the stored 32767 is
        // reset and the next call returns 0.
        if (sequence == Short.MAX_VALUE) {
            sequence = 0;
        }
        return sequence++;
    }

    //解包的构造方法
    public static TradePacket build(BufferedSource source) throws IOException {
        TradePacket packet = new TradePacket();
        packet.header = Header.build(source);
        // wLen counts the 20 header bytes too, so a wLen of 25 means a 5-byte body.
        packet.jsonContent = source.readString(
                packet.header.wLen - 20, Charset.forName("utf-8"));
        return packet;
    }


    public static class PacketBuilder {

        private TradePacket packet = new TradePacket();

        public PacketBuilder withHeader(Header header) {
            this.packet.header = header;
            // Overwrites any sequence already in the given header; start flag and wLen are left as
            // given.
            this.packet.header.wSeq = nextSequence();
            return this;
        }

        public PacketBuilder withWCmd(int wCmd) {
            if (this.packet.header == null) {
                this.packet.header = new Header();
                this.packet.header.wSeq = nextSequence();
            }
            this.packet.header.bStartFlag = START_FLAG;
            this.packet.header.wCmd = wCmd;
            // Resets the body to "{}", so a bare command packet has wLen 22; a later withContent
            // replaces it.
            return this.withContent(EMPTY_CONTENT);
        }

        public PacketBuilder withContent(String content) {
            if (this.packet.header == null) {
                throw new RuntimeException("Header must be set before content");
            }
            this.packet.jsonContent = content;
            // Length is counted in UTF-8 bytes, not chars: a body of "é" adds 2, giving wLen 22.
            this.packet.header.wLen = ByteString.encodeUtf8(content).size() + 20;
            return this;
        }

        public TradePacket build() {
            return packet;
        }
    }

    @Override
    public String getBody() {
        return jsonContent;
    }

    @Override
    public void setBody(String body) {
        this.jsonContent = body;
    }

    /**
     * Header fields go out as stored, so wLen reflects whatever the builder or parser last set,
     * not a recount of jsonContent.
     */
    @Override
    public byte[] toBytes() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedSink bufferedSink = null;
        try {
            bufferedSink = Okio.buffer(Okio.sink(byteArrayOutputStream));

            //将头部信息写进byteArrayOutputStream
            writeHeader(bufferedSink);

            //写入包体
            if (this.jsonContent != null) {
                ByteString bytString = ByteString.encodeUtf8(this.jsonContent);
                bufferedSink.write(bytString);
            }

            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    private void writeHeader(BufferedSink bufferedSink) throws IOException {
        bufferedSink.writeByte(header.bStartFlag);
        bufferedSink.writeByte(header.bVer);
        bufferedSink.writeByte(header.bEncryptFlag);
        bufferedSink.writeByte(header.bFrag);
        //(short)强制转换两字节
        bufferedSink.writeShort((short) header.wLen);
        bufferedSink.writeShort((short) header.wCmd);
        bufferedSink.writeShort((short) header.wSeq);
        bufferedSink.writeShort((short) header.wCrc);
        bufferedSink.writeInt((int) header.dwSID);
        bufferedSink.writeShort((short) header.wTotal);
        bufferedSink.writeShort((short) header.wCurSeq);
    }

    @Override
    public String getPacketId() {
        // Command and sequence together, e.g. command 3 with sequence 17 gives "3_17".
        return header.wCmd + "_" + header.wSeq;
    }

    public String getPacketKey() {
        return String.valueOf(header.wCmd);
    }

    @Override
    public boolean isHeartBeatPacket() {
        return header.wCmd == Command.HEART_HEAT.getId();
    }

    @Override
    public boolean isAuthPacket() {
        return header.wCmd == Command.LOGIN.getId() || header.wCmd == Command.LOGIN_AGAIN.getId();
    }

    //登录指令处理
    @Override
    public boolean isShouldWaitAuth() {
        // True for every command except the login, re-login, verification code and password reset
        // ones.
        return header.wCmd != Command.LOGIN.getId()
                && header.wCmd != Command.LOGIN_AGAIN.getId()
                && header.wCmd != Command.GET_VARIF_CODE.getId()
                && header.wCmd != Command.RESET_PASSWORD.getId();
    }

    //分包处理

    @Override
    public boolean hasNextSubPacket() {
        // wCurSeq is zero-based: with wTotal 3, parts 0 and 1 report a next part and part 2 does
        // not; wTotal 0 or 1 means no fragmentation.
        return header.wTotal > 1 && header.wCurSeq < header.wTotal - 1;
    }

    @Override
    public String toString() {
        Log.d(TAG, header.wCmd + "");
        // Commands that Command.fromId does not recognise render as an empty string.
        return Command.fromId(header.wCmd) != null ?
                "wCmd: " + Command.fromId(header.wCmd).name() + ", packetId: " + getPacketId() + ", wSeq: "+header.wSeq + ", body: " + jsonContent : "";
    }

}
