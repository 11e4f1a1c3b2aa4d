/*
 * Holds per-product trading rules from a Result reply and looks them up by product ID. The body
 * list of QuoteConfig entries is indexed lazily: getQuoteConfigs and getQuoteConfig both call
 * listToMap. listToMap builds an ID-keyed HashMap the first time body is non-null and reuses it
 * after that. A lookup that finds no map or no matching ID falls back to the common config. Each
 * QuoteConfig carries display data and four nested rule sets, covering market and limit orders for
 * opening and closing.
 */
package com.dx168.trade.model.gg;

import com.dx168.trade.model.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeConfig extends Result {

    /**
     * Raw list of product configs. listToMap copies it into quoteConfigs, and lookups no longer
     * read it once the map exists.
     */
    private List<QuoteConfig> body;

    /**
     * Cache built from body by listToMap; it stays null until a lookup runs while body is
     * non-null.
     */
    private Map<String, QuoteConfig> quoteConfigs;

    /**
     * Fallback that getQuoteConfig returns when there is no map or the ID has no entry.
     */
    private QuoteConfig common;


    public List<QuoteConfig> getBody() {
        return body;
    }

    /**
     * Only replaces the list. If quoteConfigs was already built, it keeps the old entries, because
     * listToMap rebuilds only while quoteConfigs is null.
     */
    public void setBody(List<QuoteConfig> body) {
        this.body = body;
    }




    /**
     * Builds the map on first use and returns the cached instance itself, so changes a caller
     * makes to it show up in later getQuoteConfig calls. Returns null while body has never been
     * set.
     */
    public Map<String, QuoteConfig> getQuoteConfigs() {
        listToMap();
        return quoteConfigs;
    }

    /**
     * Returns the entry whose ID equals quoteId, or common otherwise. For example, with body
     * holding configs whose IDs are 1 and 2, getQuoteConfig("2") returns the second and
     * getQuoteConfig("3") returns common. While body is null, every ID returns common.
     */
    public QuoteConfig getQuoteConfig(String quoteId) {

        listToMap();
        if (quoteConfigs == null) {
            return common;
        } else if (!quoteConfigs.containsKey(quoteId)) {
            return common;
        } else {
            return quoteConfigs.get(quoteId);
        }
    }

    /**
     * Runs once: the null check on quoteConfigs skips all later calls. A null body leaves the map
     * null, so a later call can still build it. Sizing the HashMap with body.size() sets only its
     * initial capacity.
     */
    private void listToMap() {
        if (quoteConfigs == null && body != null) {
            quoteConfigs = new HashMap<>(body.size());
            for (QuoteConfig quoteConfig : body) {
                // Keys by QuoteConfig.ID. When two entries share an ID, the later one in the list
                // replaces the earlier, and a null ID is stored under the null key, which HashMap
                // allows.
                quoteConfigs.put(quoteConfig.ID, quoteConfig);
            }
        }
    }
    /**
     * One product's settings: name, market and code, unit and rate text, a fee rate, and four rule
     * beans. Its fields are private and carry no serialization annotations. Name-based mapping, as
     * Gson does by default, therefore needs JSON keys spelled exactly as the fields are, including
     * the capitalized ID, OpenMarket, CloseMarket, OpenLimit and CloseLimit.
     */
    public static class QuoteConfig {

        /**
         * Key used by listToMap and matched against quoteId in getQuoteConfig with equals, so case
         * and whitespace count.
         */
        private String ID;
        /** 品种名字 */
        private String name;
        /** 是否开启 */
        private double isDisplay;
        /** 交易所 */
        private String market = "";
        /** 品种 */
        private String code = "";
        /** /盎司?克 */
        private String uinit;
        /** 转换率 */
        private String rate;
        /**
         * Kept as text, like rate and weight, so it has to be parsed before any arithmetic.
         */
        private String tradeUnit;
        /** 单笔最大手数 */
        private String weight;
        /**
         * Written only by setCategoryId; getCategoryId does not read it.
         */
        private String categoryId;

        /**
         * Numeric, unlike rate and weight, and 0.0 when nothing sets it.
         */
        private double feerate;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * isDisplay is a double rather than a boolean, so a flag arrives as a number such as 1.0
         * or 0.0 and callers compare it numerically.
         */
        public double getIsDisplay() {
            return isDisplay;
        }

        public void setIsDisplay(double isDisplay) {
            this.isDisplay = isDisplay;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getUinit() {
            return uinit;
        }

        public void setUinit(String uinit) {
            this.uinit = uinit;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getTradeUnit() {
            return tradeUnit;
        }

        public void setTradeUnit(String tradeUnit) {
            this.tradeUnit = tradeUnit;
        }

        /**
         * Returns the text as stored. Going by its field comment it holds the per-order maximum
         * lots, so a numeric check must parse it first.
         */
        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Derives the value from market and code instead of returning the categoryId field; for
         * example, market X and code Y give X.Y. Both start non-null, so only a setter storing
         * null puts the text null into the result.
         */
        public String getCategoryId() {
            return market+"."+code;
        }

        /**
         * Has no effect on getCategoryId, which rebuilds the value from market and code on every
         * call.
         */
        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public double getFeerate() {
            return feerate;
        }

        public void setFeerate(double feerate) {
            this.feerate = feerate;
        }

        /**
         * Rules for opening at market price. Like the other three rule beans it has no
         * initializer, so it stays null until setOpenMarket runs or a mapper fills it.
         */
        private OpenMarketBean OpenMarket;

        private CloseMarketBean CloseMarket;

        private OpenLimitBean OpenLimit;

        private CloseLimitBean CloseLimit;

        public OpenMarketBean getOpenMarket() {
            return OpenMarket;
        }

        public void setOpenMarket(OpenMarketBean OpenMarket) {
            this.OpenMarket = OpenMarket;
        }

        public CloseMarketBean getCloseMarket() {
            return CloseMarket;
        }

        public void setCloseMarket(CloseMarketBean CloseMarket) {
            this.CloseMarket = CloseMarket;
        }

        public OpenLimitBean getOpenLimit() {
            return OpenLimit;
        }

        public void setOpenLimit(OpenLimitBean OpenLimit) {
            this.OpenLimit = OpenLimit;
        }

        public CloseLimitBean getCloseLimit() {
            return CloseLimit;
        }

        public void setCloseLimit(CloseLimitBean CloseLimit) {
            this.CloseLimit = CloseLimit;
        }

        /**
         * Limits for opening at market price: lot bounds maxqty and minqty, spread bounds maxpt
         * and minpt with dpt, unit and weight settings, total-weight bounds, and the deposit and
         * specification rates.
         */
        public static class OpenMarketBean {
            /**
             * Nothing in these beans checks ranges; minqty above maxqty, or negative values, are
             * stored as given.
             */
            private double maxqty;
            private double minqty;
            private double maxpt;
            private double minpt;
            private double dpt;
            private double AgreeUnit;
            /**
             * CommodityMode is the only int setting, so whole counts such as maxqty are held as
             * doubles.
             */
            private int CommodityMode;
            private double WeightRadio;
            private double WeightStep;
            private double MinTotalWeight;
            private double MaxTotalWeight;
            private double DepositeRate;
            private double SpecificationRate;

            public double getMaxqty() {
                return maxqty;
            }

            public void setMaxqty(double maxqty) {
                this.maxqty = maxqty;
            }

            public double getMinqty() {
                return minqty;
            }

            public void setMinqty(double minqty) {
                this.minqty = minqty;
            }

            public double getMaxpt() {
                return maxpt;
            }

            public void setMaxpt(double maxpt) {
                this.maxpt = maxpt;
            }

            public double getMinpt() {
                return minpt;
            }

            public void setMinpt(double minpt) {
                this.minpt = minpt;
            }

            public double getDpt() {
                return dpt;
            }

            public void setDpt(double dpt) {
                this.dpt = dpt;
            }

            public double getAgreeUnit() {
                return AgreeUnit;
            }

            public void setAgreeUnit(double AgreeUnit) {
                this.AgreeUnit = AgreeUnit;
            }

            public int getCommodityMode() {
                return CommodityMode;
            }

            public void setCommodityMode(int CommodityMode) {
                this.CommodityMode = CommodityMode;
            }

            public double getWeightStep() {
                return WeightStep;
            }

            public void setWeightStep(double WeightStep) {
                this.WeightStep = WeightStep;
            }

            public double getWeightRadio() {
                return WeightRadio;
            }

            public void setWeightRadio(double WeightRadio) {
                this.WeightRadio = WeightRadio;
            }

            public double getMinTotalWeight() {
                return MinTotalWeight;
            }

            public void setMinTotalWeight(double MinTotalWeight) {
                this.MinTotalWeight = MinTotalWeight;
            }

            public double getMaxTotalWeight() {
                return MaxTotalWeight;
            }

            public void setMaxTotalWeight(double MaxTotalWeight) {
                this.MaxTotalWeight = MaxTotalWeight;
            }

            public double getDepositeRate() {
                return DepositeRate;
            }

            public void setDepositeRate(double DepositeRate) {
                this.DepositeRate = DepositeRate;
            }

            public double getSpecificationRate() {
                return SpecificationRate;
            }

            public void setSpecificationRate(double SpecificationRate) {
                this.SpecificationRate = SpecificationRate;
            }
        }

        /**
         * Same fields as OpenMarketBean minus DepositeRate and SpecificationRate, so the
         * close-at-market rules carry no deposit or conversion rate.
         */
        public static class CloseMarketBean {
            private double maxqty;
            private double minqty;
            private double maxpt;
            private double minpt;
            private double dpt;
            private double AgreeUnit;
            private int CommodityMode;
            private double WeightRadio;
            private double WeightStep;
            private double MinTotalWeight;
            private double MaxTotalWeight;

            public double getMaxqty() {
                return maxqty;
            }

            public void setMaxqty(double maxqty) {
                this.maxqty = maxqty;
            }

            public double getMinqty() {
                return minqty;
            }

            public void setMinqty(double minqty) {
                this.minqty = minqty;
            }

            public double getMaxpt() {
                return maxpt;
            }

            public void setMaxpt(double maxpt) {
                this.maxpt = maxpt;
            }

            public double getMinpt() {
                return minpt;
            }

            public void setMinpt(double minpt) {
                this.minpt = minpt;
            }

            public double getDpt() {
                return dpt;
            }

            public void setDpt(double dpt) {
                this.dpt = dpt;
            }

            public double getAgreeUnit() {
                return AgreeUnit;
            }

            public void setAgreeUnit(double AgreeUnit) {
                this.AgreeUnit = AgreeUnit;
            }

            public int getCommodityMode() {
                return CommodityMode;
            }

            public void setCommodityMode(int CommodityMode) {
                this.CommodityMode = CommodityMode;
            }

            public double getWeightStep() {
                return WeightStep;
            }

            public void setWeightStep(double WeightStep) {
                this.WeightStep = WeightStep;
            }

            public double getWeightRadio() {
                return WeightRadio;
            }

            public void setWeightRadio(double WeightRadio) {
                this.WeightRadio = WeightRadio;
            }

            public double getMinTotalWeight() {
                return MinTotalWeight;
            }

            public void setMinTotalWeight(double MinTotalWeight) {
                this.MinTotalWeight = MinTotalWeight;
            }

            public double getMaxTotalWeight() {
                return MaxTotalWeight;
            }

            public void setMaxTotalWeight(double MaxTotalWeight) {
                this.MaxTotalWeight = MaxTotalWeight;
            }
        }

        /**
         * Rules for opening by limit order. It keeps the lot bounds and weight settings of the
         * market beans, with LimitSpread, FixSpread, TPSpread, SLSpread and MinPriceUnit in place
         * of the maxpt, minpt and dpt spread bounds.
         */
        public static class OpenLimitBean {
            private double maxqty;
            private double minqty;
            private double LimitSpread;
            private double FixSpread;
            private double TPSpread;
            private double SLSpread;
            private double MinPriceUnit;
            private double AgreeUnit;
            private int CommodityMode;
            private double WeightRadio;
            private double WeightStep;
            private double MinTotalWeight;
            private double MaxTotalWeight;
            private double DepositeRate;
            private double SpecificationRate;

            public double getMaxqty() {
                return maxqty;
            }

            public void setMaxqty(double maxqty) {
                this.maxqty = maxqty;
            }

            public double getMinqty() {
                return minqty;
            }

            public void setMinqty(double minqty) {
                this.minqty = minqty;
            }

            public double getLimitSpread() {
                return LimitSpread;
            }

            public void setLimitSpread(double LimitSpread) {
                this.LimitSpread = LimitSpread;
            }

            public double getFixSpread() {
                return FixSpread;
            }

            public void setFixSpread(double FixSpread) {
                this.FixSpread = FixSpread;
            }

            public double getTPSpread() {
                return TPSpread;
            }

            public void setTPSpread(double TPSpread) {
                this.TPSpread = TPSpread;
            }

            public double getSLSpread() {
                return SLSpread;
            }

            public void setSLSpread(double SLSpread) {
                this.SLSpread = SLSpread;
            }

            public double getMinPriceUnit() {
                return MinPriceUnit;
            }

            public void setMinPriceUnit(double MinPriceUnit) {
                this.MinPriceUnit = MinPriceUnit;
            }

            public double getAgreeUnit() {
                return AgreeUnit;
            }

            public void setAgreeUnit(double AgreeUnit) {
                this.AgreeUnit = AgreeUnit;
            }

            public int getCommodityMode() {
                return CommodityMode;
            }

            public void setCommodityMode(int CommodityMode) {
                this.CommodityMode = CommodityMode;
            }

            public double getWeightStep() {
                return WeightStep;
            }

            public void setWeightStep(double WeightStep) {
                this.WeightStep = WeightStep;
            }

            public double getWeightRadio() {
                return WeightRadio;
            }

            public void setWeightRadio(double WeightRadio) {
                this.WeightRadio = WeightRadio;
            }

            public double getMinTotalWeight() {
                return MinTotalWeight;
            }

            public void setMinTotalWeight(double MinTotalWeight) {
                this.MinTotalWeight = MinTotalWeight;
            }

            public double getMaxTotalWeight() {
                return MaxTotalWeight;
            }

            public void setMaxTotalWeight(double MaxTotalWeight) {
                this.MaxTotalWeight = MaxTotalWeight;
            }

            public double getDepositeRate() {
                return DepositeRate;
            }

            public void setDepositeRate(double DepositeRate) {
                this.DepositeRate = DepositeRate;
            }

            public double getSpecificationRate() {
                return SpecificationRate;
            }

            public void setSpecificationRate(double SpecificationRate) {
                this.SpecificationRate = SpecificationRate;
            }
        }

        /**
         * The smallest rule set: FixSpread, TPSpread, SLSpread and MinPriceUnit from OpenLimitBean
         * together with AgreeUnit, CommodityMode and WeightRadio. It has no lot bounds, weight
         * step, total-weight limits or rates.
         */
        public static class CloseLimitBean {
            private double FixSpread;
            private double TPSpread;
            private double SLSpread;
            private double MinPriceUnit;
            private double AgreeUnit;
            private int CommodityMode;
            private double WeightRadio;

            public double getFixSpread() {
                return FixSpread;
            }

            public void setFixSpread(double FixSpread) {
                this.FixSpread = FixSpread;
            }

            public double getTPSpread() {
                return TPSpread;
            }

            public void setTPSpread(double TPSpread) {
                this.TPSpread = TPSpread;
            }

            public double getSLSpread() {
                return SLSpread;
            }

            public void setSLSpread(double SLSpread) {
                this.SLSpread = SLSpread;
            }

            public double getMinPriceUnit() {
                return MinPriceUnit;
            }

            public void setMinPriceUnit(double MinPriceUnit) {
                this.MinPriceUnit = MinPriceUnit;
            }

            public double getAgreeUnit() {
                return AgreeUnit;
            }

            public void setAgreeUnit(double AgreeUnit) {
                this.AgreeUnit = AgreeUnit;
            }

            public int getCommodityMode() {
                return CommodityMode;
            }

            public void setCommodityMode(int CommodityMode) {
                this.CommodityMode = CommodityMode;
            }

            public double getWeightRadio() {
                return WeightRadio;
            }

            public void setWeightRadio(double WeightRadio) {
                this.WeightRadio = WeightRadio;
            }
        }
    }
}
