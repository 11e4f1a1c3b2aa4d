// Backend stand-in (the real server cannot be had here): the chart's K-line and intraday endpoints
// (com.nortevio.chart.service.QuoteService, Retrofit 1, on the INST_CODE domain). Bars are computed, not stored:
// every instrument trades in its seed sessions at a price that moves minute by minute around its seed price
// (standin/rest/instruments.json "price") by a fixed rule, so a bar of any period and day is always the same.
// The quote stand-in starts each price at this rule's and moves it tick by tick: the minutes it has quoted are
// served as it quoted them (quoted(), with the volume it traded), so the chart's running bar and the day's average
// carry on from the served ones.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.rest.RestServer.Req;

public class KlineRoutes {

    private static final int[] STEPS = {1, 2, -1, 3, -2, -1, 2, -3, 1, 0, -2, 1};
    private static final int DAY = 1440;
    private final Store store;
    /** Ei → minute end (epoch seconds) → {open, high, low, close, volume} of the minutes the quote stand-in has quoted. */
    private static final Map<Long, Map<Long, double[]>> QUOTED = new java.util.concurrent.ConcurrentHashMap<>();

    /** Bars of the store's instruments (tests compare them with what the chart shows). */
    public KlineRoutes(Store store) {
        this.store = store;
    }

    KlineRoutes(RestServer server, Store store) {
        this(store);
        server.route("POST", "kline/{type}/today", r -> answer(r, json(r), true));
        server.route("POST", "kline/{type}/history", r -> answer(r, json(r), false));
        server.route("GET", "kline/mt/history", r -> mt(r, false));
        server.route("GET", "kline/mt/today", r -> mt(r, true));
    }

    /** One bar: times in epoch seconds (end of the bar), prices already on the price tick. */
    public static class Bar {
        public long time;
        public String tradeDay;
        public double open, high, low, close, avg, turnover;
        public long vol, opInt;
    }

    private static JsonObject json(Req r) {
        if (r.json == null || !r.json.isJsonObject()) {
            throw new RestServer.Fail(400, "body is not a JSON object");
        }
        return r.json.getAsJsonObject();
    }

    private JsonObject seed(long ei) {
        for (JsonElement e : store.seed("instruments").getAsJsonArray("instruments")) {
            if (e.getAsJsonObject().get("Ei").getAsLong() == ei) {
                return e.getAsJsonObject();
            }
        }
        throw new RestServer.Fail(404, "no instrument " + ei);
    }

    /** The price in the minute ending at epoch second t: the seed price moved by whole price ticks. */
    public static double price(JsonObject seed, long t) {
        long m = t / 60;
        double tick = seed.get("PriTick").getAsDouble();
        long ticks = Math.round(60 * Math.sin(m / 12960.0) + 20 * Math.sin(m / 97.0) + 7 * Math.sin(m / 13.0)) + STEPS[(int) ((m + seed.get("Ei").getAsLong()) % STEPS.length)];
        return BigDecimal.valueOf(seed.get("price").getAsDouble()).add(BigDecimal.valueOf(tick).multiply(BigDecimal.valueOf(ticks)))
                .setScale(seed.get("DecimalNum").getAsInt(), RoundingMode.HALF_UP).doubleValue();
    }

    /** Records a quoted price and the volume traded at it in the minute that the epoch second t falls in. */
    public static void quoted(long ei, long t, double price, long vol) {
        QUOTED.computeIfAbsent(ei, k -> new java.util.concurrent.ConcurrentHashMap<>())
                .merge((t / 60 + 1) * 60, new double[]{price, price, price, price, vol},
                        (o, n) -> new double[]{o[0], Math.max(o[1], price), Math.min(o[2], price), price, o[4] + vol});
    }

    /** The minute ending at epoch second t as quoted, else at the rule's price (and volume, about what a minute of quote ticks trades). */
    private static double[] minute(JsonObject seed, long t) {
        double[] q = QUOTED.getOrDefault(seed.get("Ei").getAsLong(), Map.of()).get(t);
        if (q != null) {
            return q;
        }
        double p = price(seed, t);
        return new double[]{p, p, p, p, 60 * (1 + (t / 60 * 7 + seed.get("Ei").getAsLong()) % 13)};
    }

    /** The minute ends (epoch seconds) of a trading day's sessions; a night session is on the business day before. */
    static List<Long> minutes(JsonObject seed, LocalDate tradeDay) {
        List<Long> ends = new ArrayList<>();
        for (String session : seed.get("sessions").getAsString().split(",")) {
            LocalTime from = LocalTime.parse(session.split("-")[0]);
            LocalTime to = LocalTime.parse(session.split("-")[1]);
            LocalDate day = from.isBefore(LocalTime.of(18, 0)) ? tradeDay : Store.previousBusinessDay(tradeDay);
            LocalDateTime start = day.atTime(from);
            long length = ChronoUnit.MINUTES.between(from, to) + (to.isBefore(from) ? DAY : 0);
            for (long i = 1; i <= length; i++) {
                ends.add(start.plusMinutes(i).atZone(ZoneId.systemDefault()).toEpochSecond());
            }
        }
        return ends;
    }

    /**
     * Bars of a trading day with the period in minutes (1440: one bar), up to the epoch second now; the minutes
     * are cut into periods one after another, the day's average price runs from its first minute.
     */
    public List<Bar> dayBars(long ei, LocalDate tradeDay, int period, long now) {
        JsonObject seed = seed(ei);
        List<Bar> bars = new ArrayList<>();
        double amount = 0;
        long vol = 0;
        Bar bar = null;
        long barEnd = 0;
        for (long t : minutes(seed, tradeDay)) {
            if (t > now) {
                if (period < DAY && bar != null && t <= barEnd) {
                    bars.remove(bars.size() - 1); // still running: the app draws it from the quotes
                }
                break;
            }
            double[] q = minute(seed, t);
            double p = q[3];
            long v = (long) q[4];
            if (bar == null || t > barEnd || bars.isEmpty()) {
                bar = new Bar();
                bar.tradeDay = Store.yyyymmdd(tradeDay);
                bar.open = q[0];
                bar.high = q[1];
                bar.low = q[2];
                bars.add(bar);
                barEnd = period >= DAY ? Long.MAX_VALUE : t - 60 + period * 60L;
            }
            bar.time = period >= DAY ? tradeDay.atTime(15, 0).atZone(ZoneId.systemDefault()).toEpochSecond() : Math.min(t, barEnd);
            bar.high = Math.max(bar.high, q[1]);
            bar.low = Math.min(bar.low, q[2]);
            bar.close = p;
            bar.vol += v;
            bar.turnover += p * v * seed.get("VolMul").getAsInt();
            bar.opInt = 100000 + (t / 60) % 5000;
            amount += p * v;
            vol += v;
            bar.avg = vol == 0 ? p : BigDecimal.valueOf(amount / vol).setScale(seed.get("DecimalNum").getAsInt(), RoundingMode.HALF_UP).doubleValue();
        }
        return bars;
    }

    /** Day bars of the last 400 business days up to today's trading day, folded into weeks or months. */
    public List<Bar> longBars(long ei, int period, long now) {
        LocalDate today = Store.tradingDay(now * 1000);
        Map<LocalDate, Bar> folded = new TreeMap<>();
        for (LocalDate d = today.minusDays(580); !d.isAfter(today); d = d.plusDays(1)) {
            if (d.getDayOfWeek().getValue() > 5) {
                continue;
            }
            for (Bar b : dayBars(ei, d, DAY, now)) {
                LocalDate key = period == DAY ? d : period > 10080 ? d.withDayOfMonth(1) : d.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
                Bar f = folded.get(key);
                if (f == null) {
                    folded.put(key, b);
                } else {
                    f.time = b.time;
                    f.tradeDay = b.tradeDay;
                    f.high = Math.max(f.high, b.high);
                    f.low = Math.min(f.low, b.low);
                    f.close = b.close;
                    f.vol += b.vol;
                    f.turnover += b.turnover;
                    f.opInt = b.opInt;
                    f.avg = b.avg;
                }
            }
        }
        return new ArrayList<>(folded.values());
    }

    /** today: bars of the current trading day; history: of the days before (minute periods) or all days (day and up, the day line without a trading day still running). */
    public List<Bar> bars(long ei, int period, boolean today, long now) {
        LocalDate day = Store.tradingDay(now * 1000);
        if (period >= DAY) {
            List<Bar> bars = longBars(ei, period, now);
            if (period == DAY && !bars.isEmpty() && bars.get(bars.size() - 1).tradeDay.equals(Store.yyyymmdd(day))) {
                List<Long> minutes = minutes(seed(ei), day);
                if (minutes.get(minutes.size() - 1) > now) {
                    bars.remove(bars.size() - 1); // today's bar is still running: the app draws it from the intraday line and the quotes
                }
            }
            return bars;
        }
        if (today) {
            return dayBars(ei, day, period, now);
        }
        List<Bar> bars = new ArrayList<>();
        LocalDate d = day;
        for (int i = 0; i < 5; i++) {
            d = Store.previousBusinessDay(d);
            bars.addAll(0, dayBars(ei, d, period, now));
        }
        return bars;
    }

    private Object answer(Req r, JsonObject body, boolean today) {
        long ei = body.get("Ei").getAsLong();
        int period = body.has("Period") ? body.get("Period").getAsInt() : 1;
        long qry = body.has("QryTm") ? body.get("QryTm").getAsLong() : 0;
        long qryEnd = body.has("QryEndTm") ? body.get("QryEndTm").getAsLong() : 0;
        String sort = body.has("Sort") ? body.get("Sort").getAsString() : "normal";
        int limit = body.has("Lmt") ? body.get("Lmt").getAsInt() : 0;
        List<Bar> picked = new ArrayList<>();
        for (Bar b : bars(ei, period, today, System.currentTimeMillis() / 1000)) {
            boolean in = "history".equals(sort) ? qry == 0 || b.time < qry
                    : "future".equals(sort) ? b.time > qry : b.time >= qryEnd;
            if (in) {
                picked.add(b);
            }
        }
        if (limit > 0 && picked.size() > limit) {
            picked = "future".equals(sort) ? picked.subList(0, limit) : picked.subList(picked.size() - limit, picked.size());
        }
        return list(ei, period, picked);
    }

    /** Intraday points of the trading day before (history) or of today after qryTm. */
    private Object mt(Req r, boolean today) {
        long ei = Long.parseLong(r.need("ei"));
        long now = System.currentTimeMillis() / 1000;
        LocalDate day = Store.tradingDay(now * 1000);
        long after = r.num("qryTm", 0);
        List<Bar> picked = new ArrayList<>();
        for (Bar b : dayBars(ei, today ? day : Store.previousBusinessDay(day), 1, now)) {
            if (b.time > after) {
                picked.add(b);
            }
        }
        return list(ei, 1, picked);
    }

    private JsonObject list(long ei, int period, List<Bar> bars) {
        long now = System.currentTimeMillis();
        JsonObject inst = null;
        for (JsonElement e : store.instruments(now)) {
            if (e.getAsJsonObject().get("Ei").getAsLong() == ei) {
                inst = e.getAsJsonObject();
            }
        }
        LocalDate day = Store.tradingDay(now);
        double preSettle = price(seed(ei), minutes(seed(ei), Store.previousBusinessDay(day)).stream().reduce((a, b) -> b).orElse(0L));
        JsonObject comm = new JsonObject();
        comm.addProperty("id", ei);
        comm.addProperty("updatetime", now / 1000);
        comm.addProperty("name", inst == null ? "" : inst.get("InstNm").getAsString());
        comm.addProperty("nickname", inst == null ? "" : inst.get("Inst").getAsString());
        comm.addProperty("TradeTimeTs", inst == null ? "" : inst.get("TradeTimeTs").getAsString());
        comm.addProperty("PreClPri", preSettle);
        comm.addProperty("PreSePri", preSettle);
        comm.addProperty("TrdDy", Store.yyyymmdd(day));
        JsonArray data = new JsonArray();
        double preClose = preSettle;
        for (Bar b : bars) {
            JsonObject o = new JsonObject();
            o.addProperty("KlTm", b.time);
            o.addProperty("OpPri", b.open);
            o.addProperty("HiPri", b.high);
            o.addProperty("LoPri", b.low);
            o.addProperty("ClPri", b.close);
            o.addProperty("PreClPri", preClose);
            o.addProperty("PreSePri", preSettle);
            o.addProperty("AvPri", b.avg);
            o.addProperty("Vol", b.vol);
            o.addProperty("Tuov", b.turnover);
            o.addProperty("OpInt", b.opInt);
            o.addProperty("TrdDy", b.tradeDay);
            o.addProperty("value", b.close);
            data.add(o);
            preClose = b.close;
        }
        JsonObject o = new JsonObject();
        o.addProperty("Rc", 0);
        o.addProperty("Ei", ei);
        o.addProperty("Period", period);
        o.add("Comm", comm);
        o.add("data", data);
        return o;
    }
}
