/*
 * Static helpers for trading screens that compute price limits, stop-loss and take-profit prices,
 * fees, deposits, floating profit and loss, unit labels and number or date text. Most methods
 * fetch the per-product TradeConfig.QuoteConfig through TradeHelper.getQuoteConfig by id and read
 * one of its sections: open limit, open market, close limit or close market. When the config or
 * section is missing they return a sentinel such as -1, -100, 0 or "kg" rather than throwing.
 * Composite calculations like calculateFee, calculateBidbond and getFloatingProfitLoss call
 * several of these lookups in turn, each fetching the config again. The class holds no state; only
 * TAG is shared, for logging.
 */
package com.dx168.efsmobile.trade.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.FluentBigDecimal;
import com.nortevio.tools.TransformUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.menu.OperationType;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.Fund;
import com.dx168.trade.model.gg.FundNew;
import com.dx168.trade.model.gg.TradeConfig;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TradeUtil {

    private static final String TAG = "TradeUtil";

    //跌停价
    public static double calcDropStop(Context context, Category category) {
        double preClose = category.getPreClose();
        // getLimitSpread yields -1 when there is no config or open-limit section, and that value
        // is used in the subtraction as is.
        double corrector = getLimitSpread(context,category);
        return preClose - corrector;
    }

    //涨停价
    public static  double calcRiseStop(Context context, Category category){
        double preClose = category.getPreClose();
        double corrector = getLimitSpread(context,category);
        return preClose + corrector;
    }

    //询价buy
    public static int calcMaxVolumeOfBuy(Context context, Category category,double enableMoney, double price, int rhNumber, int unsettledNumber, int totalNum) {
        Log.v(TAG, String.format("===calcMaxVolumeOfBuy, enableMoney:%f, price:%f, rhNumber:%d, unsettledNumber:%d", enableMoney, price, rhNumber, unsettledNumber));
        double marginProportion = getMarginProportion(context,category);
        // Affordable lots are cash divided by price, price rate and margin proportion, plus the
        // rhNumber lots that are not unsettled (never negative). The int cast truncates toward
        // zero.
        double ret = enableMoney / price / getPriceRate(context,category) / marginProportion + Math.max(rhNumber - unsettledNumber, 0);
        return (int) ret;
    }

    //询价sell
    public static int calcMaxVolumeOfSell(Context context, Category category,double enableMoney, double price, double financing, int goodsNum, int unsettledNumber, int rhNumber) {
        Log.v(TAG, String.format("===calcMaxVolumeOfSell, enableMoney:%f, price:%f, financing:%f, goodsNum:%d, unsettledNumber:%d, rhNumber:%d", enableMoney, price, financing, goodsNum, unsettledNumber, rhNumber));
        double ret;
        // With financing, the goods-based part is capped by how many lots the financing buys at
        // this price. The final result is never below rhNumber because of the Math.max on return.
        if (financing > 0) {
            ret = enableMoney / price / getPriceRate(context,category) / getMarginProportion(context,category) + Math.min(financing / price / getPriceRate(context,category), Math.max(goodsNum - unsettledNumber, 0));
        } else {
            ret = enableMoney / price / getPriceRate(context,category) / getMarginProportion(context,category) + Math.max(goodsNum - unsettledNumber, 0);
        }

        return Math.max((int) ret, rhNumber);
    }

    //建议保证金
    public static double calcPreMargin(Context context, Category category,double price, int num) {
        // Multiplies price, lot count and margin proportion in FluentBigDecimal, then scales the
        // product to two decimals before it becomes a double.
        return new FluentBigDecimal(price).mul(num).mul(getMarginProportion(context,category)).scale(2).value();
    }

    //手续费
    public static double calcFee(Context context, Category category,double price, int num) {
        // Fixed 0.0003 proportion, for example price 100 and 10 lots gives 1000 * 0.0003 = 0.30.
        return new FluentBigDecimal(price).mul(num).mul(getFeeProportion(context,category)).scale(2).value();
    }

    private static double getFeeProportion(Context context, Category category) {
        return 0.0003;
    }

    public static double getLimitSpread(Context context,Category category){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, category.id);
        // Returns -1 when the product has no config or no open-limit section, so callers get a
        // value that is not a spread.
        return quoteConfig != null && quoteConfig.getOpenLimit() != null ? quoteConfig.getOpenLimit().getLimitSpread() : -1;
    }

    /**
     * 获得平多止损价格
     */
    public static double getOpenBuyStopLoss(Context context,Category category,double targetPrice){
        return getOpenBuyStopLoss(context,category.id,targetPrice);
    }

    public static double getOpenBuyStopLoss(Context context,String id,double targetPrice){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, id);
        // Long stop-loss lies below the target by both the stop-loss and fixed spreads, each
        // counted in minimum price units. For example target 300, SL 5, fix 2 and unit 0.01 gives
        // 300 - 0.05 - 0.02 = 299.93. The result is -100 without config.
        return quoteConfig != null && quoteConfig.getOpenLimit() != null ?
                targetPrice - (quoteConfig.getOpenLimit().getSLSpread()  * quoteConfig.getOpenLimit().getMinPriceUnit()) - (quoteConfig.getOpenLimit().getFixSpread() * quoteConfig.getOpenLimit().getMinPriceUnit()) : -100;
    }

    /**
     * 平多止盈
     */
    public static double getOpenBuyStopProfit(Context context,Category category,double targetPrice){
        return getOpenBuyStopProfit(context,category.id,targetPrice);
    }

    public static double getOpenBuyStopProfit(Context context,String id,double targetPrice){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, id);
        // Take-profit for a long is target plus TP spread times minimum price unit, or -100 when
        // the config or open-limit section is missing.
        return quoteConfig != null && quoteConfig.getOpenLimit() != null ?
                (quoteConfig.getOpenLimit().getTPSpread() * quoteConfig.getOpenLimit().getMinPriceUnit()) + targetPrice : -100;
    }


    /**
     * 平空止盈
     */
    public static double getOpenSellStopProfit(Context context,Category category,double targetPrice){
        return getOpenSellStopProfit(context,category.id,targetPrice);
    }

    public static double getOpenSellStopProfit(Context context,String id,double targetPrice){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, id);
        // Short take-profit mirrors the long case: the TP spread times minimum unit is subtracted
        // from the target, with -100 as the missing-config value.
        return quoteConfig != null && quoteConfig.getOpenLimit() != null ?
                targetPrice - (quoteConfig.getOpenLimit().getTPSpread() * quoteConfig.getOpenLimit().getMinPriceUnit()) : -100;
    }

    /**
     * 平空止损价格
     */
    public static double getOpenSellStopLoss(Context context,Category category,double targetPrice){
        return getOpenSellStopLoss(context,category.id,targetPrice);
    }

    public static double getOpenSellStopLoss(Context context,String id,double targetPrice){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, id);
        // Short stop-loss adds the stop-loss and fixed spreads above the target, mirroring
        // getOpenBuyStopLoss, with -100 as the missing-config value.
        return quoteConfig != null && quoteConfig.getOpenLimit() != null ?
                targetPrice + (quoteConfig.getOpenLimit().getSLSpread()  * quoteConfig.getOpenLimit().getMinPriceUnit()) + (quoteConfig.getOpenLimit().getFixSpread() * quoteConfig.getOpenLimit().getMinPriceUnit()) : -100;
    }

    private static double getMarginProportion(Context context, Category category) {
        return 0;
    }

    private static double getPriceRate(Context context, Category category) {
        return 0;
    }

    public static String[] getPriceMetric(Context context,String tradeId){
        String[] metrics = null;
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        if(quoteConfig == null) {
            // Unknown ids throw here, unlike most lookups in this class, which fall back to a
            // sentinel.
            throw new IllegalArgumentException("No corresponding tradeId"+tradeId);
        }

            String tradeUnit = quoteConfig.getTradeUnit();
            // The result is null when the trade unit text is empty; otherwise it is the pieces
            // between ";" separators.
            if (!TextUtils.isEmpty(tradeUnit)) {
                metrics = tradeUnit.split(";");
            }
        return metrics;

    }

    public static String getTradeUnit(Context context,String tradeId){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        // "千克" maps to "kg" and "克" to "g". Any other value, or no config, gives "kg".
        return quoteConfig == null ? "kg" : "千克".equals(quoteConfig.getUinit()) ? "kg" : "克".equals(quoteConfig.getUinit()) ? "g":"kg";
    }

    public static double getFeeRate(Context context, String tradeId){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        return quoteConfig == null ? -1 : quoteConfig.getFeerate();
    }

    public static double getWeightUnit(Context context, String tradeId){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        // Returns 1 for any configured product and -1 when no config exists, so it only signals
        // whether a config is present.
        return quoteConfig == null ? -1 : 1;
    }

    public static Double getTradeStepUnit(Context context, String tradeId){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        // The weight text is parsed by TransformUtil.strToDouble with 1 as its second argument,
        // and the result is 1 when there is no config. The return type is boxed Double.
        return quoteConfig != null? TransformUtil.strToDouble(quoteConfig.getWeight(),1) : 1;
    }

    /**
     * 获取配置
     */
    public static double getMaxTotalWeight(Context context, String tradeId){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        return quoteConfig != null && quoteConfig.getOpenMarket() != null ? quoteConfig.getOpenMarket().getMaxTotalWeight() : 0;
    }

    public static double getMinTotalWeight(Context context, String tradeId){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        return quoteConfig != null && quoteConfig.getOpenMarket() != null ? quoteConfig.getOpenMarket().getMinTotalWeight() : 0;
    }

    public static double getDepositeRate(Context context, String tradeId,OperationType operation){
        double depositeRate = -1;
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        if (quoteConfig != null) {
            // Only the two buy operations have a deposit rate here. Every other operation, or a
            // missing config, returns -1.
            switch (operation) {
                case LIMIT_PRICE_BUY:
                    depositeRate = quoteConfig.getOpenLimit().getDepositeRate();
                    break;
                case MARKET_PRICE_BUY:
                    depositeRate = quoteConfig.getOpenMarket().getDepositeRate();
                    break;
            }
        }
        return depositeRate;
    }

    public static double calculateFee(Context context, String tradeId,double price, double num,OperationType operation){
        double  feeRate = getFeeRate(context,tradeId);
        double weightRadio = getWeightRadio(context,tradeId,operation);
        // A fee rate of -1 means no config, and it makes the result -1. For example price 300, num
        // 2, rate 0.001, weight ratio 1000 and step unit 1 gives 600.
        return  feeRate != -1 ? price*num*feeRate*weightRadio/getTradeStepUnit(context,tradeId) : -1;
    }

    public static double calculateBidbond(Context context, String tradeId,double price, double num,OperationType operation){
        double  bidBond = getDepositeRate(context,tradeId,operation);
        double weightRadio = getWeightRadio(context,tradeId,operation);
        // Same shape as calculateFee, with the deposit rate in place of the fee rate. Operations
        // other than the two buys therefore return -1.
        return  bidBond != -1 ? price*num*bidBond*weightRadio/getTradeStepUnit(context,tradeId) : -1;
    }

    public static double getWeightRadio(Context context, String tradeId,OperationType operation){
        double weight = 1;
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        if (quoteConfig != null) {
            // Market buy and sell read the open-market ratio, and limit buy and sell read the
            // open-limit ratio. Any other operation keeps the default of 1.
            switch (operation) {
                case MARKET_PRICE_BUY:
                    weight = quoteConfig.getOpenMarket().getWeightRadio();
                    break;
                case LIMIT_PRICE_BUY:
                case LIMIT_PRICE_SELL:
                    weight = quoteConfig.getOpenLimit().getWeightRadio();
                    break;
                case MARKET_PRICE_SELL:
                    weight = quoteConfig.getOpenMarket().getWeightRadio();
                    break;
            }
        }
        return weight;
    }

    /**
     * type: 1 最大偏离价, 2 最小偏离价, 3 默认偏离价
     */
    public static double getMarketMaxSpread(Context context, String tradeId,OperationType operation,int type){
        double spread = -1;
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        if (quoteConfig != null) {
            // Market buys read the open-market section and market sells read the close-market
            // section. Other operations, or a type outside 1 to 3, leave -1.
            switch (operation) {
                case MARKET_PRICE_BUY:
                    if (type == 1) {
                        spread = quoteConfig.getOpenMarket().getMaxpt();
                    } else if (type == 2) {
                        spread = quoteConfig.getOpenMarket().getMinpt();
                    } else if (type == 3) {
                        spread = quoteConfig.getOpenMarket().getDpt();
                    }
                    break;

                case MARKET_PRICE_SELL:
                    if (type == 1) {
                        spread = quoteConfig.getCloseMarket().getMaxpt();
                    } else if (type == 2) {
                        spread = quoteConfig.getCloseMarket().getMinpt();
                    } else if (type == 3) {
                        spread = quoteConfig.getCloseMarket().getDpt();
                    }
                    break;

            }
        }
        return spread;
    }

    public static double getAccountExchange(){
        double exchange = -1;
        Fund fund = TradeHelper.getFund();
        // Returns -1 when there is no cached fund or its body is null.
        if (fund != null && fund.body != null) {
            FundNew fundNew = fund.body;
            exchange = fundNew.getExchange();
        }
        return exchange;
    }

    public static int getCategoryUnit(String weightUnit){
        int unit = 0;
        if(!TextUtils.isEmpty(weightUnit)){
            // An empty input or any unmatched label gives 0; "克" gives 1000, and both kilogram
            // labels give 1.
            switch (weightUnit){
                case "千克": unit = 1; break;
                case "克":  unit = 1000; break;
                case "150千克":unit = 1; break;
            }
        }
        return unit;
    }

    public static int getCategoryUnitByID(Context context,String id){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, id);
        // The close-limit weight ratio is truncated to int. This requires a config with a
        // close-limit section for the id.
        double weightRadio = quoteConfig.getCloseLimit().getWeightRadio();
        return (int) weightRadio;
    }

    public static double getWeightByID(Context context,String id){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, id);
        // Double.parseDouble throws NumberFormatException for non-numeric weight text and
        // NullPointerException for null.
        double weight = Double.parseDouble(quoteConfig.getWeight());
        return weight;
    }

    public static String getTradeUnitByID(Context context,String tradeId){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);

        // With rate "1", weight "1" gives "kg" and any other weight is prefixed, for example
        // "150kg". Rate "1000" gives "g", and anything else, or no config, gives "kg".
        return quoteConfig == null ? "kg" : "1".equals(quoteConfig.getRate()) ?
                   TextUtils.equals("1",quoteConfig.getWeight())? "kg": quoteConfig.getWeight()+"kg" : "1000".equals(quoteConfig.getRate()) ? "g" : "kg";
    }

    public static void setTextViewColor(TextView textview, double price) {
        if (price > 0) {
            textview.setTextColor(textview.getResources().getColor(R.color.quote_price_red));
            // Prepends "+" to whatever text is already set, so call this after setting the value
            // and only once per value. Calling it again adds another sign.
            textview.setText("+" + textview.getText().toString());
        } else if (price < 0) {
            textview.setTextColor(textview.getResources().getColor(R.color.quote_price_green));
        } else {
            textview.setTextColor(textview.getResources().getColor(R.color.quote_price_black));
        }
    }

    public static Category getCategoryByTradeID(Context context,String id){
        Category category = null;
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, id);
        // The result is null both when the trade id has no config and when CategoryHelper finds no
        // category for the mapped category id.
        if(quoteConfig != null){
            String categoryId = quoteConfig.getCategoryId();
            category = CategoryHelper.getCategoryById(context,categoryId);
            if(category == null){
                category = null;
            }
        }
        return category;
    }

    public static long getLastMonthTime(){
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add moves back one month and clamps the day, so the 31st becomes the last day
        // of a shorter previous month. The result is epoch milliseconds.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime().getTime();
    }

    public static Date getLastMonthDate(){
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    //是否同一天
    public static boolean isSameDay(Date date1,Date date2) {
        // Both dates are formatted as yyyy-MM-dd in the default time zone, so two times on the
        // same calendar day there compare equal whatever their hour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Log.i("wzTest", "date1: " + sdf.format(date1) + " date2: " + sdf.format(date2));
        return TextUtils.equals(sdf.format(date1),sdf.format(date2));

    }

    public static String addBitSymbol(double value){
        // Groups thousands and keeps two decimals, for example 1234567.891 becomes "1,234,567.89".
        NumberFormat nf = new DecimalFormat(",##0.00");
        return nf.format(value);
    }
    public static int getDecimalById(String id,Context context){
        // Requires the trade id to resolve to a category; a null category from
        // getCategoryByTradeID throws NullPointerException.
        Category category = getCategoryByTradeID(context,id);
        return  category.decimalDigits;
    }

    /**
     * 获取小数点后1位
     */
    public static String transformdouble1FormatString(double param){
        // One decimal place, for example 2.46 becomes "2.5".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(param);
    }

    /**
     * 获取小数点后2位
     */
    public static String transformdouble2FormatString(double param){
        // Two decimal places, for example 3.14159 becomes "3.14".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(param);
    }

    /**
     * 计算浮动盈亏
     *
     * @param isBuy            是否是买
     * @param nowPrice         最新价格
     * @param holdingPrice     持仓均价
     * @param weight           持仓重量
     * @param id               商品ID
     * @param mCloseLimit         卖出条件
     */
    public static double getFloatingProfitLoss(Context context, boolean isBuy, double nowPrice, double holdingPrice, double weight, String id, TradeConfig.QuoteConfig.CloseLimitBean mCloseLimit) {
        double floatingProfitLoss;
        if (isBuy) {
            // For longs, the price difference is scaled by weight and the close-limit weight
            // ratio, then divided by the configured weight. For example now 305, hold 300, weight
            // 2, ratio 1000 and config weight 1 gives 10000.
            floatingProfitLoss = (nowPrice - holdingPrice) * weight * TradeUtil.getCategoryUnitByID(context, id) / TradeUtil.getWeightByID(context, id);
        } else {
            // For shorts, the fixed spread in minimum price units is added to the current price
            // before comparing. For example hold 300, now 295, fix 2 and unit 0.5 gives 300 - 296
            // = 4 per unit before scaling.
            floatingProfitLoss = (holdingPrice - ((mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit()) + nowPrice)) * weight * TradeUtil.getCategoryUnitByID(context, String.valueOf(id)) / TradeUtil.getWeightByID(context, id);
        }
        return floatingProfitLoss;
    }

    /**
     * 计算浮动盈亏比例
     *
     * @param floatingProfitLoss 浮动盈亏
     * @param holdingPrice       持仓均价
     * @param weight             持仓重量
     * @param id                 商品id
     */
    public static double getFloatingProfitLossRate(Context context, double floatingProfitLoss, double holdingPrice, double weight, String id) {
        // Divides profit by the position cost scaled the same way as getFloatingProfitLoss and
        // returns a percentage. Continuing the long example, 10000 / (300 * 2 * 1000 / 1) * 100 ≈
        // 1.67.
        return (floatingProfitLoss / (holdingPrice * weight * TradeUtil.getCategoryUnitByID(context, id) / TradeUtil.getWeightByID(context, id))) * 100;
    }


    /**
     * 获取保本价
     *
     * @param isBuy        是买入还是卖出
     * @param mFeerate     手续费
     * @param openPrice    买入均价
     * @param nowPrice     当前价
     * @param mCloseLimit     卖出条件
     */
    public static double getBreakPrice(boolean isBuy, double mFeerate, double openPrice, double nowPrice, TradeConfig.QuoteConfig.CloseLimitBean mCloseLimit) {
        double breakEventPrice;
        if (isBuy) {
            // A long breaks even once the price covers the opening fee and the fee charged at the
            // current price. For example open 300, fee 0.001 and now 310 gives 300 + 0.3 + 0.31 =
            // 300.61.
            breakEventPrice = openPrice * mFeerate + openPrice + nowPrice * mFeerate;
        } else {
            // For a short, the closing fee is charged on the current price plus the fixed spread
            // in minimum units, and both fees lower the break-even price below the open price.
            breakEventPrice = openPrice - openPrice * mFeerate - (nowPrice + (mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit())) * mFeerate;
        }
        return breakEventPrice;
    }

    /**
     * 获取开仓买入偏离最大价
     */
    public static double getMaxpt(Context context,String tradeId){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        // Falls back to 0, whereas getMarketMaxSpread uses -1 for the same missing open-market
        // data.
        return quoteConfig != null && quoteConfig.getOpenMarket() != null ? quoteConfig.getOpenMarket().getMaxpt() : 0;
    }

    /**
     * 获取开仓买入偏离最小价
     */
    public static double getMinpt(Context context,String tradeId){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        return quoteConfig != null && quoteConfig.getOpenMarket() != null ? quoteConfig.getOpenMarket().getMinpt() : 0;
    }

    /**
     * 获取开仓买入偏离默认价
     */
    public static double getDpt(Context context,String tradeId){
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        return quoteConfig != null && quoteConfig.getOpenMarket() != null ? quoteConfig.getOpenMarket().getDpt() : 0;
    }

    /**
     * 获取商品名称
     */
    public static String getProductName(Context context, String tradeId) {
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, tradeId);
        // The name is only returned when the open-market section exists too; otherwise the trade
        // id itself is shown.
        return quoteConfig != null && quoteConfig.getOpenMarket() != null ? quoteConfig.getName() : tradeId;
    }

    public static double parseDouble(@NonNull String value) {
        double v = 0;
        try{
            // Any exception, including a malformed or null string, leaves 0, so "0" and
            // unparseable input give the same result.
            v = Double.parseDouble(value);
        }catch (Exception e) {
        }
        return v;
    }
}
