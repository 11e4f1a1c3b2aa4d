// Socket frame of the quote and trade server stand-ins (the real servers cannot be had here): the 20-byte
// big-endian header both lines use, then a UTF-8 JSON body.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Header: [0] 0xFF, [1] version 0, [2] encrypt 0, [3] fragment 0, [4] u16 wLen = 20 + body bytes, [6] u16 wCmd,
 * [8] u16 wSeq, [10] u16 wCrc 0, [12] u32 dwSID 0, [16] u16 wTotal, [18] u16 wCurSeq. The stand-ins always send
 * whole packets (wTotal 0); a reply carries the request's wCmd and wSeq.
 */
public final class Frame {
    public static final int HEADER = 20;

    public final int cmd;
    public final int seq;
    public final String body;

    public Frame(int cmd, int seq, String body) {
        this.cmd = cmd & 0xFFFF;
        this.seq = seq & 0xFFFF;
        this.body = body == null ? "{}" : body;
    }

    /** Blocks for one whole frame; fragments (wTotal > 1) are read as separate frames. */
    public static Frame read(DataInputStream in) throws IOException {
        byte[] h = new byte[HEADER];
        in.readFully(h);
        int len = u16(h, 4);
        if (len < HEADER) {
            throw new IOException("bad frame length " + len);
        }
        byte[] body = new byte[len - HEADER];
        in.readFully(body);
        return new Frame(u16(h, 6), u16(h, 8), new String(body, StandardCharsets.UTF_8));
    }

    public byte[] toBytes() {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        int len = HEADER + b.length;
        if (len > 0xFFFF) {
            throw new IllegalArgumentException("body too long for one frame: " + b.length);
        }
        byte[] out = new byte[len];
        out[0] = (byte) 0xFF;
        put16(out, 4, len);
        put16(out, 6, cmd);
        put16(out, 8, seq);
        System.arraycopy(b, 0, out, HEADER, b.length);
        return out;
    }

    /** The body as a JSON object; anything else (empty, array, broken) gives an empty object. */
    public JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    @Override
    public String toString() {
        return cmd + "_" + seq + " " + body;
    }

    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xFF) << 8) | (b[at + 1] & 0xFF);
    }

    private static void put16(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 8);
        b[at + 1] = (byte) v;
    }
}
