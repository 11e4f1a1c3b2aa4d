/*
 * Carries an ErrorCode plus a reason. Because it extends Throwable directly, it is a checked type
 * that is neither an Exception nor an Error.
 */
package com.dx168.efsmobile.config.exception;

import com.dx168.trade.model.ErrorCode;

/**
 * Ends the config update chain, e.g. when every local file is already up to date.
 */
public class ConfigExecption extends Throwable {
    public ErrorCode errorCode;

    public ConfigExecption(ErrorCode errorCode, String reason) {
        super(reason);
        this.errorCode = errorCode;
    }
}
