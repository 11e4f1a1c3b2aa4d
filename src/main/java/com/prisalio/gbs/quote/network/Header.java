/*
 * Holds the fixed 20-byte packet header and parses it field by field from an okio source in wire
 * order, matching the layout QuotePacket writes back out.
 */
package com.prisalio.gbs.quote.network;

import java.io.IOException;

import okio.BufferedSource;

public class Header {

    public byte bStartFlag; // 包起始标志，这里使用 0xFF
    public byte bVer; //协议版本号
    public byte bEncryptFlag; //加密类型
    public byte bFrag;  //分包标识
    public int wLen; //整个协议长度，包括包头和所有内容
    public int wCmd; //协议命令
    public int wSeq; // 序列号
    public int wCrc; // CRC校验
    public long dwSID; // 课程ID
    public int wTotal; //分包时使用，后续包传包总数
    public int wCurSeq; //分包时使用，后续包传位置信息

    public static Header build(BufferedSource readerBuffer) throws IOException {
        Header header = new Header();
        header.bStartFlag = readerBuffer.readByte();
        header.bVer = readerBuffer.readByte();
        header.bEncryptFlag = readerBuffer.readByte();
        header.bFrag = readerBuffer.readByte();
        // okio reads big-endian, and masking with 0xffff turns each signed short into an unsigned
        // value from 0 to 65535, so a length byte pair of 0xFF 0xFF gives 65535, not -1.
        header.wLen = readerBuffer.readShort()&0xffff;
        header.wCmd = readerBuffer.readShort()&0xffff;
        header.wSeq = readerBuffer.readShort()&0xffff;
        header.wCrc = readerBuffer.readShort()&0xffff;
        header.dwSID = readerBuffer.readInt()&0xffffffff;
        header.wTotal = readerBuffer.readShort()&0xffff;
        header.wCurSeq = readerBuffer.readShort()&0xffff ;

        return header;
    }


}
