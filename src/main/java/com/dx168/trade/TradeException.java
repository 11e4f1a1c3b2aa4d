/*
 * A checked error, extending Throwable, that carries an ErrorCode, the reason text repeated in
 * msg, and an optional status code that stays 0 unless the three-argument constructor sets it.
 */
package com.dx168.trade;

import com.dx168.trade.model.ErrorCode;

public class TradeException extends Throwable {
    public int status = 0;//状态码
    public String msg = "";//日志报错信息
    public ErrorCode errorCode;

    public TradeException(ErrorCode errorCode, String reason) {
        super(reason);
        this.errorCode = errorCode;
        this.msg = reason;
    }

    public TradeException(ErrorCode errorCode, String reason, int status) {
        super(reason);
        this.errorCode = errorCode;
        this.msg = reason;
        this.status = status;
    }
}
