/*
 * One chat message record: sender, receiver, routing fields, content and status as strings, with
 * sendTimestamp and the ids kept as longs.
 */
package com.nortevio.data;

public class EaseChatMessage {
    public long id;
    public String org;
    public String from;
    public String to;
    public long csrId;
    public String direction;
    public String channel;
    public String app;
    public String format;
    public String type;
    public String biz;
    public String content;
    public String status;
    public long sendTimestamp;
    public String ext;
    public String attachmentId;
    public long customerId;
}
