// Quote server stand-in (the real server cannot be had here): the quote socket of areas/quote.md on 127.0.0.1.
// Clients subscribe and unsubscribe by Ei (wCmd 1002 {"SubAry":"101,102","UnSubAry":"103"}), beat with 1004,
// and get quote JSON pushes (1005) for what they subscribed; the reply to 1002 is the first newly subscribed
// instrument's quote (or a bare {"Rc":0} acknowledgement). Instruments, seed prices and the trading day are the
// REST stand-in's (standin.rest.Store); standin/quote/instruments.json adds the quote-only seeds and the fixed
// step pattern that moves every price on each tick (a timer, or tick() on demand). Each price starts at the chart
// rule's price of the minute (standin.rest.KlineRoutes), which then serves the minutes quoted here as quoted; the day's
// open, high, low, average and volume start at those of the trading day's minutes so far. The trading day rolls with
// the clock (or changeTradeDay), pushing the trade-day change 1007 (1008 too if InstType 1 instruments exist).
package standin.quote;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import standin.Frame;
import standin.FrameServer;
import standin.rest.KlineRoutes;
import standin.rest.Store;

public class QuoteStandIn extends FrameServer {
    public static final int SUBSCRIBE = 1002;
    public static final int HEARTBEAT = 1004;
    public static final int PUSH = 1005;
    public static final int TRADE_DAY = 1007;
    public static final int INTL_TRADE_DAY = 1008;
    public static final String SEED = "standin/quote/instruments.json";
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    private final Map<Long, Instrument> byEi = new LinkedHashMap<>();
    private final Map<String, Instrument> byInst = new LinkedHashMap<>();
    private final int[] steps;
    private final List<Runnable> tickListeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<String>> dayListeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer;
    private String tradingDay;
    private long ticks;

    /**
     * @param port       0 for a free port
     * @param tickMillis interval of the automatic tick; negative takes the seed's "tickMillis", 0 ticks only on tick()
     */
    public QuoteStandIn(int port, long tickMillis) throws IOException {
        super("quote-standin", port, HEARTBEAT);
        JsonObject seed = readSeed(SEED);
        long now = System.currentTimeMillis();
        tradingDay = Store.yyyymmdd(Store.tradingDay(now));
        JsonArray s = seed.getAsJsonArray("steps");
        steps = new int[s.size()];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = s.get(i).getAsInt();
        }
        JsonObject quotes = seed.getAsJsonObject("quotes");
        Store store = new Store();
        KlineRoutes klines = new KlineRoutes(store);
        for (JsonElement e : store.instruments(now)) {
            JsonObject o = e.getAsJsonObject();
            String ei = o.get("Ei").getAsString();
            Instrument in = new Instrument(o, quotes.has(ei) ? quotes.getAsJsonObject(ei) : seed.getAsJsonObject("defaults"), klines);
            byEi.put(in.ei, in);
            byInst.put(in.inst, in);
        }
        long every = tickMillis < 0 ? seed.get("tickMillis").getAsLong() : tickMillis;
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "quote-standin-tick");
            t.setDaemon(true);
            return t;
        });
        if (every > 0) {
            timer.scheduleAtFixedRate(() -> {
                try {
                    tick();
                } catch (RuntimeException e) {
                    e.printStackTrace(); // a failed tick must not stop the timer
                }
            }, every, every, TimeUnit.MILLISECONDS);
        }
    }

    static JsonObject readSeed(String resource) throws IOException {
        InputStream in = QuoteStandIn.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("seed " + resource + " not on the class path");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public synchronized String tradingDay() {
        return tradingDay;
    }

    public synchronized long ticks() {
        return ticks;
    }

    public List<Instrument> instruments() {
        return new ArrayList<>(byEi.values());
    }

    /** By instrument code (InstCode.Inst / the trade InstrumentID, e.g. "rb2405"); null when unknown. */
    public Instrument instrument(String inst) {
        return inst == null ? null : byInst.get(inst.trim());
    }

    public Instrument instrument(long ei) {
        return byEi.get(ei);
    }

    /** Union of the Eis the open connections subscribe. */
    public Set<Long> subscribed() {
        Set<Long> all = new TreeSet<>();
        for (Conn c : connections()) {
            all.addAll(subs(c));
        }
        return all;
    }

    /** Runs after every tick (the trade stand-in matches resting and conditional orders here). */
    public void addTickListener(Runnable listener) {
        tickListeners.add(listener);
    }

    /** Gets the new trading day after changeTradeDay has rolled the prices. */
    public void addTradeDayListener(Consumer<String> listener) {
        dayListeners.add(listener);
    }

    /** Moves every instrument one step, then pushes each connection the quotes it subscribed. */
    public void tick() {
        String clockDay = Store.yyyymmdd(Store.tradingDay(System.currentTimeMillis()));
        if (clockDay.compareTo(tradingDay()) > 0) {
            changeTradeDay(clockDay);
        }
        synchronized (this) {
            ticks++;
            for (Instrument in : byEi.values()) {
                in.step();
            }
        }
        for (Runnable r : tickListeners) {
            r.run();
        }
        for (Conn c : connections()) {
            for (Long ei : subs(c)) {
                Instrument in = byEi.get(ei);
                if (in != null) {
                    c.send(PUSH, 0, in.json().toString());
                }
            }
        }
    }

    /** The next weekday after the current trading day. */
    public synchronized String nextTradeDay() {
        LocalDate d = LocalDate.parse(tradingDay, DAY).plusDays(1);
        while (d.getDayOfWeek().getValue() > 5) {
            d = d.plusDays(1);
        }
        return d.format(DAY);
    }

    /**
     * Settles the day (settlement = average price, or last when nothing traded), opens the new one at the last
     * price and pushes {"UpdTm":sec,"TrdDy":day} on 1007 (and 1008 when spot/international instruments exist).
     */
    public void changeTradeDay(String day) {
        boolean intl = false;
        synchronized (this) {
            tradingDay = day;
            for (Instrument in : byEi.values()) {
                in.newDay();
                intl |= in.instType == 1;
            }
        }
        for (Consumer<String> l : dayListeners) {
            l.accept(day);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("UpdTm", System.currentTimeMillis() / 1000);
        msg.addProperty("TrdDy", day);
        for (Conn c : connections()) {
            c.send(TRADE_DAY, 0, msg.toString());
            if (intl) {
                c.send(INTL_TRADE_DAY, 0, msg.toString());
            }
        }
    }

    @Override
    public void close() {
        timer.shutdownNow();
        super.close();
    }

    @SuppressWarnings("unchecked")
    private static Set<Long> subs(Conn c) {
        Object s = c.state;
        return s instanceof Set ? (Set<Long>) s : Collections.emptySet();
    }

    @Override
    protected void onFrame(Conn conn, Frame f) {
        if (f.cmd != SUBSCRIBE) {
            JsonObject err = new JsonObject();
            err.addProperty("Rc", 1);
            err.addProperty("Msg", "unknown command " + f.cmd);
            conn.send(f.cmd, f.seq, err.toString());
            return;
        }
        Set<Long> subs;
        synchronized (conn) {
            if (!(conn.state instanceof Set)) {
                conn.state = ConcurrentHashMap.newKeySet();
            }
            subs = subs(conn);
        }
        JsonObject req = f.json();
        // UnSubAry first, so a packet naming the same Ei in both (old and new selection) leaves it subscribed
        for (long ei : ids(req, "UnSubAry")) {
            subs.remove(ei);
        }
        List<Long> added = new ArrayList<>();
        for (long ei : ids(req, "SubAry")) {
            if (subs.add(ei)) {
                added.add(ei);
            }
        }
        // The reply (same wCmd and wSeq) is the first new instrument's quote; the others follow as pushes. With
        // nothing new to send it is a bare acknowledgement {"Rc":0,"SubAry":"<all subscribed>"}.
        List<Instrument> snapshots = new ArrayList<>();
        for (long ei : added) {
            Instrument in = byEi.get(ei);
            if (in != null) {
                snapshots.add(in);
            }
        }
        if (snapshots.isEmpty()) {
            StringBuilder now = new StringBuilder();
            for (Long ei : new TreeSet<>(subs)) {
                now.append(now.length() == 0 ? "" : ",").append(ei);
            }
            JsonObject ack = new JsonObject();
            ack.addProperty("Rc", 0);
            ack.addProperty("SubAry", now.toString());
            conn.send(SUBSCRIBE, f.seq, ack.toString());
        }
        for (int i = 0; i < snapshots.size(); i++) {
            conn.send(i == 0 ? SUBSCRIBE : PUSH, i == 0 ? f.seq : 0, snapshots.get(i).json().toString());
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static List<Long> ids(JsonObject req, String key) {
        List<Long> ids = new ArrayList<>();
        JsonElement e = req.get(key);
        if (e == null || e.isJsonNull()) {
            return ids;
        }
        for (String part : e.getAsString().split("[,;\\s]+")) {
            try {
                if (!part.isEmpty()) {
                    ids.add(Long.parseLong(part));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }

    /** One instrument and its live quote; reads and moves happen under the stand-in's lock. */
    public final class Instrument {
        public final long ei;
        public final String exch;
        public final String exchName;
        public final String inst;
        public final String name;
        public final int productType;
        public final int instType;
        public final int decimals;
        public final BigDecimal tick;
        public final int volMul;
        public final double longMarginRatio;
        public final double shortMarginRatio;
        public final double commission;
        private final double limitRatio;
        private BigDecimal preClose, preSettle, open, last, high, low, avg, upper, lower;
        private BigDecimal turnover = BigDecimal.ZERO;
        private long preOpInt, opInt, vol, nowVol, ver;

        /** o: the REST stand-in's InstCode object; q: this stand-in's seed for the Ei; klines: the chart's bars. */
        Instrument(JsonObject o, JsonObject q, KlineRoutes klines) {
            ei = o.get("Ei").getAsLong();
            exch = o.get("Exch").getAsString();
            exchName = o.get("ExchNm").getAsString();
            inst = o.get("Inst").getAsString();
            name = o.get("InstNm").getAsString();
            productType = o.get("ProductType").getAsInt();
            instType = o.get("InstType").getAsInt();
            decimals = o.get("DecimalNum").getAsInt();
            tick = o.get("PriTick").getAsBigDecimal();
            volMul = o.get("VolMul").getAsInt();
            longMarginRatio = o.get("LongMaRatio").getAsDouble();
            shortMarginRatio = o.get("ShortMaRatio").getAsDouble();
            commission = q.get("Commission").getAsDouble();
            limitRatio = q.get("LimitRatio").getAsDouble();
            preSettle = price(o.get("price").getAsBigDecimal());
            preClose = price(preSettle.add(tick.multiply(q.get("PreClTicks").getAsBigDecimal())));
            preOpInt = q.get("PreOpInt").getAsLong();
            opInt = preOpInt;
            last = price(BigDecimal.valueOf(KlineRoutes.price(o, now() / 60 * 60 + 60))); // the chart's price of this minute
            startDay();
            // the trading day's figures so far: its minutes as the K-lines serve them
            for (KlineRoutes.Bar day : klines.dayBars(ei, Store.tradingDay(now() * 1000), 1440, now())) {
                open = price(BigDecimal.valueOf(day.open));
                high = price(BigDecimal.valueOf(day.high)).max(last);
                low = price(BigDecimal.valueOf(day.low)).min(last);
                vol = day.vol;
                turnover = BigDecimal.valueOf(day.turnover);
                avg = BigDecimal.valueOf(day.avg).setScale(decimals, RoundingMode.HALF_UP);
            }
            KlineRoutes.quoted(ei, now(), last.doubleValue(), 0);
        }

        private BigDecimal price(BigDecimal v) {
            return v.divide(tick, 0, RoundingMode.HALF_UP).multiply(tick).setScale(decimals, RoundingMode.HALF_UP);
        }

        private void startDay() {
            open = last;
            high = last;
            low = last;
            avg = BigDecimal.ZERO;
            turnover = BigDecimal.ZERO;
            vol = 0;
            nowVol = 0;
            ver = 0;
            BigDecimal r = BigDecimal.valueOf(limitRatio);
            upper = price(preSettle.multiply(BigDecimal.ONE.add(r)));
            lower = price(preSettle.multiply(BigDecimal.ONE.subtract(r)));
        }

        void newDay() {
            preClose = last;
            preSettle = avg.signum() > 0 ? price(avg) : last;
            preOpInt = opInt;
            startDay();
        }

        void step() {
            int s = steps[(int) ((ticks + ei) % steps.length)];
            BigDecimal next = last.add(tick.multiply(BigDecimal.valueOf(s)));
            if (next.compareTo(upper) > 0 || next.compareTo(lower) < 0) {
                next = last.subtract(tick.multiply(BigDecimal.valueOf(s)));
            }
            last = next.setScale(decimals, RoundingMode.HALF_UP);
            high = high.max(last);
            low = low.min(last);
            nowVol = 1 + (ticks * 7 + ei) % 13;
            vol += nowVol;
            opInt = Math.max(0, opInt + (s >= 0 ? nowVol : -nowVol / 2));
            turnover = turnover.add(last.multiply(BigDecimal.valueOf(nowVol * volMul)));
            avg = turnover.divide(BigDecimal.valueOf(vol * volMul), decimals, RoundingMode.HALF_UP);
            ver++;
            KlineRoutes.quoted(ei, now(), last.doubleValue(), nowVol);
        }

        public double last() {
            synchronized (QuoteStandIn.this) {
                return last.doubleValue();
            }
        }

        /** Best bid (= last) and best ask (= last + one tick). */
        public double bid() {
            return last();
        }

        public double ask() {
            synchronized (QuoteStandIn.this) {
                return last.add(tick).doubleValue();
            }
        }

        public double preSettle() {
            synchronized (QuoteStandIn.this) {
                return preSettle.doubleValue();
            }
        }

        public double priTick() {
            return tick.doubleValue();
        }

        /** The push body: the keys of com.prisalio.gbs.quote.model.Quote. */
        public JsonObject json() {
            synchronized (QuoteStandIn.this) {
                JsonObject q = new JsonObject();
                q.addProperty("Ei", ei);
                q.addProperty("LsPri", last);
                q.addProperty("PreClPri", preClose);
                q.addProperty("PreSePri", preSettle);
                q.addProperty("OpPri", open);
                q.addProperty("HiPri", high);
                q.addProperty("LoPri", low);
                q.addProperty("ClPri", last);
                q.addProperty("AvPri", avg);
                q.addProperty("SePri", 0);
                q.addProperty("UpLiPrice", upper);
                q.addProperty("LoLiPrice", lower);
                q.addProperty("Vol", vol);
                q.addProperty("NowVol", nowVol);
                q.addProperty("OpInt", opInt);
                q.addProperty("PreOpInt", preOpInt);
                q.addProperty("CurrDelta", opInt - preOpInt);
                q.addProperty("PreDelta", 0);
                q.addProperty("Ver", ver);
                long now = System.currentTimeMillis();
                q.addProperty("UpdTm", now / 1000);
                q.addProperty("UpdTmSec", LocalTime.now().toSecondOfDay());
                q.addProperty("TrdDy", tradingDay);
                q.addProperty("Tuov", turnover.setScale(2, RoundingMode.HALF_UP));
                // The five price levels are derived from last and the tick, and their sizes from
                // ticks and Ei, whereas a live quote server reports the exchange's order book.
                JsonArray bp = new JsonArray(), bv = new JsonArray(), sp = new JsonArray(), sv = new JsonArray();
                for (int i = 0; i < 5; i++) {
                    bp.add(last.subtract(tick.multiply(BigDecimal.valueOf(i))).setScale(decimals, RoundingMode.HALF_UP));
                    sp.add(last.add(tick.multiply(BigDecimal.valueOf(i + 1))).setScale(decimals, RoundingMode.HALF_UP));
                    bv.add(5 + (ticks + ei * 3 + i * 7) % 40);
                    sv.add(5 + (ticks * 3 + ei + i * 11) % 40);
                }
                q.add("BP", bp);
                q.add("BV", bv);
                q.add("SP", sp);
                q.add("SV", sv);
                return q;
            }
        }
    }
}
