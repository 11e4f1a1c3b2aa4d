// Part of the trade server stand-in (standin.trade.TradeStandIn), which hands it the commands it has no case for:
// the older spot (PMEC) trading of the logged-in account. The trade config (10000); market orders that open
// (10001), close one holding (10002) or close by category and direction (10003); limit orders that open (10004)
// and the stop-profit/loss of a holding (10005), both cancelled through 10006 by their OrderID; the holdings in
// detail (30004) and in total (30007); pending limit orders (30005); today's closes (30006); earlier closes and
// finished limit orders by date range (30018, 30020) and by page (30024, 30026); condition orders (11018, 11019).
// Config, balances, open holdings and the records of earlier days come from standin/trade/spot.json. Every fill is
// at the quote stand-in's price of the config's category (buy at the ask, sell at the bid); resting limit orders,
// stop-profit/loss and condition orders are checked on each quote tick. Fills and cancels are pushed as the
// 40004-40011 notifications the app listens for.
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
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Frame;
import standin.FrameServer;
import standin.quote.QuoteStandIn;

public class SpotDesk {
    public static final int QUERY_CONFIG = 10000, OPEN_MARKET = 10001, CLOSE_MARKET = 10002, CLOSE_MARKET_BATCH = 10003,
            OPEN_LIMIT = 10004, CLOSE_LIMIT = 10005, CANCEL_LIMIT = 10006, HOLDING_DETAIL = 30004, LIMIT_ORDERS = 30005,
            LIQUIDATIONS = 30006, HOLDING_TOTAL = 30007, LIQUIDATION_HISTORY = 30018, LIMIT_HISTORY = 30020,
            LIQUIDATION_PAGE = 30024, LIMIT_PAGE = 30026, CONDITION_ORDER = 11018, CONDITION_CANCEL = 11019;
    /** Pushes (no request). */
    public static final int BID_COMMIT = 40004, LIQUIDATION_COMMIT = 40005, LIMIT_DELEGATE = 40006,
            LIMIT_LIQUIDATION = 40007, RESET_LIMIT = 40008, LIMIT_SUCCEED = 40011;
    public static final String SEED = "standin/trade/spot.json";
    private static final int OK = 0, BAD_FIELD = 15, NO_INSTRUMENT = 16, ORDER_NOT_FOUND = 25, OVER_CLOSE = 30,
            NO_MONEY = 31;
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final double EPS = 1e-6;

    private final QuoteStandIn quotes;
    private final Map<String, JsonObject> configs = new LinkedHashMap<>();
    private final JsonArray configJson;
    private final JsonObject seedAccounts;
    private final double defaultBalance;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private int seq;

    SpotDesk(QuoteStandIn quotes) throws IOException {
        this.quotes = quotes;
        InputStream in = getClass().getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IOException("seed " + SEED + " not on the class path");
        }
        JsonObject seed;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        configJson = seed.getAsJsonArray("config");
        for (JsonElement e : configJson) {
            JsonObject c = e.getAsJsonObject();
            configs.put(c.get("ID").getAsString(), c);
        }
        seedAccounts = seed.getAsJsonObject("accounts");
        defaultBalance = seed.get("defaultBalance").getAsDouble();
        quotes.addTickListener(this::tick);
    }

    // ---------------------------------------------------------------- inspection

    /** The account's open holdings as 30004 lists them. */
    public synchronized List<JsonObject> holdings(String account) {
        List<JsonObject> list = new ArrayList<>();
        for (Holding h : book(account).holdings) {
            list.add(h.json());
        }
        return list;
    }

    /** The account's resting limit orders as 30005 lists them. */
    public synchronized List<JsonObject> limitOrders(String account) {
        List<JsonObject> list = new ArrayList<>();
        for (Limit l : book(account).limits) {
            list.add(l.json());
        }
        return list;
    }

    /** Every close of the account, earlier days and today, newest first (LiquidationOrder JSON). */
    public synchronized List<JsonObject> liquidations(String account) {
        List<JsonObject> list = copy(book(account).liquidations);
        list.sort(byDesc("CDate"));
        return list;
    }

    /** The account's finished limit orders (HandleState 2 filled, 3 cancelled), newest first. */
    public synchronized List<JsonObject> finishedLimitOrders(String account) {
        List<JsonObject> list = copy(book(account).finishedLimits);
        list.sort(byDesc("ODate"));
        return list;
    }

    /** The account's condition orders (STATE N waiting, Y triggered, C cancelled, F failed). */
    public synchronized List<JsonObject> conditionOrders(String account) {
        return copy(book(account).conditions);
    }

    public synchronized double balance(String account) {
        return r2(book(account).balance);
    }

    // ---------------------------------------------------------------- requests

    /** Answers f when it is a spot command of this account; false leaves it to the rest of TradeStandIn. */
    synchronized boolean handle(FrameServer.Conn c, Frame f, JsonObject p, String account) {
        Book b = book(account);
        switch (f.cmd) {
            case QUERY_CONFIG: {
                JsonObject r = result(OK, "");
                r.add("body", configJson.deepCopy());
                reply(c, f, r);
                break;
            }
            case OPEN_MARKET:
                openMarket(c, f, p, b);
                break;
            case CLOSE_MARKET:
                closeMarket(c, f, p, b);
                break;
            case CLOSE_MARKET_BATCH:
                closeBatch(c, f, p, b);
                break;
            case OPEN_LIMIT:
                openLimit(c, f, p, b);
                break;
            case CLOSE_LIMIT:
                setStopProfitLoss(c, f, p, b);
                break;
            case CANCEL_LIMIT:
                // 10006 also cancels other kinds of orders; only the ids of this desk are answered here.
                if (!cancel(c, f, str(p, "OrderID", ""), b)) {
                    return false;
                }
                break;
            case HOLDING_DETAIL: {
                JsonArray rows = new JsonArray();
                for (Holding h : b.holdings) {
                    rows.add(h.json());
                }
                list(c, f, rows);
                break;
            }
            case HOLDING_TOTAL:
                list(c, f, totals(b));
                break;
            case LIMIT_ORDERS: {
                JsonArray rows = new JsonArray();
                for (Limit l : b.limits) {
                    rows.add(l.json());
                }
                list(c, f, rows);
                break;
            }
            case LIQUIDATIONS:
                list(c, f, select(b.liquidations, "CDate", startOfToday(), Long.MAX_VALUE, 0, 0));
                break;
            case LIQUIDATION_HISTORY:
                list(c, f, select(b.liquidations, "CDate", num(p, "startDate"), Math.min(num(p, "endDate"), startOfToday() - 1), 0, 0));
                break;
            case LIQUIDATION_PAGE:
                list(c, f, select(b.liquidations, "CDate", num(p, "startDate"), Math.min(num(p, "endDate"), startOfToday() - 1),
                        num(p, "pageNum"), num(p, "pageSize")));
                break;
            case LIMIT_HISTORY:
                list(c, f, select(b.finishedLimits, "ODate", num(p, "startDate"), num(p, "endDate"), 0, 0));
                break;
            case LIMIT_PAGE:
                list(c, f, select(b.finishedLimits, "ODate", num(p, "startDate"), num(p, "endDate"), num(p, "pageNum"), num(p, "pageSize")));
                break;
            case CONDITION_ORDER:
                conditionOrder(c, f, p, b);
                break;
            case CONDITION_CANCEL:
                conditionCancel(c, f, p, b);
                break;
            default:
                return false;
        }
        b.conn = c;
        return true;
    }

    /** 10001: fills at once at the ask (buy) or bid (sell) when that is within pt price units of the order's price. */
    private void openMarket(FrameServer.Conn c, Frame f, JsonObject p, Book b) {
        JsonObject cfg = configs.get(str(p, "ID", ""));
        if (cfg == null) {
            error(c, f, NO_INSTRUMENT, "fail: 商品不存在");
            return;
        }
        int dir = (int) num(p, "dir");
        double weight = dbl(p, "weight");
        if (dir != 1 && dir != 2 || !weightInRange(cfg, "OpenMarket", weight)) {
            error(c, f, BAD_FIELD, "fail: 建仓重量超出范围");
            return;
        }
        double fill = dir == 1 ? instrument(cfg).ask() : instrument(cfg).bid();
        if (Math.abs(fill - dbl(p, "price")) > num(p, "pt") * minPriceUnit(cfg) + EPS) {
            error(c, f, BAD_FIELD, "fail: 成交价超出最大点差");
            return;
        }
        double margin = value(cfg, fill, weight) * cfg.getAsJsonObject("OpenMarket").get("DepositeRate").getAsDouble();
        double fee = fee(cfg, fill, weight);
        if (margin + fee > available(b) + EPS) {
            error(c, f, NO_MONEY, "fail: 可用资金不足");
            return;
        }
        Holding h = open(b, cfg, dir, weight, fill, margin, fee);
        JsonObject r = result(OK, "建仓成功");
        r.addProperty("HPID", h.hpid);
        reply(c, f, r);
        push(b, BID_COMMIT, result(OK, "开仓成交成功"));
    }

    /** 10002: closes weight of one holding (HPID) at the market; dir is the closing side, the holding's opposite. */
    private void closeMarket(FrameServer.Conn c, Frame f, JsonObject p, Book b) {
        Holding h = null;
        for (Holding x : b.holdings) {
            if (x.hpid.equals(str(p, "HPID", ""))) {
                h = x;
            }
        }
        int dir = (int) num(p, "dir");
        if (h == null || dir == h.dir) {
            error(c, f, ORDER_NOT_FOUND, "fail: 持仓单不存在");
            return;
        }
        double weight = dbl(p, "weight");
        if (weight <= 0 || weight > h.weight + EPS) {
            error(c, f, OVER_CLOSE, "fail: 平仓重量超过持仓");
            return;
        }
        double fill = dir == 1 ? instrument(h.cfg).ask() : instrument(h.cfg).bid();
        if (Math.abs(fill - dbl(p, "price")) > num(p, "pt") * minPriceUnit(h.cfg) + EPS) {
            error(c, f, BAD_FIELD, "fail: 成交价超出最大点差");
            return;
        }
        close(b, h, weight, fill, 1);
        reply(c, f, result(OK, "平仓成功"));
        push(b, LIQUIDATION_COMMIT, result(OK, "平仓成交成功"));
    }

    /** 10003: closes weight of the category's holdings on the other side of dir, oldest first. */
    private void closeBatch(FrameServer.Conn c, Frame f, JsonObject p, Book b) {
        String id = str(p, "ID", "");
        int dir = (int) num(p, "dir");
        double weight = dbl(p, "weight");
        List<Holding> held = new ArrayList<>();
        double total = 0;
        for (Holding h : b.holdings) {
            if (h.cfg.get("ID").getAsString().equals(id) && h.dir != dir) {
                held.add(h);
                total += h.weight;
            }
        }
        if (held.isEmpty()) {
            error(c, f, ORDER_NOT_FOUND, "fail: 没有可平的持仓");
            return;
        }
        if (weight <= 0 || weight > total + EPS) {
            error(c, f, OVER_CLOSE, "fail: 平仓重量超过持仓");
            return;
        }
        double fill = dir == 1 ? instrument(held.get(0).cfg).ask() : instrument(held.get(0).cfg).bid();
        if (Math.abs(fill - dbl(p, "price")) > num(p, "pt") * minPriceUnit(held.get(0).cfg) + EPS) {
            error(c, f, BAD_FIELD, "fail: 成交价超出最大点差");
            return;
        }
        double left = weight;
        for (Holding h : held) {
            double w = Math.min(left, h.weight);
            close(b, h, w, fill, 1);
            left -= w;
            if (left <= EPS) {
                break;
            }
        }
        reply(c, f, result(OK, "平仓成功"));
        push(b, LIQUIDATION_COMMIT, result(OK, "平仓成交成功"));
    }

    /** 10004: rests until the ask falls to the price (buy) or the bid rises to it (sell); freezes margin and fee. */
    private void openLimit(FrameServer.Conn c, Frame f, JsonObject p, Book b) {
        JsonObject cfg = configs.get(str(p, "ID", ""));
        if (cfg == null) {
            error(c, f, NO_INSTRUMENT, "fail: 商品不存在");
            return;
        }
        int dir = (int) num(p, "dir");
        double weight = dbl(p, "weight"), price = dbl(p, "price");
        if (dir != 1 && dir != 2 || !weightInRange(cfg, "OpenLimit", weight)) {
            error(c, f, BAD_FIELD, "fail: 建仓重量超出范围");
            return;
        }
        double spread = cfg.getAsJsonObject("OpenLimit").get("LimitSpread").getAsDouble();
        double preClose = instrument(cfg).preSettle();
        if (price < preClose - spread - EPS || price > preClose + spread + EPS) {
            error(c, f, BAD_FIELD, "fail: 委托价超出涨跌停范围");
            return;
        }
        double frozen = value(cfg, price, weight) * cfg.getAsJsonObject("OpenLimit").get("DepositeRate").getAsDouble()
                + fee(cfg, price, weight);
        if (frozen > available(b) + EPS) {
            error(c, f, NO_MONEY, "fail: 可用资金不足");
            return;
        }
        Limit l = new Limit();
        l.orderId = String.format(Locale.ROOT, "PM%06d", ++seq);
        l.cfg = cfg;
        l.dir = dir;
        l.weight = weight;
        l.price = price;
        l.tp = dbl(p, "TPPrice");
        l.sl = dbl(p, "SLPrice");
        l.frozen = frozen;
        l.odate = now();
        l.account = b.account;
        b.limits.add(l);
        JsonObject r = result(OK, "委托成功");
        r.addProperty("OrderID", l.orderId);
        reply(c, f, r);
        push(b, LIMIT_DELEGATE, result(OK, "限价单委托成功"));
    }

    /**
     * 10005: stop-profit and stop-loss of one holding (0 leaves that side unset): a bought holding's stop-profit
     * above and stop-loss below the bid, a sold one's the other way round against the ask.
     */
    private void setStopProfitLoss(FrameServer.Conn c, Frame f, JsonObject p, Book b) {
        Holding h = null;
        for (Holding x : b.holdings) {
            if (x.hpid.equals(str(p, "HPID", ""))) {
                h = x;
            }
        }
        if (h == null) {
            error(c, f, ORDER_NOT_FOUND, "fail: 持仓单不存在");
            return;
        }
        double tp = dbl(p, "TPPrice"), sl = dbl(p, "SLPrice");
        double px = h.dir == 1 ? instrument(h.cfg).bid() : instrument(h.cfg).ask();
        if (tp <= 0 && sl <= 0) {
            error(c, f, BAD_FIELD, "fail: 请设置止盈价或止损价");
            return;
        }
        if (tp > 0 && (h.dir == 1 ? tp <= px : tp >= px) || sl > 0 && (h.dir == 1 ? sl >= px : sl <= px)) {
            error(c, f, BAD_FIELD, "fail: 止盈止损价不符合条件");
            return;
        }
        if (tp > 0) {
            h.tp = tp;
            h.tpOrderId = String.format(Locale.ROOT, "PM%06d", ++seq);
        }
        if (sl > 0) {
            h.sl = sl;
            h.slOrderId = String.format(Locale.ROOT, "PM%06d", ++seq);
        }
        reply(c, f, result(OK, "止盈止损设置成功"));
        push(b, LIMIT_LIQUIDATION, result(OK, "限价单平仓委托成功"));
    }

    /** 10006: a resting limit order, or a holding's stop-profit or stop-loss; false when the id is not this desk's. */
    private boolean cancel(FrameServer.Conn c, Frame f, String orderId, Book b) {
        for (Iterator<Limit> it = b.limits.iterator(); it.hasNext(); ) {
            Limit l = it.next();
            if (l.orderId.equals(orderId)) {
                it.remove();
                l.state = 3;
                l.updateDate = now();
                b.finishedLimits.add(l.json());
                reply(c, f, result(OK, "撤单成功"));
                push(b, RESET_LIMIT, result(OK, "撤销限价单成功"));
                return true;
            }
        }
        for (Holding h : b.holdings) {
            if (orderId.equals(h.tpOrderId) || orderId.equals(h.slOrderId)) {
                if (orderId.equals(h.tpOrderId)) {
                    h.tp = 0;
                    h.tpOrderId = "0";
                } else {
                    h.sl = 0;
                    h.slOrderId = "0";
                }
                reply(c, f, result(OK, "撤销成功"));
                push(b, RESET_LIMIT, result(OK, "撤销限价单成功"));
                return true;
            }
        }
        return false;
    }

    /** 11018: WAREID is the instrument code; waits until the last price reaches TOUCHPRICE (A: at or above, B: at or below). */
    private void conditionOrder(FrameServer.Conn c, Frame f, JsonObject p, Book b) {
        JsonObject cfg = null;
        for (JsonObject x : configs.values()) {
            if (x.get("code").getAsString().equals(str(p, "WAREID", ""))) {
                cfg = x;
            }
        }
        String side = str(p, "BUYORSAL", ""), condition = str(p, "CONDITION", "");
        int lots = (int) num(p, "NUM");
        double touch = dbl(p, "TOUCHPRICE");
        if (cfg == null) {
            error(c, f, NO_INSTRUMENT, "fail: 商品不存在");
            return;
        }
        if (!side.matches("[BS]") || !condition.matches("[AB]") || lots <= 0 || touch <= 0) {
            error(c, f, BAD_FIELD, "fail: 条件单字段有误");
            return;
        }
        JsonObject o = new JsonObject();
        String serial = String.format(Locale.ROOT, "PM%06d", ++seq);
        o.addProperty("SERIALNO", serial);
        o.addProperty("WAREID", str(p, "WAREID", ""));
        o.addProperty("ID", cfg.get("ID").getAsString());
        o.addProperty("BUYORSAL", side);
        o.addProperty("CONDITION", condition);
        o.addProperty("NUM", lots);
        o.addProperty("PRICE", dbl(p, "PRICE"));
        o.addProperty("TOUCHPRICE", touch);
        o.addProperty("FDATE", LocalDate.now().format(DAY));
        o.addProperty("STATE", "N");
        b.conditions.add(o);
        JsonObject data = new JsonObject();
        data.addProperty("SERIALNO", serial);
        data.addProperty("FDATE", o.get("FDATE").getAsString());
        JsonArray rows = new JsonArray();
        rows.add(data);
        JsonObject r = result(OK, "条件单设置成功");
        r.add("DATAS", rows);
        reply(c, f, r);
    }

    /** 11019: only a waiting condition order can be cancelled. */
    private void conditionCancel(FrameServer.Conn c, Frame f, JsonObject p, Book b) {
        for (JsonObject o : b.conditions) {
            if (o.get("SERIALNO").getAsString().equals(str(p, "SERIALNO", ""))) {
                if (!"N".equals(o.get("STATE").getAsString())) {
                    error(c, f, ORDER_NOT_FOUND, "fail: 条件单已触发或已撤销");
                    return;
                }
                o.addProperty("STATE", "C");
                reply(c, f, result(OK, "撤销成功"));
                return;
            }
        }
        error(c, f, ORDER_NOT_FOUND, "fail: 条件单不存在");
    }

    // ---------------------------------------------------------------- trading

    private Holding open(Book b, JsonObject cfg, int dir, double weight, double price, double margin, double fee) {
        Holding h = new Holding();
        h.hpid = String.format(Locale.ROOT, "%d", 1000 + ++seq);
        h.cfg = cfg;
        h.dir = dir;
        h.weight = weight;
        h.openPrice = price;
        h.holdPrice = price;
        h.frozen = margin;
        h.odate = now();
        b.balance -= fee;
        b.holdings.add(h);
        return h;
    }

    /** Closes weight of h at price: profit and fee settle into the balance, the rest of h keeps its share of margin. */
    private void close(Book b, Holding h, double weight, double price, int closeType) {
        double profit = value(h.cfg, h.dir == 1 ? price - h.holdPrice : h.holdPrice - price, weight);
        double fee = fee(h.cfg, price, weight);
        b.balance += profit - fee;
        JsonObject r = new JsonObject();
        r.addProperty("ID", h.cfg.get("ID").getAsString());
        r.addProperty("Name", h.cfg.get("name").getAsString());
        r.addProperty("qty", qty(h.cfg, weight));
        r.addProperty("weight", weight);
        r.addProperty("Cdir", h.dir == 1 ? 2 : 1);
        r.addProperty("ODate", h.odate);
        r.addProperty("CDate", now());
        r.addProperty("OPrice", h.openPrice);
        r.addProperty("HPrice", h.holdPrice);
        r.addProperty("CPrice", price);
        r.addProperty("Closeprofitandloss", r2(profit));
        r.addProperty("CAmount", r2(fee));
        r.addProperty("OType", 1);
        r.addProperty("CType", closeType);
        r.addProperty("customeraccountid", b.account);
        b.liquidations.add(r);
        if (weight >= h.weight - EPS) {
            b.holdings.remove(h);
        } else {
            h.frozen *= (h.weight - weight) / h.weight;
            h.weight -= weight;
        }
    }

    /** On every quote tick: resting limit orders fill, stop-profit/loss and condition orders trigger. */
    private synchronized void tick() {
        for (Book b : books.values()) {
            for (Limit l : new ArrayList<>(b.limits)) {
                QuoteStandIn.Instrument in = instrument(l.cfg);
                if (l.dir == 1 ? in.ask() <= l.price + EPS : in.bid() >= l.price - EPS) {
                    b.limits.remove(l);
                    Holding h = open(b, l.cfg, l.dir, l.weight, l.price,
                            value(l.cfg, l.price, l.weight) * l.cfg.getAsJsonObject("OpenLimit").get("DepositeRate").getAsDouble(),
                            fee(l.cfg, l.price, l.weight));
                    h.tp = l.tp;
                    h.tpOrderId = l.tp > 0 ? String.format(Locale.ROOT, "PM%06d", ++seq) : "0";
                    h.sl = l.sl;
                    h.slOrderId = l.sl > 0 ? String.format(Locale.ROOT, "PM%06d", ++seq) : "0";
                    l.state = 2;
                    l.updateDate = now();
                    b.finishedLimits.add(l.json());
                    push(b, LIMIT_SUCCEED, result(OK, "限价单成交"));
                }
            }
            for (Holding h : new ArrayList<>(b.holdings)) {
                double px = h.dir == 1 ? instrument(h.cfg).bid() : instrument(h.cfg).ask();
                boolean profit = h.tp > 0 && (h.dir == 1 ? px >= h.tp : px <= h.tp);
                boolean loss = h.sl > 0 && (h.dir == 1 ? px <= h.sl : px >= h.sl);
                if (profit || loss) {
                    close(b, h, h.weight, px, 2);
                    push(b, LIQUIDATION_COMMIT, result(OK, "平仓成交成功"));
                }
            }
            for (JsonObject o : b.conditions) {
                if (!"N".equals(o.get("STATE").getAsString())) {
                    continue;
                }
                JsonObject cfg = configs.get(o.get("ID").getAsString());
                QuoteStandIn.Instrument in = instrument(cfg);
                double last = in.last(), touch = o.get("TOUCHPRICE").getAsDouble();
                if ("A".equals(o.get("CONDITION").getAsString()) ? last < touch : last > touch) {
                    continue;
                }
                int dir = "B".equals(o.get("BUYORSAL").getAsString()) ? 1 : 2;
                double weight = o.get("NUM").getAsInt() * Double.parseDouble(cfg.get("weight").getAsString());
                double fill = dir == 1 ? in.ask() : in.bid();
                double margin = value(cfg, fill, weight) * cfg.getAsJsonObject("OpenMarket").get("DepositeRate").getAsDouble();
                double fee = fee(cfg, fill, weight);
                if (margin + fee > available(b) + EPS) {
                    o.addProperty("STATE", "F");
                    continue;
                }
                open(b, cfg, dir, weight, fill, margin, fee);
                o.addProperty("STATE", "Y");
                push(b, BID_COMMIT, result(OK, "开仓成交成功"));
            }
        }
    }

    /** 30007: one row per category and side, with average prices and the floating profit at the close price. */
    private JsonArray totals(Book b) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (Holding h : b.holdings) {
            String key = h.cfg.get("ID").getAsString() + "_" + h.dir;
            JsonObject r = rows.get(key);
            if (r == null) {
                r = new JsonObject();
                r.addProperty("ID", h.cfg.get("ID").getAsString());
                r.addProperty("Name", h.cfg.get("name").getAsString());
                r.addProperty("dir", h.dir);
                r.addProperty("qty", 0);
                r.addProperty("weight", 0.0);
                r.addProperty("OPTotal", 0.0);
                r.addProperty("HPTotal", 0.0);
                r.addProperty("OProfit", 0.0);
                rows.put(key, r);
            }
            double px = closePrice(h);
            r.addProperty("qty", r.get("qty").getAsInt() + qty(h.cfg, h.weight));
            r.addProperty("weight", r.get("weight").getAsDouble() + h.weight);
            r.addProperty("OPTotal", r.get("OPTotal").getAsDouble() + h.openPrice * h.weight);
            r.addProperty("HPTotal", r.get("HPTotal").getAsDouble() + h.holdPrice * h.weight);
            r.addProperty("OProfit", r2(r.get("OProfit").getAsDouble() + h.profit(px)));
            r.addProperty("CP", px);
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : rows.values()) {
            double w = r.get("weight").getAsDouble();
            r.addProperty("AvgOP", r2(r.get("OPTotal").getAsDouble() / w));
            r.addProperty("AvgHP", r2(r.get("HPTotal").getAsDouble() / w));
            r.addProperty("OPTotal", r2(r.get("OPTotal").getAsDouble()));
            r.addProperty("HPTotal", r2(r.get("HPTotal").getAsDouble()));
            r.addProperty("pt", (int) cfgNum(configs.get(r.get("ID").getAsString()), "CloseMarket", "dpt"));
            list.add(r);
        }
        return list;
    }

    /** Balance less the margin of the holdings and what the resting limit orders keep frozen. */
    private double available(Book b) {
        double used = 0;
        for (Holding h : b.holdings) {
            used += h.frozen;
        }
        for (Limit l : b.limits) {
            used += l.frozen;
        }
        return b.balance - used;
    }

    // ---------------------------------------------------------------- helpers

    private Book book(String account) {
        Book b = books.get(account);
        if (b == null) {
            b = new Book(account);
            books.put(account, b);
            JsonObject s = seedAccounts.has(account) ? seedAccounts.getAsJsonObject(account) : null;
            b.balance = s == null ? defaultBalance : s.get("balance").getAsDouble();
            if (s != null) {
                for (JsonElement e : s.getAsJsonArray("holdings")) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject cfg = configs.get(o.get("ID").getAsString());
                    double weight = o.get("weight").getAsDouble(), price = o.get("price").getAsDouble();
                    Holding h = open(b, cfg, o.get("dir").getAsInt(), weight, price,
                            value(cfg, price, weight) * cfg.getAsJsonObject("OpenMarket").get("DepositeRate").getAsDouble(), 0);
                    h.odate = at(o.get("daysAgo").getAsInt(), o.get("time").getAsString());
                }
                for (JsonElement e : s.getAsJsonArray("liquidations")) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject cfg = configs.get(o.get("ID").getAsString());
                    int dir = o.get("dir").getAsInt();
                    double weight = o.get("weight").getAsDouble(), open = o.get("open").getAsDouble(), close = o.get("close").getAsDouble();
                    long cdate = at(o.get("daysAgo").getAsInt(), o.get("time").getAsString());
                    double profit = value(cfg, dir == 1 ? close - open : open - close, weight);
                    JsonObject r = new JsonObject();
                    r.addProperty("ID", o.get("ID").getAsString());
                    r.addProperty("Name", cfg.get("name").getAsString());
                    r.addProperty("qty", qty(cfg, weight));
                    r.addProperty("weight", weight);
                    r.addProperty("Cdir", dir == 1 ? 2 : 1);
                    r.addProperty("ODate", cdate - o.get("heldDays").getAsLong() * 86400);
                    r.addProperty("CDate", cdate);
                    r.addProperty("OPrice", open);
                    r.addProperty("HPrice", open);
                    r.addProperty("CPrice", close);
                    r.addProperty("Closeprofitandloss", r2(profit));
                    r.addProperty("CAmount", r2(fee(cfg, close, weight)));
                    r.addProperty("OType", 1);
                    r.addProperty("CType", 1);
                    r.addProperty("customeraccountid", account);
                    b.liquidations.add(r);
                }
                for (JsonElement e : s.getAsJsonArray("limitOrders")) {
                    JsonObject o = e.getAsJsonObject();
                    Limit l = new Limit();
                    l.orderId = String.format(Locale.ROOT, "PM%06d", ++seq);
                    l.cfg = configs.get(o.get("ID").getAsString());
                    l.dir = o.get("dir").getAsInt();
                    l.weight = o.get("weight").getAsDouble();
                    l.price = o.get("price").getAsDouble();
                    l.state = o.get("state").getAsInt();
                    l.odate = at(o.get("daysAgo").getAsInt(), o.get("time").getAsString());
                    l.updateDate = l.odate + 3600;
                    l.account = account;
                    b.finishedLimits.add(l.json());
                }
            }
        }
        return b;
    }

    private QuoteStandIn.Instrument instrument(JsonObject cfg) {
        String category = cfg.get("categoryId").getAsString();
        return quotes.instrument(category.substring(category.indexOf('.') + 1));
    }

    /** Money value of price x weight: WeightRadio units per configured weight step. */
    private static double value(JsonObject cfg, double price, double weight) {
        return price * weight * cfgNum(cfg, "CloseLimit", "WeightRadio") / Double.parseDouble(cfg.get("weight").getAsString());
    }

    private static double fee(JsonObject cfg, double price, double weight) {
        return value(cfg, price, weight) * cfg.get("feerate").getAsDouble();
    }

    private static double minPriceUnit(JsonObject cfg) {
        return cfgNum(cfg, "OpenLimit", "MinPriceUnit");
    }

    private static boolean weightInRange(JsonObject cfg, String part, double weight) {
        return weight >= cfgNum(cfg, part, "MinTotalWeight") - EPS && weight <= cfgNum(cfg, part, "MaxTotalWeight") + EPS;
    }

    private static int qty(JsonObject cfg, double weight) {
        return (int) Math.ceil(weight / Double.parseDouble(cfg.get("weight").getAsString()) - EPS);
    }

    private static double cfgNum(JsonObject cfg, String part, String key) {
        return cfg.getAsJsonObject(part).get(key).getAsDouble();
    }

    private double closePrice(Holding h) {
        return h.dir == 1 ? instrument(h.cfg).bid() : instrument(h.cfg).ask();
    }

    /** Rows with key in [from, to] (epoch seconds), newest first; page numbers start at 1, 0 gives all rows. */
    private static JsonArray select(List<JsonObject> rows, String key, long from, long to, long page, long size) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : rows) {
            long t = r.get(key).getAsLong();
            if (t >= from && t <= to) {
                hits.add(r.deepCopy());
            }
        }
        hits.sort(byDesc(key));
        JsonArray out = new JsonArray();
        long start = page > 0 && size > 0 ? (page - 1) * size : 0;
        long end = page > 0 && size > 0 ? Math.min(hits.size(), start + size) : hits.size();
        for (long i = start; i < end; i++) {
            out.add(hits.get((int) i));
        }
        return out;
    }

    private static Comparator<JsonObject> byDesc(String key) {
        return (a, b) -> Long.compare(b.get(key).getAsLong(), a.get(key).getAsLong());
    }

    private static List<JsonObject> copy(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rows) {
            list.add(r.deepCopy());
        }
        return list;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long startOfToday() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static long at(int daysAgo, String time) {
        return LocalDate.now().minusDays(daysAgo).atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** A list reply: the rows under "body" (Result.ListResult), errorCode 0 even when empty. */
    private static void list(FrameServer.Conn c, Frame f, JsonArray rows) {
        JsonObject r = result(OK, "");
        r.add("body", rows);
        reply(c, f, r);
    }

    private static void reply(FrameServer.Conn c, Frame f, JsonObject body) {
        c.send(f.cmd, f.seq, body.toString());
    }

    private static void error(FrameServer.Conn c, Frame f, int code, String msg) {
        reply(c, f, result(code, msg));
    }

    private static void push(Book b, int cmd, JsonObject body) {
        if (b.conn != null && b.conn.isOpen()) {
            b.conn.send(cmd, 0, body.toString());
        }
    }

    private static JsonObject result(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", code);
        r.addProperty("errorMsg", msg);
        return r;
    }

    private static String str(JsonObject p, String key, String fallback) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static double dbl(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static long num(JsonObject p, String key) {
        return (long) dbl(p, key);
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** One account's spot book. */
    private static final class Book {
        final String account;
        double balance;
        final List<Holding> holdings = new ArrayList<>();
        final List<Limit> limits = new ArrayList<>();
        final List<JsonObject> finishedLimits = new ArrayList<>();
        final List<JsonObject> liquidations = new ArrayList<>();
        final List<JsonObject> conditions = new ArrayList<>();
        FrameServer.Conn conn;

        Book(String account) {
            this.account = account;
        }
    }

    /** An open holding (HoldingOrderNew JSON); dir 1 bought, 2 sold; ODate in epoch seconds. */
    private final class Holding {
        String hpid, tpOrderId = "0", slOrderId = "0";
        JsonObject cfg;
        int dir;
        double weight, openPrice, holdPrice, frozen, tp, sl;
        long odate;

        double profit(double px) {
            return value(cfg, dir == 1 ? px - holdPrice : holdPrice - px, weight);
        }

        JsonObject json() {
            double px = closePrice(this);
            JsonObject r = new JsonObject();
            r.addProperty("HPID", hpid);
            r.addProperty("ID", cfg.get("ID").getAsString());
            r.addProperty("Name", cfg.get("name").getAsString());
            r.addProperty("OType", 1);
            r.addProperty("dir", dir);
            r.addProperty("qty", qty(cfg, weight));
            r.addProperty("OPrice", openPrice);
            r.addProperty("HPPrice", holdPrice);
            r.addProperty("CPrice", px);
            r.addProperty("SLPrice", sl);
            r.addProperty("SLLimitOrderID", slOrderId);
            r.addProperty("TPPrice", tp);
            r.addProperty("TPLimitOrderID", tpOrderId);
            r.addProperty("OProfit", r2(profit(px)));
            r.addProperty("CAmount", r2(value(cfg, px, weight)));
            r.addProperty("ODate", odate);
            r.addProperty("AgreeMargin", r2(frozen));
            r.addProperty("Frozen", r2(frozen));
            r.addProperty("OverdueFindFund", 0);
            r.addProperty("weight", weight);
            return r;
        }
    }

    /** A limit order (LimitPriceOrder JSON); HandleState 0 resting, 2 filled, 3 cancelled. */
    private static final class Limit {
        String orderId, account;
        JsonObject cfg;
        int dir, state;
        double weight, price, tp, sl, frozen;
        long odate, updateDate;

        JsonObject json() {
            JsonObject r = new JsonObject();
            r.addProperty("ID", cfg.get("ID").getAsString());
            r.addProperty("Name", cfg.get("name").getAsString());
            r.addProperty("dir", dir);
            r.addProperty("qty", qty(cfg, weight));
            r.addProperty("weight", weight);
            r.addProperty("Frozen", r2(frozen));
            r.addProperty("FrozenAmount", r2(frozen));
            r.addProperty("ODate", odate);
            r.addProperty("UpdateDate", updateDate == 0 ? odate : updateDate);
            r.addProperty("OPrice", price);
            r.addProperty("TPPrice", tp);
            r.addProperty("SLPrice", sl);
            r.addProperty("OrderID", orderId);
            r.addProperty("Num", qty(cfg, weight));
            r.addProperty("HandleState", state);
            r.addProperty("LimitType", 0);
            r.addProperty("EType", "21");
            r.addProperty("OType", 0);
            r.addProperty("Customeraccountid", account);
            return r;
        }
    }
}
