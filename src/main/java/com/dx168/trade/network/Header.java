/*
 * Reads the fixed 20-byte packet header from an Okio source, field by field in wire order,
 * widening each two-byte and four-byte field to its unsigned value. TradePacket parses with this
 * and writes the same layout back out with matching narrowing casts.
 */
package com.dx168.trade.network;

import java.io.IOException;

import okio.BufferedSource;

public class Header {
    //start---
    public byte bStartFlag;             //1
    public byte bVer;                   //1
    public byte bEncryptFlag;           //1
    public byte bFrag;                   //1

    /**
     * Holds the whole packet length in bytes, header included, as an unsigned value from 0 to
     * 65535.
     */
    public int wLen;                    //2   //无符号的short
    public int wCmd;                    //2   //命令码，确定包体内容所用结构
    public int wSeq;                    //2
    public int wCrc;                    //2

    public long dwSID;                  //4  无符号的int
    public int wTotal;                  //2
    public int wCurSeq;                 //2
    //---end

    //总共20字节

    public static Header build(BufferedSource is) throws IOException {
        Header header = new Header();
        header.bStartFlag = is.readByte();
        header.bVer = is.readByte();
        header.bEncryptFlag = is.readByte();
        header.bFrag = is.readByte();
        // Masking with 0xffff undoes sign extension: a raw 0xFFFF reads as -1 and becomes 65535.
        header.wLen = is.readShort() & 0xffff;
        header.wCmd = is.readShort() & 0xffff;
        header.wSeq = is.readShort() & 0xffff;
        header.wCrc = is.readShort() & 0xffff;
        // The long mask keeps all 32 bits unsigned; an int result could not hold values above
        // Integer.MAX_VALUE.
        header.dwSID = is.readInt() & 0xffffffffL;
        header.wTotal = is.readShort() & 0xffff;
        header.wCurSeq = is.readShort() & 0xffff;

        return header;
    }
}
