/*
 * Maps numeric result codes to fixed Chinese messages for display. Codes 0 to 14 cover session,
 * login, user and permission states. The 3001 to 3038 group covers bank and futures currency
 * exchange failures. 999999 reports that the bank and futures submission result is still awaited.
 */
package com.dx168.efsmobile.trade.util;

public class Feedback {

    /**
     * Codes are matched exactly and there is no default branch, so any unlisted code keeps the
     * empty string set below. That includes negatives and the gaps inside the ranges, such as 15
     * or 3003. Callers can treat "" as an unknown code.
     */
    public static String query(int code) {
        String message = "";
        switch (code) {
            // Code 0 reports normal status and still yields a non-empty message, so an empty
            // result, not this one, marks an unrecognised code.
            case 0:
                message = "系统正常";
                break;
            case 1:
                message = "不在已同步状态";
                break;
            case 2:
                message = "会话信息不一致";
                break;
            case 3:
                message = "不合法的登录";
                break;
            case 4:
                message = "用户不活跃";
                break;
            case 5:
                message = "重复的登录";
                break;
            case 6:
                message = "还没有登录";
                break;
            case 7:
                message = "还没有初始化";
                break;
            case 8:
                message = "前置不活跃";
                break;
            case 9:
                message = "无此权限";
                break;
            case 10:
                message = "修改别人的口令";
                break;
            case 11:
                message = "找不到该用户";
                break;
            case 12:
                message = "找不到该经纪公司";
                break;
            case 13:
                message = "找不到投资者";
                break;
            case 14:
                message = "原口令不匹配";
                break;
            // From here every message carries the same currency-exchange prefix. The numbering
            // skips values such as 3003, 3004 and 3008, and those return "".
            case 3001:
                message = "银期换汇：取平台流水号错误";
                break;
            case 3002:
                message = "银期换汇：不合法的转账银行";
                break;
            case 3005:
                message = "银期换汇：处理中";
                break;
            case 3006:
                message = "银期换汇：交易超时";
                break;
            case 3007:
                message = "银期换汇：找不到记录";
                break;
            case 3009:
                message = "银期换汇：连接主机失败";
                break;
            case 3010:
                message = "银期换汇：发送失败";
                break;
            case 3011:
                message = "银期换汇：迟到应答";
                break;
            case 3017:
                message = "银期换汇：数据库操作错误";
                break;
            case 3019:
                message = "银期换汇：没有签到";
                break;
            case 3020:
                message = "银期换汇：已经签到";
                break;
            case 3021:
                message = "银期换汇：金额或次数超限";
                break;
            case 3022:
                message = "银期换汇：这一时间段不能换汇";
                break;
            case 3023:
                message = "银期换汇：银行主机错";
                break;
            case 3026:
                message = "银期换汇：机构没有签约";
                break;
            case 3030:
                message = "银期换汇：换汇系统忙，稍后再试";
                break;
            case 3035:
                message = "银期换汇：该币种代码不支持";
                break;
            case 3036:
                message = "银期换汇：银行帐号不正确";
                break;
            case 3037:
                message = "银期换汇：银行帐户余额不足";
                break;
            case 3038:
                message = "银期换汇：凭证号重复";
                break;
            // This code is a pending state rather than a failure: the text says the bank and
            // futures result has not arrived yet.
            case 999999:
                message = "等待银期报盘处理结果";
                break;

        }
        return message;
    }
}
