/*
 * Holds the list of commodities from a Result-style response and answers lookups by commodity ID.
 * The list sits in body, and the first call to getCommodityMap or getCommodity builds commodityMap
 * from it; after that, lookups read only the map. getCommodity falls back to the common field when
 * no map exists or the ID is missing. The nested Commodity class holds one item's prices and
 * trading settings, which Gson decodes by field name.
 */
package com.dx168.trade.model.gg;

import com.dx168.trade.model.Result;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityInfo extends Result {

    /**
     * Source list for every lookup; null until set.
     */
    List<Commodity> body;
    /**
     * Index keyed by ID, built lazily from body. It is public, so outside code can replace it, and
     * lookups will then use the replacement.
     */
    public Map<String, Commodity> commodityMap;
    /**
     * The fallback that getCommodity returns on a miss.
     */
    private Commodity common;

    public List<Commodity> getCommodities() {
        return body;
    }
    /**
     * Builds the map first if needed, and returns null if body was still null at that moment.
     */
    public Map<String, Commodity> getCommodityMap() {
        lisToMap();
        return  commodityMap;
    }

    /**
     * Does work only while commodityMap is null and body is non-null. After the first build, a
     * later setCommodities changes getCommodities but leaves lookups on the old map.
     */
    private void lisToMap() {
        if (commodityMap == null && body != null) {
            commodityMap = new HashMap<>(body.size());
            for (Commodity commodity : body) {
                // A later item with the same ID replaces an earlier one: with two items both
                // having ID "20", only the second is found. A null ID becomes a null key.
                commodityMap.put(commodity.getID(), commodity);
            }
        }
    }

    public Commodity getCommodity(String commodityID) {
        lisToMap();
        // No map means body was null, so every ID gets the fallback.
        if (commodityMap == null) return common;
        // If body holds IDs "20" and "21", "20" returns its item and "99" returns common.
        return !commodityMap.containsKey(commodityID) ? common : commodityMap.get(commodityID);
    }

    /**
     * Replaces the list only; an already built map is left unchanged.
     */
    public void setCommodities(List<Commodity> body) {
        this.body = body;
    }

    /**
     * One commodity entry. Its fields are package-private and matched to JSON keys by their exact
     * names, with a getter and setter each and no other logic.
     */
    public static class Commodity {

        /**
         * ID : 20
         * Name : 现货银
         * Right : o
         * AgreeUnit : 1
         * Currency : 1
         * MinQCU : 0.01
         * MinPriceUnit : 0.001
         * FixedSpread : 0.1
         * BuyPrice : 3938.113
         * SellPrice : 3925.995
         * HighPrice : 3965.254
         * LowPrice : 3916.484
         * QuoteTime : 2017-04-25 02:59:58
         * Class : 1
         * ClassName : 贵金属
         * CommodityMode : 2
         * IsDisplay : 1
         * GroupID : 1
         * GroupName : 套利组
         */

        String ID;
        String Name;
        String Right;
        double AgreeUnit;
        int Currency;
        double MinQCU;
        double MinPriceUnit;
        double FixedSpread;
        double BuyPrice;
        double SellPrice;
        double HighPrice;
        double LowPrice;
        /**
         * Kept as the text received, not parsed into a time.
         */
        String QuoteTime;
        /**
         * "Class" is a Java keyword, so the field is named classs and this annotation binds it to
         * the JSON key "Class".
         */
        @SerializedName("Class")
        int classs;
        String ClassName;
        int CommodityMode;
        int IsDisplay;
        int GroupID;
        String GroupName;
        double WeightStep;
        double WeightRadio;
        double SpecificationRate;

        /**
         * This value is the key that lisToMap indexes by.
         */
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getRight() {
            return Right;
        }

        public void setRight(String right) {
            Right = right;
        }

        public double getAgreeUnit() {
            return AgreeUnit;
        }

        public void setAgreeUnit(double agreeUnit) {
            AgreeUnit = agreeUnit;
        }

        public int getCurrency() {
            return Currency;
        }

        public void setCurrency(int currency) {
            Currency = currency;
        }

        public double getMinQCU() {
            return MinQCU;
        }

        public void setMinQCU(double minQCU) {
            MinQCU = minQCU;
        }

        public double getMinPriceUnit() {
            return MinPriceUnit;
        }

        public void setMinPriceUnit(double minPriceUnit) {
            MinPriceUnit = minPriceUnit;
        }

        public double getFixedSpread() {
            return FixedSpread;
        }

        public void setFixedSpread(double fixedSpread) {
            FixedSpread = fixedSpread;
        }

        public double getBuyPrice() {
            return BuyPrice;
        }

        public void setBuyPrice(double buyPrice) {
            BuyPrice = buyPrice;
        }

        public double getSellPrice() {
            return SellPrice;
        }

        public void setSellPrice(double sellPrice) {
            SellPrice = sellPrice;
        }

        public double getHighPrice() {
            return HighPrice;
        }

        public void setHighPrice(double highPrice) {
            HighPrice = highPrice;
        }

        public double getLowPrice() {
            return LowPrice;
        }

        public void setLowPrice(double lowPrice) {
            LowPrice = lowPrice;
        }

        public String getQuoteTime() {
            return QuoteTime;
        }

        public void setQuoteTime(String quoteTime) {
            QuoteTime = quoteTime;
        }

        /**
         * getClasss and setClasss follow the field's spelling, not the JSON key.
         */
        public int getClasss() {
            return classs;
        }

        public void setClasss(int classs) {
            this.classs = classs;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public int getCommodityMode() {
            return CommodityMode;
        }

        public void setCommodityMode(int commodityMode) {
            CommodityMode = commodityMode;
        }

        public int getIsDisplay() {
            return IsDisplay;
        }

        public void setIsDisplay(int isDisplay) {
            IsDisplay = isDisplay;
        }

        public int getGroupID() {
            return GroupID;
        }

        public void setGroupID(int groupID) {
            GroupID = groupID;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String groupName) {
            GroupName = groupName;
        }

        public double getWeightStep() {
            return WeightStep;
        }

        public void setWeightStep(double weightStep) {
            WeightStep = weightStep;
        }

        public double getWeightRadio() {
            return WeightRadio;
        }

        public void setWeightRadio(double weightRadio) {
            WeightRadio = weightRadio;
        }

        public double getSpecificationRate() {
            return SpecificationRate;
        }

        public void setSpecificationRate(double specificationRate) {
            SpecificationRate = specificationRate;
        }
    }

}
