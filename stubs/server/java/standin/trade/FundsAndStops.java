// Part of the trade server stand-in (standin.trade.TradeStandIn), which hands it the commands it has no case for:
// the capital flow (30028 pages, 30025 the same flows as TransferRecord pages), the day's cash records (13013), and
// the member-style holdings (11007), pending orders (11011) and stop-profit/loss orders (11020 list, 11016 set,
// 10006 cancel by OrderID) of the logged-in account. Past flows and holdings come from
// standin/trade/funds_and_stops.json; today's flows are the account's transfers (6026/6027). Stop orders trigger
// at the quote stand-in's price (the holding's priceEi) and then close their lots. Runs under TradeStandIn's lock.
package standin.trade;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Frame;
import standin.FrameServer;
import standin.quote.QuoteStandIn;

public class FundsAndStops {
    public static final int HOLDING_ORDERS = 11007, DELEGATE_ORDERS = 11011, SET_STOP_PROFIT_LOSS = 11016,
            STOP_PROFIT_LOSS_ORDERS = 11020, CANCEL_STOP_PROFIT_LOSS = 10006, EXTRACT_CASH_DETAIL = 13013,
            TRANSFER_RECORD_PART = 30025, CAPITAL_FLOW_PAGE = 30028;
    public static final String SEED = "standin/trade/funds_and_stops.json";
    private static final int OK = 0, BAD_FIELD = 15, ORDER_NOT_FOUND = 25, CANNOT_CANCEL = 26, OVER_CLOSE = 30;
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter HHMMSS = DateTimeFormatter.ofPattern("HHmmss", Locale.ROOT);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ROOT);

    private final TradeStandIn server;
    private final QuoteStandIn quotes;
    private final JsonObject pastFlows;
    private final Map<String, List<JsonObject>> holdings = new HashMap<>();
    private final Map<String, List<JsonObject>> stopOrders = new HashMap<>();
    private int billSeq;

    FundsAndStops(TradeStandIn server, QuoteStandIn quotes) throws IOException {
        this.server = server;
        this.quotes = quotes;
        InputStream in = getClass().getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IOException("seed " + SEED + " not on the class path");
        }
        JsonObject seed;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        pastFlows = seed.getAsJsonObject("capitalFlows");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("spotHoldings").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement h : e.getValue().getAsJsonArray()) {
                list.add(h.getAsJsonObject().deepCopy());
            }
            holdings.put(e.getKey(), list);
        }
        quotes.addTickListener(this::trigger);
    }

    // ---------------------------------------------------------------- inspection

    /** The account's stop-profit/loss orders as 11020 lists them. */
    public List<JsonObject> stopOrders(String account) {
        synchronized (server) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders(account)) {
                list.add(o.deepCopy());
            }
            return list;
        }
    }

    /** The account's member-style holdings as 11007 lists them (HoldingOrder JSON). */
    public List<JsonObject> holdings(String account) {
        synchronized (server) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : holdings.getOrDefault(account, new ArrayList<>())) {
                if (h.get("NUM").getAsInt() > 0) {
                    list.add(holdingJson(account, h));
                }
            }
            return list;
        }
    }

    /** The account's capital flow, newest first (CapitalFlowHistory JSON). */
    public List<JsonObject> capitalFlow(TradeStandIn.Account a) {
        synchronized (server) {
            return flows(a);
        }
    }

    // ---------------------------------------------------------------- requests

    /** Answers f when it is one of this part's commands; false leaves it to TradeStandIn. */
    boolean handle(FrameServer.Conn c, Frame f, JsonObject p, TradeStandIn.Account a) {
        switch (f.cmd) {
            case CAPITAL_FLOW_PAGE: {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject flow : flows(a)) {
                    long ms = flow.get("Changetime").getAsLong() * 1000;
                    if (ms >= num(p, "startDate", 0) && ms <= num(p, "endDate", Long.MAX_VALUE)) {
                        rows.add(flow);
                    }
                }
                reply(c, f, page(rows, p), "");
                return true;
            }
            case TRANSFER_RECORD_PART: {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject flow : flows(a)) {
                    long ms = flow.get("Changetime").getAsLong() * 1000;
                    if (ms >= num(p, "startDate", 0) && ms <= num(p, "endDate", Long.MAX_VALUE)) {
                        JsonObject r = new JsonObject();
                        r.addProperty("Operatetype", flow.get("Type").getAsInt() == 15 ? 2 : 1);
                        r.addProperty("Inoutamount", flow.get("Changeingmoney").getAsDouble());
                        r.addProperty("Operatetime", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms),
                                ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                        r.addProperty("customeraccountid", a.id);
                        r.addProperty("Yesterdaybalance", flow.get("Startmoney").getAsDouble());
                        r.addProperty("Todaybalance", flow.get("Changedmoney").getAsDouble());
                        r.addProperty("Status", 1);
                        rows.add(r);
                    }
                }
                reply(c, f, page(rows, p), "");
                return true;
            }
            case EXTRACT_CASH_DETAIL: {
                String day = str(p, "QUERYDATE", LocalDate.now().format(DAY));
                JsonArray rows = new JsonArray();
                for (JsonObject t : a.transfers()) {
                    if (day.equals(t.get("TradeDate").getAsString())) {
                        boolean in = "202001".equals(t.get("TradeCode").getAsString());
                        JsonObject r = new JsonObject();
                        r.addProperty("CUSTTRADEID", a.id);
                        r.addProperty("TRADEDATE", t.get("TradeDate").getAsString());
                        r.addProperty("TRADETIME", t.get("TradeTime").getAsString().replace(":", ""));
                        r.addProperty("MONEYTYPE", 0);
                        r.addProperty("TRADETYPE", in ? 1 : 0);
                        r.addProperty("WATERSTATE", t.get("TradeStatus").getAsInt() == 0 ? 0 : 2);
                        r.addProperty("CHANGEMONEY", in ? t.get("TradeAmount").getAsDouble() : -t.get("TradeAmount").getAsDouble());
                        r.addProperty("BANKWATERID", t.get("BankSerial").getAsString());
                        r.addProperty("CHECKSTATE", 0);
                        r.addProperty("MEMO", t.get("TradeResult").getAsString());
                        rows.add(r);
                    }
                }
                reply(c, f, rows, "");
                return true;
            }
            case HOLDING_ORDERS: {
                JsonArray rows = new JsonArray();
                for (JsonObject h : holdings(a.id)) {
                    rows.add(h);
                }
                reply(c, f, rows, "");
                return true;
            }
            case DELEGATE_ORDERS:
                // member-style orders are not placed through this stand-in, so none is pending
                reply(c, f, new JsonArray(), "");
                return true;
            case STOP_PROFIT_LOSS_ORDERS: {
                JsonArray rows = new JsonArray();
                for (JsonObject o : orders(a.id)) {
                    rows.add(o.deepCopy());
                }
                reply(c, f, rows, "");
                return true;
            }
            case SET_STOP_PROFIT_LOSS:
                setStopProfitLoss(c, f, p, a);
                return true;
            case CANCEL_STOP_PROFIT_LOSS:
                cancelStopProfitLoss(c, f, p, a);
                return true;
            default:
                return false;
        }
    }

    /**
     * 11016: at least one price; a bought holding's stop-profit above and stop-loss below the price (a sold one
     * the other way round); no more lots than the holding keeps free of other untriggered orders.
     */
    private void setStopProfitLoss(FrameServer.Conn c, Frame f, JsonObject p, TradeStandIn.Account a) {
        String ware = str(p, "WAREID", "");
        JsonObject h = null;
        for (JsonObject x : holdings.getOrDefault(a.id, new ArrayList<>())) {
            if (x.get("WAREID").getAsString().equals(ware) && x.get("NUM").getAsInt() > 0) {
                h = x;
            }
        }
        double up = decimal(p, "UPPRICE"), down = decimal(p, "DOWNPRICE");
        int lots = (int) num(p, "NUM", 0);
        if (h == null) {
            error(c, f, ORDER_NOT_FOUND, "没有该商品持仓单");
            return;
        }
        boolean bought = "B".equals(h.get("BUYORSAL").getAsString());
        double last = price(h);
        int free = h.get("NUM").getAsInt();
        for (JsonObject o : orders(a.id)) {
            if (o.get("WAREID").getAsString().equals(ware) && "N".equals(o.get("STATE").getAsString())) {
                free -= o.get("NUM").getAsInt();
            }
        }
        if (up <= 0 && down <= 0) {
            error(c, f, BAD_FIELD, "请设置止盈价或止损价");
        } else if (lots <= 0 || lots > free) {
            error(c, f, OVER_CLOSE, "可设置数量不足");
        } else if (up > 0 && (bought ? up <= last : up >= last)) {
            error(c, f, BAD_FIELD, bought ? "止盈价须高于现价" : "止盈价须低于现价");
        } else if (down > 0 && (bought ? down >= last : down <= last)) {
            error(c, f, BAD_FIELD, bought ? "止损价须低于现价" : "止损价须高于现价");
        } else {
            LocalDateTime now = LocalDateTime.now();
            JsonObject o = new JsonObject();
            String bill = String.format(Locale.ROOT, "SP%08d", ++billSeq);
            o.addProperty("BILLNO", bill);
            o.addProperty("SERIALNO", bill);
            o.addProperty("WAREID", ware);
            o.addProperty("BUYORSAL", h.get("BUYORSAL").getAsString());
            o.addProperty("NUM", lots);
            o.addProperty("SERIALNUM", 0);
            o.addProperty("UPPRICE", up);
            o.addProperty("DOWNPRICE", down);
            o.addProperty("STATE", "N");
            o.addProperty("FDATE", now.format(DAY));
            o.addProperty("SETTIME", now.format(HHMMSS));
            o.addProperty("VALIDDATE", str(p, "VALIDDATE", now.format(DAY)));
            o.addProperty("REMARK", "");
            orders(a.id).add(o);
            JsonObject data = new JsonObject();
            data.addProperty("SERIALNO", bill);
            data.addProperty("FDATE", now.format(DAY));
            JsonArray rows = new JsonArray();
            rows.add(data);
            reply(c, f, rows, "止盈止损单设置成功");
        }
    }

    /** 10006 with the order's BILLNO as OrderID: only an untriggered order can be cancelled. */
    private void cancelStopProfitLoss(FrameServer.Conn c, Frame f, JsonObject p, TradeStandIn.Account a) {
        String bill = str(p, "OrderID", "");
        for (JsonObject o : orders(a.id)) {
            if (o.get("BILLNO").getAsString().equals(bill)) {
                if (!"N".equals(o.get("STATE").getAsString())) {
                    error(c, f, CANNOT_CANCEL, "该止盈止损单已" + ("Y".equals(o.get("STATE").getAsString()) ? "触发" : "撤销"));
                    return;
                }
                o.addProperty("STATE", "C");
                o.addProperty("CANCELTIME", LocalTime.now().format(HHMMSS));
                JsonObject r = new JsonObject();
                r.addProperty("errorCode", OK);
                r.addProperty("errorMsg", "撤销成功");
                c.send(f.cmd, f.seq, r.toString());
                return;
            }
        }
        error(c, f, ORDER_NOT_FOUND, "找不到该止盈止损单");
    }

    /** On every price tick: an untriggered order whose price is reached closes its lots at that price. */
    private void trigger() {
        synchronized (server) {
            for (Map.Entry<String, List<JsonObject>> e : stopOrders.entrySet()) {
                for (JsonObject o : e.getValue()) {
                    if (!"N".equals(o.get("STATE").getAsString())) {
                        continue;
                    }
                    for (JsonObject h : holdings.getOrDefault(e.getKey(), new ArrayList<>())) {
                        if (!h.get("WAREID").getAsString().equals(o.get("WAREID").getAsString())) {
                            continue;
                        }
                        boolean bought = "B".equals(h.get("BUYORSAL").getAsString());
                        double last = price(h), up = o.get("UPPRICE").getAsDouble(), down = o.get("DOWNPRICE").getAsDouble();
                        boolean hit = bought ? (up > 0 && last >= up) || (down > 0 && last <= down)
                                : (up > 0 && last <= up) || (down > 0 && last >= down);
                        if (hit) {
                            int lots = Math.min(o.get("NUM").getAsInt(), h.get("NUM").getAsInt());
                            h.addProperty("NUM", h.get("NUM").getAsInt() - lots);
                            o.addProperty("STATE", "Y");
                            o.addProperty("SERIALNUM", lots);
                            o.addProperty("EXECTIME", LocalTime.now().format(HHMMSS));
                            o.addProperty("REMARK", "成交价 " + last);
                        }
                        break;
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> orders(String account) {
        return stopOrders.computeIfAbsent(account, k -> new ArrayList<>());
    }

    private double price(JsonObject h) {
        return quotes.instrument(h.get("priceEi").getAsLong()).last();
    }

    private JsonObject holdingJson(String account, JsonObject h) {
        boolean bought = "B".equals(h.get("BUYORSAL").getAsString());
        int lots = h.get("NUM").getAsInt();
        double avg = h.get("AVGPRICE").getAsDouble(), last = price(h);
        JsonObject r = new JsonObject();
        r.addProperty("FIRMID", h.get("FIRMID").getAsString());
        r.addProperty("WAREID", h.get("WAREID").getAsString());
        r.addProperty("SWARENAME", h.get("SWARENAME").getAsString());
        r.addProperty("GOODSNUM", bought ? lots : 0);
        r.addProperty("RHNUMBER", bought ? 0 : lots);
        r.addProperty("BAVGPRICE", bought ? avg : 0);
        r.addProperty("SAVGPRICE", bought ? 0 : avg);
        r.addProperty("GOODSVALUE", bought ? last * lots : 0);
        r.addProperty("RHVALUE", bought ? 0 : last * lots);
        r.addProperty("NEWPRICE", last);
        r.addProperty("CONSULTFLAT", Math.round((bought ? last - avg : avg - last) * lots * 100) / 100.0);
        r.addProperty("CONSULTCOST", avg);
        r.addProperty("CONSULTMARKVAL", last * lots);
        return r;
    }

    /**
     * Past flows (seed) and today's successful transfers, newest first. The balances run so that the last past
     * flow ends at the account's start-of-day balance.
     */
    private List<JsonObject> flows(TradeStandIn.Account a) {
        List<JsonObject> past = new ArrayList<>();
        LocalDate today = LocalDate.now();
        JsonArray seeded = pastFlows.has(a.id) ? pastFlows.getAsJsonArray(a.id) : new JsonArray();
        for (JsonElement e : seeded) {
            JsonObject s = e.getAsJsonObject();
            LocalDateTime at = today.minusDays(s.get("daysAgo").getAsInt()).atTime(LocalTime.parse(s.get("time").getAsString()));
            past.add(flow(a, s.get("type").getAsInt(), s.get("amount").getAsDouble(), at, 0));
        }
        past.sort(Comparator.comparingLong(x -> -x.get("Changetime").getAsLong()));
        double balance = a.fund().get("PreBalance").getAsDouble();
        for (JsonObject flow : past) {
            double amount = flow.get("Changeingmoney").getAsDouble();
            flow.addProperty("Changedmoney", balance);
            balance -= flow.get("Type").getAsInt() == 15 ? amount : -amount;
            flow.addProperty("Startmoney", balance);
        }
        List<JsonObject> todays = new ArrayList<>();
        balance = a.fund().get("PreBalance").getAsDouble();
        for (JsonObject t : a.transfers()) {
            if (t.get("TradeStatus").getAsInt() == 0) {
                boolean in = "202001".equals(t.get("TradeCode").getAsString());
                LocalDateTime at = LocalDateTime.of(LocalDate.parse(t.get("TradeDate").getAsString(), DAY),
                        LocalTime.parse(t.get("TradeTime").getAsString(), TIME));
                double amount = t.get("TradeAmount").getAsDouble();
                JsonObject flow = flow(a, in ? 15 : 16, amount, at, t.get("FutureSerial").getAsInt());
                flow.addProperty("Startmoney", balance);
                balance += in ? amount : -amount;
                flow.addProperty("Changedmoney", balance);
                todays.add(0, flow);
            }
        }
        List<JsonObject> all = new ArrayList<>(todays);
        all.addAll(past);
        for (int i = 0; i < all.size(); i++) {
            all.get(i).addProperty("Flowid", all.size() - i);
        }
        return all;
    }

    private static JsonObject flow(TradeStandIn.Account a, int type, double amount, LocalDateTime at, int order) {
        JsonObject r = new JsonObject();
        r.addProperty("Customeraccountid", a.id);
        r.addProperty("Type", type);
        r.addProperty("Changeingmoney", amount);
        r.addProperty("Changetime", at.atZone(ZoneId.systemDefault()).toEpochSecond());
        r.addProperty("Businessorderid", order);
        return r;
    }

    /** pageNum (from 1) of pageSize rows; no paging asked for gives them all. */
    private static JsonArray page(List<JsonObject> rows, JsonObject p) {
        long size = num(p, "pageSize", 0);
        long from = size <= 0 ? 0 : (Math.max(1, num(p, "pageNum", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (long i = from; i < rows.size() && (size <= 0 || i < from + size); i++) {
            out.add(rows.get((int) i));
        }
        return out;
    }

    /** A ListResult: {"errorCode":0,"errorMsg":…,"DATAS":[…]} (an empty list is a success). */
    private static void reply(FrameServer.Conn c, Frame f, JsonArray rows, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", OK);
        r.addProperty("errorMsg", msg);
        r.add("DATAS", rows);
        c.send(f.cmd, f.seq, r.toString());
    }

    private static void error(FrameServer.Conn c, Frame f, int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", code);
        r.addProperty("errorMsg", msg);
        c.send(f.cmd, f.seq, r.toString());
    }

    private static String str(JsonObject p, String key, String fallback) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static double decimal(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static long num(JsonObject p, String key, long fallback) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsLong();
    }
}
