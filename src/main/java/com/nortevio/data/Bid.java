package com.nortevio.data;

/**
 * Trade bid record. direction and way hold the int constants below, not booleans.
 */
public class Bid {
    /**
     * 招金
     */
    public static final int DIRECTION_BUY = 0;
    /**
     * 卖标
     */
    public static final int DIRECTION_SELL = 1;
    /**
     * 市价
     */
    public static final int WAY_MARKET_PRICE = 0;
    /**
     * 限价
     */
    public static final int WAY_LIMIT_PRICE = 1;

    public long id;
    public long refBidId;
    public String tradeName;
    public double openPrice;
    public double targetPrice;
    public double stopPrice;
    public long recordId;
    public String headImage;
    public String nickname;
    public String username;
    public long createTime;
    public String note;

    /**
     * 0：新标
     * 1：会员平仓
     * 2：系统平仓
     * 3：强制平仓
     * 4：公平风控平仓
     * 5：信任金不足平仓
     */
    public int type;
    /**
     * 做多或做空 {@link #DIRECTION_BUY} , {@link #DIRECTION_SELL}
     */
    public int direction;
    /**
     * 市价或限价 {@link #WAY_MARKET_PRICE} , {@link #WAY_LIMIT_PRICE}
     */
    public int way;
    /**
     * 仓位 0~100
     */
    public int position;

    public long roomId;
}
