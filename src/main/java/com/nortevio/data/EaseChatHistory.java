/*
 * One page of chat messages, with the total count, offset and page limit.
 */
package com.nortevio.data;

import java.util.List;

public class EaseChatHistory {
    public int total;
    public int offset;
    public int limit;
    public List<EaseChatMessage> data;
}
