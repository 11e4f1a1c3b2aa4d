package com.nortevio.quotation;

/**
 * 乾坤指标推送. The quote line carries no such data, so none is ever delivered.
 */
public class Qiankun {
}
