/*
 * Computes figures for a futures holding from a QHHoldingInfoWrapper that splits a position into
 * today's and historical parts. It derives lot totals, available lots, average cost, floating
 * profit or loss, and expected profit or loss with ratios at a stop price. Account equity and risk
 * rate come from UserFundInfo. The broker company read from TradeProxy changes how lots are
 * counted and how availability is found. The count, average and floating methods catch exceptions,
 * print them and return whatever was computed so far.
 */
package com.dx168.efsmobile.trade.util;

import android.text.TextUtils;

import com.nortevio.tools.BigDecimalUtil;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.QHHoldingInfoWrapper;
import com.dx168.trade.model.UserFundInfo;
import com.dx168.trade.model.e.QHCompany;

import java.text.DecimalFormat;

/**
 * ContractCalculatorUtil
 * <p>
 * 合约信息的模型工具类
 * 负责解释和运算
 * <p>
 */
public class TradeContractCalculatorUtil {
    private static final String TAG = "ContractCalculatorUtil";
    private static final String DEFAULT = "--";
    private static final int DEFAULTSCALE = 2;


    /**
     * 计算持仓均价
     * （当日仓成本+历史仓成本）/（持仓总数*合约乘数），保留两位小数
     */
    public static double computeHoldingAveragePri(QHHoldingInfoWrapper wrapper) {
        double result = 0;
        if (wrapper == null)
            return result;
        // The lot total is scaled by the volume multiplier, so the division gives cost per unit.
        // For example, costs 30000 plus 20000 over 5 lots times 10 gives 1000.00 at two decimals.
        int totalCount = computeContractTotalCount(wrapper) * wrapper.getVolMul();
        // A zero lot count or multiplier skips the division and leaves 0.
        if (totalCount != 0)
            try {
                result = BigDecimalUtil.div(wrapper.getTodayHolding().getPositionCost() + wrapper.getHistoryHolding()
                        .getPositionCost(), totalCount, DEFAULTSCALE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        return result;
    }


    /**
     * 计算持仓总数
     */
    public static int computeContractTotalCount(QHHoldingInfoWrapper wrapper) {
        int result = 0;
        if (wrapper == null)
            return result;
        try {
            // When the condition below fails, the total is today's lots alone. With today 3 and
            // history 2, it is 5 if the condition holds and 3 otherwise.
            result = wrapper.getTodayHolding().getPosition();
            //属于上海期货交易所或公司为RD时，需要加上历史仓
            if (wrapper.isBelongSHFE() || TradeProxy.getInstance().getQHCompany() ==
                    QHCompany.RD)
                result += wrapper.getHistoryHolding().getPosition();
        } catch (Exception e) {
            // If reading history fails after today's position was read, the result keeps today's
            // count rather than dropping to 0.
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 计算可用数量总数
     */
    public static int computeContractAvailiableCountTotal(QHHoldingInfoWrapper wrapper) {
        int result = 0;
        if (wrapper == null) return result;

        try {
            // Each part catches its own errors and returns 0, so one failing part contributes 0
            // instead of voiding the sum.
            result = computeContractAvailiableCountHistory(wrapper) + computeContractAvailiableCountToday(wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 计算历史仓可用数量
     */
    public static int computeContractAvailiableCountHistory(QHHoldingInfoWrapper wrapper) {
        int result = 0;
        if (wrapper == null) return result;
        try {
            QHCompany qhCompany = TradeProxy.getInstance().getQHCompany();
            // Under RD the yesterday-position field is returned directly, before the direction
            // check, and frozen lots are not subtracted.
            if (qhCompany == QHCompany.RD)
                return wrapper.getHistoryHolding().getYdPosition();
            // Direction "2" subtracts short-frozen lots; any other direction subtracts long-frozen
            // lots. For example, a position of 5 with 2 frozen leaves 3. A null direction throws
            // on equals and leaves 0.
            if (wrapper.getPositionDirection().equals("2")) {//买
                result = wrapper.getHistoryHolding().getPosition() - wrapper.getHistoryHolding().getShortFrozen
                        ();
            } else {//卖
                result = wrapper.getHistoryHolding().getPosition() - wrapper.getHistoryHolding().getLongFrozen
                        ();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 计算当日仓可用数量
     */
    public static int computeContractAvailiableCountToday(QHHoldingInfoWrapper wrapper) {
        int result = 0;
        if (wrapper == null) return result;
        try {
            QHCompany qhCompany = TradeProxy.getInstance().getQHCompany();

            // Same RD shortcut as for history, using today's-position field; otherwise the
            // frozen-lot rule mirrors the historical one.
            if (qhCompany == QHCompany.RD) {
                return wrapper.getTodayHolding().getTodayPosition();
            }

            if (wrapper.getPositionDirection().equals("2")) {//买
                result = wrapper.getTodayHolding().getPosition() - wrapper.getTodayHolding().getShortFrozen();
            } else {//卖
                result = wrapper.getTodayHolding().getPosition() - wrapper.getTodayHolding().getLongFrozen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 计算浮动盈亏
     */
    public static double computeFloatingPL(QHHoldingInfoWrapper wrapper) {
        double result = 0;
        if (wrapper == null) return result;
        try {
            double current = wrapper.getLsPri();//最新价
            // The average is read from the wrapper rather than recomputed here.
            double cost = wrapper.getHoldAvePri();//持仓均价
            double amount;//实际金额
            if (wrapper.getPositionDirection().equals("2")) {//买,卖出平仓。（当前价-持仓均价）* 手数 * point
                amount = current - cost;
            } else {//卖,买入平仓。（持仓均价-当前价）* 手数 * point
                amount = cost - current;
            }
            // Example: direction "2", latest 105, average 100, multiplier 10 and 3 lots gives 5 ×
            // 10 × 3 = 150. Any other direction gives -150.
            result = amount * wrapper.getVolMul() * computeContractTotalCount(wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 计算当前权益
     *
     * 当前权益 = 上次结算准备金 + 平仓盈亏 + 当前所有合约盈亏 - 手续费 + 入金额 - 出金额
     *
     */
    public static double computeCurrentRights(UserFundInfo model, double currentTotalFloatingProfitLoss) {
        // The floating total is supplied by the caller. A null model returns 0, not the floating
        // figure alone.
        return model == null ? 0 : model.PreBalance + model.CloseProfit + currentTotalFloatingProfitLoss -
                model.Commission + model.Deposit - model.Withdraw;
    }

    /**
     * 计算风险率
     */
    public static String computeRiskPercent(double margin, double rights) {
        String result = "--";
        // Either input being zero returns "--", which also keeps the division away from zero
        // rights.
        if (margin == 0 || rights == 0) return result;

        // Example: margin 2500 and rights 10000 give 2500 × 100 / 10000 = 25.00, formatted as
        // "25.00%".
        double percent = BigDecimalUtil.div(BigDecimalUtil.mul(margin, 100d), rights, DEFAULTSCALE);
        DecimalFormat df = new DecimalFormat("0.00");
        result = df.format(percent) + "%";

        return result;
    }


    /**
     * 计算预计亏损
     *
     */
    public static double computeExpectedLoss(String fullStopPriceStr, String fullStopCountStr, QHHoldingInfoWrapper
            data) {
        double result = 0;
        // Only the price is checked; the count string must already hold an integer because it is
        // parsed without a guard.
        if (data == null || TextUtils.isEmpty(fullStopPriceStr)) return result;

        //买：(止损价 - 持仓均价)*手数*point 否则取负
        double amount = (Double.parseDouble(fullStopPriceStr) - data.getHoldAvePri()) * Integer.valueOf
                (fullStopCountStr);
        // Example: stop 95, average 100, 2 lots and multiplier 10 give -100 for direction "2" and
        // +100 otherwise, so a loss comes out negative.
        result = amount * data.getVolMul() * (("2".equals(data.getPositionDirection())) ? 1 : -1);
        return result;
    }


    /**
     * 计算预计亏损率
     *
     * @param fullStopPrice  止损价
     * @param fullStopCount  止损手数
     * @param data           计算依据
     */
    public static String computeExpectedRatioLoss(String fullStopPrice, String fullStopCount, QHHoldingInfoWrapper
            data) {
        String result = DEFAULT;
        //数据都为空  防御
        if (data == null || TextUtils.isEmpty(fullStopPrice) || 0d == data.getLsPri()) return result;

        //预计亏损率 = (预计亏损 / 止损价) * 100%
        double stopLossPrice = 0;
        try {
            // The price is parsed here for the divisor, and computeExpectedLoss parses the same
            // string again for the amount.
            stopLossPrice = Double.parseDouble(fullStopPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double expectedLoss = computeExpectedLoss(fullStopPrice, fullStopCount, data);

        // A zero divisor or a zero loss returns "--" rather than "0.00%".
        if (0 == stopLossPrice || 0 == expectedLoss) return result;

        // Example: a loss of -100 at stop 95 gives -10000 / 95 = -105.26, formatted as "-105.26%".
        double percent = BigDecimalUtil.div(BigDecimalUtil.mul(expectedLoss, 100d), stopLossPrice, DEFAULTSCALE);
        DecimalFormat df = new DecimalFormat("0.00");
        result = df.format(percent) + "%";

        return result;
    }


    /**
     * 计算预计盈利
     *
     * @param fullStopPrice  止盈价
     * @param fullStopCount  止盈手数
     * @param data           计算依据
     */
    public static double computeExpectedProfit(String fullStopPrice, String fullStopCount, QHHoldingInfoWrapper
            data) {
        double result = 0;
        if (data == null || TextUtils.isEmpty(fullStopPrice)) return result;

        //买：(止盈价 - 持仓均价)*手数*point 否则取负
        double amount = (Double.parseDouble(fullStopPrice) - data.getHoldAvePri()) * Integer.valueOf
                (fullStopCount);
        // Uses the same formula and sign rule as the expected loss, so a stop above the average is
        // positive for direction "2".
        result = amount * data.getVolMul() * (("2".equals(data.getPositionDirection())) ? 1 : -1);
        return result;
    }

    /**
     * Follows the same steps as the loss ratio but without the latest-price check. Example: a
     * profit of 150 at stop 110 gives 15000 / 110 = 136.36, formatted as "136.36%".
     */
    public static String computeExpectedRatioProfit(String fullStopPrice, String fullStopCount, QHHoldingInfoWrapper
            data) {
        String result = DEFAULT;
        if (data == null || TextUtils.isEmpty(fullStopPrice)) return result;

        //预计盈利率 = (预计盈利 / 止盈价) * 100%
        double stopProfitPrice = 0;
        try {
            stopProfitPrice = Double.parseDouble(fullStopPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double expectedProfit = computeExpectedProfit(fullStopPrice, fullStopCount, data);

        if (0 == stopProfitPrice || 0 == expectedProfit) return result;

        double percent = BigDecimalUtil.div(BigDecimalUtil.mul(expectedProfit, 100d), stopProfitPrice, DEFAULTSCALE);
        DecimalFormat df = new DecimalFormat("0.00");
        result = df.format(percent) + "%";

        return result;
    }

}
