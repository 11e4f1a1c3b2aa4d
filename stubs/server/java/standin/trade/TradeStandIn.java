// Trade server stand-in (the real server cannot be had here): the trade socket of areas/trade1.md §0 on 127.0.0.1.
// Accounts come from standin/trade/accounts.json; each account keeps its funds, positions, orders, trades and
// transfers while the server runs, bound to the connection that logged in (6000, or 9999 with the password or a
// token from 6000). Orders fill at the quote stand-in's current price; replies carry the request's wCmd and wSeq,
// lists go one record per packet until "IsLast":1 (errorCode -6 when empty), errors come as errorCode/errorMsg.
// The market status (30008) follows the spot (PMEC) sessions: pushed at log-in and when a session opens or closes.
package standin.trade;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.Frame;
import standin.FrameServer;
import standin.quote.QuoteStandIn;
import standin.rest.Store;

public class TradeStandIn extends FrameServer {
    public static final int LOGIN = 6000, KICKED_OFF = 6001, CONFIRM = 6002, ORDER_INSERT = 6003, ORDER_BACK = 6004,
            FUND = 6007, HOLDINGS = 6008, TRADES = 6015, ORDERS = 6016, MODIFY_PASSWORD = 6022, HANDLE_ORDER = 6023,
            MODIFY_FUND_PASSWORD = 6024, BANK = 6025, TRANSFER_IN = 6026, TRANSFER_OUT = 6027, TRANSFER_RECORDS = 6028, TRANSFER_IN_BACK = 6029,
            TRANSFER_OUT_BACK = 6030, CLOSE_BID = 6032, CONDITIONAL_INSERT = 6033, CONDITIONAL_BACK = 6034, BILL = 6035,
            RELOGIN = 9999, SIGN_PROTOCOL = 11029, MARKET_STATUS = 30008, LOGOUT = 50002, HEARTBEAT = 50003;
    /** errorCode values as the app reads them (StatusCode, util/Feedback). */
    public static final int OK = 0, EMPTY = -6, FAILURE = 1, BAD_LOGIN = 3, NOT_LOGGED_IN = 6, NO_USER = 11,
            NO_BROKER = 12, WRONG_PASSWORD = 13, OLD_PASSWORD_MISMATCH = 14, BAD_FIELD = 15, NO_INSTRUMENT = 16,
            ORDER_NOT_FOUND = 25, CANNOT_CANCEL = 26, OVER_CLOSE = 30, NO_MONEY = 31, KICKED = 40002, MUST_RESET = 140;
    public static final String SEED = "standin/trade/accounts.json";
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ROOT);

    private final QuoteStandIn quotes;
    /** Capital flow, cash records and member-style stop-profit/loss orders (the commands without a case here). */
    public final FundsAndStops fundsAndStops;
    /** The older spot (PMEC) trading: config, market and limit orders, holdings, history, condition orders. */
    public final SpotDesk spotDesk;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Set<String> mergedBrokers = new HashSet<>();
    /** Set by setMarketStatus until the spot sessions next open or close; null follows the sessions. */
    private String marketStatus;
    /** "1" while a spot (PMEC) instrument's session runs, else "2", as the last tick saw it. */
    private String sessions;
    private final Store store = new Store();
    private String tradingDay;
    private int orderSeq, tradeSeq, transferSeq, tokenSeq;

    public TradeStandIn(int port, QuoteStandIn quotes) throws IOException {
        super("trade-standin", port, HEARTBEAT);
        this.quotes = quotes;
        this.tradingDay = quotes.tradingDay();
        InputStream in = getClass().getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IOException("seed " + SEED + " not on the class path");
        }
        JsonObject seed;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement b : seed.getAsJsonArray("mergedPositionBrokers")) {
            mergedBrokers.add(b.getAsString());
        }
        sessions = sessionStatus();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            Account a = new Account(e.getAsJsonObject());
            accounts.put(a.id, a);
            a.bill = settlementText(a, previousDay(tradingDay));
            a.billDay = previousDay(tradingDay);
        }
        quotes.addTickListener(this::match);
        quotes.addTradeDayListener(this::settle);
        fundsAndStops = new FundsAndStops(this, quotes);
        spotDesk = new SpotDesk(quotes);
    }

    // ---------------------------------------------------------------- inspection and server-side events

    public synchronized Account account(String id) {
        return accounts.get(id);
    }

    public synchronized boolean isLoggedIn(String account) {
        Account a = accounts.get(account);
        return a != null && a.conn != null && a.conn.isOpen();
    }

    /** Pushes 6001 (kicked off) to the account's connection and unbinds it. */
    public synchronized void kickOff(String account) {
        Account a = accounts.get(account);
        if (a != null && a.conn != null) {
            a.conn.send(KICKED_OFF, 0, result(KICKED, "您的账号已在其他地方登录").toString());
            a.conn.state = null;
            a.conn = null;
        }
    }

    /** Pushes 6032 (forced close / sign-out with a reason). */
    public synchronized void closeBid(String account, String reason) {
        Account a = accounts.get(account);
        if (a != null && a.conn != null) {
            a.conn.send(CLOSE_BID, 0, result(-1, reason).toString());
        }
    }

    /** "0" ready to open, "1" open, "2" closed (null: as the spot sessions say); pushed (30008) to every logged-in connection. */
    public synchronized void setMarketStatus(String status) {
        marketStatus = status;
        for (Account a : accounts.values()) {
            if (a.conn != null) {
                a.conn.send(MARKET_STATUS, 0, marketStatusJson().toString());
            }
        }
    }

    // ---------------------------------------------------------------- requests

    @Override
    protected synchronized void onFrame(Conn c, Frame f) {
        JsonObject p = f.json();
        Session s = c.state instanceof Session ? (Session) c.state : null;
        try {
            switch (f.cmd) {
                case LOGIN:
                case RELOGIN:
                    login(c, f, p);
                    return;
                case LOGOUT:
                    if (s != null && s.account.conn == c) {
                        s.account.conn = null;
                    }
                    c.state = null;
                    reply(c, f, result(OK, "已退出"));
                    return;
                default:
            }
            if (s == null) {
                throw new Reject(NOT_LOGGED_IN, "还没有登录");
            }
            Account a = s.account;
            if (f.cmd == MODIFY_PASSWORD) {
                modifyPassword(c, f, p, s);
                return;
            }
            if (a.mustReset) {
                throw new Reject(MUST_RESET, "首次登录请先修改交易密码");
            }
            switch (f.cmd) {
                case BILL:
                    bill(c, f, a);
                    break;
                case CONFIRM: {
                    a.confirmedDay = tradingDay;
                    JsonObject r = result(OK, "结算单确认成功");
                    r.addProperty("ConfirmDate", LocalDate.now().format(DAY));
                    r.addProperty("ConfirmTime", LocalDateTime.now().format(TIME));
                    reply(c, f, r);
                    break;
                }
                case FUND:
                    reply(c, f, fund(a));
                    break;
                case HOLDINGS:
                    list(c, f, holdings(a), "没有持仓");
                    break;
                case ORDERS: {
                    List<JsonObject> rows = new ArrayList<>();
                    String from = str(p, "InsertTimeStart", "00:00:00"), to = str(p, "InsertTimeEnd", "24:00:00");
                    for (Order o : a.orders) {
                        if (o.insertTime.compareTo(from) >= 0 && o.insertTime.compareTo(to) <= 0) {
                            rows.add(o.json());
                        }
                    }
                    list(c, f, rows, "没有委托");
                    break;
                }
                case TRADES: {
                    List<JsonObject> rows = new ArrayList<>();
                    String from = str(p, "TradeTimeStart", "00:00:00"), to = str(p, "TradeTimeEnd", "24:00:00");
                    for (JsonObject t : a.trades) {
                        String time = t.get("TradeTime").getAsString();
                        if (time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                            rows.add(t.deepCopy());
                        }
                    }
                    list(c, f, rows, "没有成交");
                    break;
                }
                case ORDER_INSERT:
                case CONDITIONAL_INSERT:
                    insert(c, f, p, a, f.cmd == CONDITIONAL_INSERT);
                    break;
                case HANDLE_ORDER:
                    handleOrder(c, f, p, a);
                    break;
                case BANK: {
                    List<JsonObject> rows = new ArrayList<>();
                    if (a.bank != null) {
                        JsonObject b = new JsonObject();
                        for (String k : new String[]{"BankID", "BankBranchID", "BankAccount", "BankName"}) {
                            b.addProperty(k, a.bank.get(k).getAsString());
                        }
                        b.addProperty("AccountID", a.id);
                        rows.add(b);
                    }
                    list(c, f, rows, "没有签约银行");
                    break;
                }
                case TRANSFER_IN:
                case TRANSFER_OUT:
                    transfer(c, f, p, a, f.cmd == TRANSFER_IN);
                    break;
                case TRANSFER_RECORDS: {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonObject t : a.transfers) {
                        rows.add(t.deepCopy());
                    }
                    list(c, f, rows, "没有转账记录");
                    break;
                }
                case SIGN_PROTOCOL:
                    a.signedProtocol = true;
                    reply(c, f, result(OK, "签署成功"));
                    break;
                case MARKET_STATUS:
                    reply(c, f, marketStatusJson());
                    break;
                case MODIFY_FUND_PASSWORD:
                    modifyFundPassword(c, f, p, a);
                    break;
                default:
                    if (spotDesk.handle(c, f, p, a.id)) {
                        break;
                    }
                    if (fundsAndStops.handle(c, f, p, a)) {
                        break;
                    }
                    throw new Reject(FAILURE, "不支持的功能: " + f.cmd);
            }
        } catch (Reject r) {
            JsonObject body = result(r.code, r.getMessage());
            body.addProperty("IsLast", 1);
            reply(c, f, body);
        }
    }

    @Override
    protected synchronized void onClosed(Conn c) {
        if (c.state instanceof Session) {
            Account a = ((Session) c.state).account;
            if (a.conn == c) {
                a.conn = null;
            }
        }
    }

    /** 6000 checks the password; 9999 takes the password or a token handed out by 6000 ("token" or "TOKEN"). */
    private void login(Conn c, Frame f, JsonObject p) {
        String id = str(p, "loginacc", "");
        String secret = str(p, "token", "");
        String broker = str(p, "brokerid", "");
        if (id.isEmpty() || secret.isEmpty()) {
            throw new Reject(BAD_LOGIN, "账号或密码为空");
        }
        Account a = accounts.get(id);
        if (a == null) {
            throw new Reject(NO_USER, "找不到该用户");
        }
        if (!broker.isEmpty() && !broker.equals(a.brokerId)) {
            throw new Reject(NO_BROKER, "找不到该经纪公司");
        }
        boolean relogin = f.cmd == RELOGIN;
        boolean ok = secret.equals(a.password)
                || relogin && (a.tokens.contains(secret) || a.tokens.contains(str(p, "TOKEN", "")));
        if (!ok) {
            // a refused log-in (the app words 13 as an unknown investor)
            throw new Reject(BAD_LOGIN, "密码错误");
        }
        if (a.conn != null && a.conn != c && a.conn.isOpen()) {
            kickOff(a.id);
        }
        Session old = c.state instanceof Session ? (Session) c.state : null;
        if (old != null && old.account != a && old.account.conn == c) {
            old.account.conn = null;
        }
        c.state = new Session(a);
        a.conn = c;
        JsonObject r = result(a.mustReset ? MUST_RESET : OK, a.mustReset ? "首次登录请先修改交易密码" : relogin ? "重新登录成功" : "登录成功");
        String token = relogin && a.tokens.contains(secret) ? secret : String.format(Locale.ROOT, "TK%s%06d", a.id, ++tokenSeq);
        a.tokens.add(token);
        LocalDateTime now = LocalDateTime.now();
        r.addProperty("TOKEN", token);
        r.addProperty("TradingDay", tradingDay);
        r.addProperty("TOKENAPP", a.tokenApp);
        r.addProperty("CSETPROTOCOL", a.signedProtocol ? "Y" : "N");
        r.addProperty("uname", a.name);
        r.addProperty("LTRADERINDEX", a.id);
        r.addProperty("MEMBER", a.brokerId);
        r.addProperty("SYSDATE", now.format(DAY));
        r.addProperty("SYSTIME", now.format(TIME));
        r.addProperty("SCURSYSDATE", now.format(DAY));
        r.addProperty("LASTDATE", a.lastDate);
        r.addProperty("LASTTIME", a.lastTime);
        r.addProperty("LASTIP", a.lastDate.isEmpty() ? "" : "127.0.0.1");
        r.addProperty("LOGNUM", String.valueOf(++a.logins));
        r.addProperty("CMONEYKIND", "RMB");
        a.lastDate = now.format(DAY);
        a.lastTime = now.format(TIME);
        reply(c, f, r);
        c.send(MARKET_STATUS, 0, marketStatusJson().toString());
    }

    private void modifyPassword(Conn c, Frame f, JsonObject p, Session s) {
        Account a = s.account;
        if (!str(p, "OldPassword", "").equals(a.password)) {
            throw new Reject(OLD_PASSWORD_MISMATCH, "原口令不匹配");
        }
        String pwd = str(p, "NewPassword", "");
        if (!pwd.matches("[0-9A-Za-z]{6,16}")) {
            throw new Reject(FAILURE, "新密码须为6-16位字母或数字");
        }
        a.password = pwd;
        a.mustReset = false;
        reply(c, f, result(OK, "密码修改成功"));
    }

    private void modifyFundPassword(Conn c, Frame f, JsonObject p, Account a) {
        if (!str(p, "OldPassword", "").equals(a.fundPassword)) {
            throw new Reject(OLD_PASSWORD_MISMATCH, "原资金密码不正确");
        }
        String pwd = str(p, "NewPassword", "");
        if (!pwd.matches("[0-9A-Za-z]{6,16}")) {
            throw new Reject(FAILURE, "新密码须为6-16位字母或数字");
        }
        a.fundPassword = pwd;
        reply(c, f, result(OK, "资金密码修改成功"));
    }

    private void bill(Conn c, Frame f, Account a) {
        String[] pages = a.bill.split("\n\n");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < pages.length; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("Content", pages[i] + (i < pages.length - 1 ? "\n\n" : "\n"));
            b.addProperty("TradingDay", a.billDay);
            b.addProperty("SettlementID", "1");
            b.addProperty("BrokerID", a.brokerId);
            b.addProperty("InvestorID", a.id);
            rows.add(b);
        }
        list(c, f, rows, "没有结算单");
    }

    private void insert(Conn c, Frame f, JsonObject p, Account a, boolean conditional) {
        Order o = new Order();
        o.inst = str(p, "InstrumentID", "");
        QuoteStandIn.Instrument in = quotes.instrument(o.inst);
        if (in == null) {
            throw new Reject(NO_INSTRUMENT, "找不到合约: " + o.inst);
        }
        o.exch = in.exch;
        o.direction = str(p, "Direction", "");
        o.offset = str(p, "FTDC_OF_Open", "0");
        o.condition = str(p, "CC_Immediately", "1");
        o.volume = p.has("Volume") ? p.get("Volume").getAsInt() : 0;
        o.limit = p.has("LimitPrice") ? p.get("LimitPrice").getAsDouble() : 0;
        o.stop = p.has("StopPrice") ? p.get("StopPrice").getAsDouble() : 0;
        o.conditional = conditional;
        if (!o.direction.matches("[01]") || !o.offset.matches("[0134]") || o.volume <= 0) {
            throw new Reject(BAD_FIELD, "报单字段有误");
        }
        if (conditional ? !o.condition.matches("[5678]") || o.stop <= 0 : o.limit <= 0) {
            throw new Reject(BAD_FIELD, conditional ? "条件单触发条件有误" : "报单价格有误");
        }
        if (!conditional) {
            check(a, o);
        }
        place(a, o, conditional ? "b" : "3");
        JsonObject r = result(OK, "报单已提交");
        r.addProperty("OrderSysID", o.id);
        reply(c, f, r);
        if (conditional) {
            push(a, CONDITIONAL_BACK, o.json());
        } else {
            fillIfPriced(a, o);
            push(a, ORDER_BACK, o.json());
        }
    }

    /** OrderType 0 cancels a resting order, 1 deletes an untriggered conditional order. */
    private void handleOrder(Conn c, Frame f, JsonObject p, Account a) {
        String id = str(p, "OrderSysID", "").trim();
        Order o = null;
        for (Order x : a.orders) {
            if (x.id.equals(id)) {
                o = x;
            }
        }
        if (o == null) {
            throw new Reject(ORDER_NOT_FOUND, "撤单找不到相应报单");
        }
        boolean conditional = p.has("OrderType") && p.get("OrderType").getAsInt() == 1;
        if (conditional != o.conditional || !(o.conditional ? "b".equals(o.status) : o.status.matches("[13]"))) {
            throw new Reject(CANNOT_CANCEL, "报单已全成交或已撤销，不能再撤");
        }
        o.status = "5";
        o.statusMsg = "已撤单";
        reply(c, f, result(OK, "撤单成功"));
        push(a, o.conditional ? CONDITIONAL_BACK : ORDER_BACK, o.json());
    }

    private void transfer(Conn c, Frame f, JsonObject p, Account a, boolean in) {
        reply(c, f, result(OK, "转账请求已受理"));
        double amount = p.has("TradeAmt") ? p.get("TradeAmt").getAsDouble() : 0;
        int code = OK;
        String msg = in ? "转入成功" : "转出成功";
        if (a.bank == null) {
            code = 3026;
            msg = "银期换汇：机构没有签约";
        } else if (!str(p, "BankID", a.bank.get("BankID").getAsString()).equals(a.bank.get("BankID").getAsString())) {
            code = 3002;
            msg = "银期换汇：不合法的转账银行";
        } else if (!str(p, "BankAccount", a.bank.get("BankAccount").getAsString()).equals(a.bank.get("BankAccount").getAsString())) {
            code = 3036;
            msg = "银期换汇：银行帐号不正确";
        } else if (!str(p, "Password", "").equals(a.fundPassword)) {
            code = WRONG_PASSWORD;
            msg = "资金密码错误";
        } else if (in && !str(p, "BankPassWord", "").isEmpty() && !str(p, "BankPassWord", "").equals(a.bank.get("password").getAsString())) {
            code = WRONG_PASSWORD;
            msg = "银行密码错误";
        } else if (amount <= 0 || !in && amount > fundValue(a, "WithdrawQuota")) {
            code = 3021;
            msg = "银期换汇：金额或次数超限";
        } else if (in && amount > a.bankBalance) {
            code = 3037;
            msg = "银期换汇：银行帐户余额不足";
        } else if (in) {
            a.bankBalance -= amount;
            a.deposit += amount;
        } else {
            a.bankBalance += amount;
            a.withdraw += amount;
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject t = new JsonObject();
        t.addProperty("FutureSerial", ++transferSeq);
        t.addProperty("BankSerial", String.format(Locale.ROOT, "B%08d", transferSeq));
        t.addProperty("TradingDay", tradingDay);
        t.addProperty("TradeDate", now.format(DAY));
        t.addProperty("TradeTime", now.format(TIME));
        t.addProperty("TradeCode", in ? "202001" : "202002");
        t.addProperty("TradeAmount", amount);
        t.addProperty("CurrencyID", "RMB");
        t.addProperty("TradeStatus", code == OK ? 0 : 1);
        t.addProperty("AvailabilityFlag", code == OK ? "1" : "0");
        t.addProperty("TradeResult", msg);
        a.transfers.add(t);
        JsonObject back = t.deepCopy();
        back.addProperty("errorCode", code);
        back.addProperty("errorMsg", msg);
        push(a, in ? TRANSFER_IN_BACK : TRANSFER_OUT_BACK, back);
    }

    // ---------------------------------------------------------------- orders, positions, funds

    /** Open orders need the margin and fee at the limit price; close orders the free lots of the position. */
    private void check(Account a, Order o) {
        QuoteStandIn.Instrument in = quotes.instrument(o.inst);
        if ("0".equals(o.offset)) {
            double ratio = "0".equals(o.direction) ? in.longMarginRatio : in.shortMarginRatio;
            double need = o.limit * o.volume * in.volMul * ratio + in.commission * o.volume;
            if (need > fundValue(a, "Available")) {
                throw new Reject(NO_MONEY, "资金不足");
            }
        } else {
            Position pos = a.positions.get(o.inst + closes(o));
            int[] free = pos == null ? new int[2] : free(a, pos);
            int can = "3".equals(o.offset) ? free[1] : "4".equals(o.offset) ? free[0] : free[0] + free[1];
            if (o.volume > can) {
                throw new Reject(OVER_CLOSE, "平仓量超过持仓量");
            }
        }
    }

    private void place(Account a, Order o, String status) {
        LocalDateTime now = LocalDateTime.now();
        o.id = String.valueOf(++orderSeq);
        o.status = status;
        o.insertDate = now.format(DAY);
        o.insertTime = now.format(TIME);
        o.tradingDay = tradingDay;
        o.investor = a.id;
        o.broker = a.brokerId;
        a.orders.add(o);
    }

    /** A buy fills when the last price is at or below its limit, a sell at or above; always at the last price. */
    private boolean fillIfPriced(Account a, Order o) {
        QuoteStandIn.Instrument in = quotes.instrument(o.inst);
        double px = in.last();
        boolean buy = "0".equals(o.direction);
        if (!o.status.matches("[13]") || (buy ? o.limit < px : o.limit > px)) {
            return false;
        }
        String side = "0".equals(o.offset) ? (buy ? "2" : "3") : closes(o);
        Position pos = a.positions.computeIfAbsent(o.inst + side, k -> new Position(o.inst, side));
        double value = px * o.volume * in.volMul;
        if ("0".equals(o.offset)) {
            pos.today += o.volume;
            pos.todayCost += value;
        } else {
            int fromToday = "3".equals(o.offset) ? o.volume : "4".equals(o.offset) ? 0 : Math.max(0, o.volume - pos.yd);
            int fromYd = o.volume - fromToday;
            double cost = 0;
            if (fromYd > 0) {
                double part = pos.ydCost * fromYd / pos.yd;
                cost += part;
                pos.ydCost -= part;
                pos.yd -= fromYd;
            }
            if (fromToday > 0) {
                double part = pos.todayCost * fromToday / pos.today;
                cost += part;
                pos.todayCost -= part;
                pos.today -= fromToday;
            }
            a.closeProfit += "2".equals(side) ? value - cost : cost - value;
            if (pos.today + pos.yd == 0) {
                a.positions.remove(o.inst + side);
            }
        }
        a.commission += in.commission * o.volume;
        o.traded = o.volume;
        o.status = "0";
        o.statusMsg = "全部成交";
        LocalDateTime now = LocalDateTime.now();
        JsonObject t = new JsonObject();
        t.addProperty("TradeID", String.valueOf(++tradeSeq));
        t.addProperty("OrderSysID", o.id);
        t.addProperty("OrderLocalID", o.id);
        t.addProperty("InstrumentID", o.inst);
        t.addProperty("ExchangeID", o.exch);
        t.addProperty("Direction", o.direction);
        t.addProperty("OffsetFlag", o.offset);
        t.addProperty("Price", px);
        t.addProperty("Volume", o.volume);
        t.addProperty("TradeDate", now.format(DAY));
        t.addProperty("TradeTime", now.format(TIME));
        t.addProperty("TradingDay", tradingDay);
        t.addProperty("decimalNum", in.decimals);
        a.trades.add(t);
        return true;
    }

    /** Runs after every quote tick: fills resting orders the price reached and triggers conditional orders. */
    public synchronized void match() {
        String status = sessionStatus();
        if (!status.equals(sessions)) {
            sessions = status;
            setMarketStatus(null); // a spot session opened or closed
        }
        for (Account a : accounts.values()) {
            for (Order o : new ArrayList<>(a.orders)) {
                if (!o.conditional) {
                    if (fillIfPriced(a, o)) {
                        push(a, ORDER_BACK, o.json());
                    }
                    continue;
                }
                if (!"b".equals(o.status)) {
                    continue;
                }
                double px = quotes.instrument(o.inst).last();
                boolean hit = "5".equals(o.condition) ? px > o.stop : "6".equals(o.condition) ? px >= o.stop
                        : "7".equals(o.condition) ? px < o.stop : px <= o.stop;
                if (!hit) {
                    continue;
                }
                LocalDateTime now = LocalDateTime.now();
                o.status = "c";
                o.statusMsg = "已触发";
                o.triggerDay = now.format(DAY);
                o.triggerTime = now.format(TIME);
                Order child = new Order();
                child.inst = o.inst;
                child.exch = o.exch;
                child.direction = o.direction;
                child.offset = o.offset;
                child.condition = "1";
                child.volume = o.volume;
                child.limit = o.limit > 0 ? o.limit : px;
                child.relative = o.id;
                if (mergedBrokers.contains(a.brokerId)) {
                    // RD links a triggered order to its conditional order by OrderRef (= the conditional's OrderLocalID)
                    child.ref = o.id;
                }
                try {
                    check(a, child);
                    place(a, child, "3");
                    fillIfPriced(a, child);
                } catch (Reject r) {
                    place(a, child, "5");
                    child.statusMsg = r.getMessage();
                }
                push(a, CONDITIONAL_BACK, o.json());
                push(a, ORDER_BACK, child.json());
            }
        }
    }

    /** Side of the position a close order reduces: a sell closes longs ("2"), a buy shorts ("3"). */
    private static String closes(Order o) {
        return "1".equals(o.direction) ? "2" : "3";
    }

    /** Free lots {yesterday, today}: resting close orders hold "3" today's, "4" yesterday's, others yesterday's first. */
    private int[] free(Account a, Position pos) {
        int yd = pos.yd, today = pos.today;
        for (Order o : a.orders) {
            if (!o.conditional && o.status.matches("[13]") && !"0".equals(o.offset) && o.inst.equals(pos.inst)
                    && closes(o).equals(pos.side)) {
                int v = o.volume - o.traded;
                int fromToday = "3".equals(o.offset) ? v : "4".equals(o.offset) ? 0 : Math.max(0, v - yd);
                today -= fromToday;
                yd -= v - fromToday;
            }
        }
        return new int[]{Math.max(0, yd), Math.max(0, today)};
    }

    private List<JsonObject> holdings(Account a) {
        boolean merged = mergedBrokers.contains(a.brokerId);
        List<JsonObject> rows = new ArrayList<>();
        for (Position pos : a.positions.values()) {
            QuoteStandIn.Instrument in = quotes.instrument(pos.inst);
            int[] free = free(a, pos);
            int frozenYd = pos.yd - free[0], frozenToday = pos.today - free[1];
            double px = in.last();
            if (merged) {
                rows.add(position(pos, "1", pos.today + pos.yd, pos.today, pos.yd, frozenYd + frozenToday,
                        (pos.todayCost + pos.ydCost) / in.volMul, px, in));
            } else if ("SHFE".equals(in.exch) || "INE".equals(in.exch)) {
                if (pos.today > 0) {
                    rows.add(position(pos, "1", pos.today, pos.today, 0, frozenToday, pos.todayCost, px, in));
                }
                if (pos.yd > 0) {
                    rows.add(position(pos, "2", pos.yd, 0, pos.yd, frozenYd, pos.ydCost, px, in));
                }
            } else {
                rows.add(position(pos, "1", pos.today + pos.yd, pos.today, pos.yd, frozenYd + frozenToday,
                        pos.todayCost + pos.ydCost, px, in));
            }
        }
        return rows;
    }

    private JsonObject position(Position pos, String date, int lots, int today, int yd, int frozen, double cost,
                                double px, QuoteStandIn.Instrument in) {
        JsonObject r = new JsonObject();
        r.addProperty("InstrumentID", pos.inst);
        r.addProperty("ExchangeID", in.exch);
        r.addProperty("PosiDirection", pos.side);
        r.addProperty("PositionDate", date);
        r.addProperty("Position", lots);
        r.addProperty("TodayPosition", today);
        r.addProperty("YdPosition", yd);
        // the app reads a long's free lots as Position - ShortFrozen and a short's as Position - LongFrozen
        r.addProperty("LongFrozen", "3".equals(pos.side) ? frozen : 0);
        r.addProperty("ShortFrozen", "2".equals(pos.side) ? frozen : 0);
        r.addProperty("PositionCost", r2(cost));
        double fullCost = pos.costPerLot() * lots;
        double value = px * lots * in.volMul;
        r.addProperty("PositionProfit", r2("2".equals(pos.side) ? value - fullCost : fullCost - value));
        r.addProperty("UseMargin", r2(fullCost * ("2".equals(pos.side) ? in.longMarginRatio : in.shortMarginRatio)));
        return r;
    }

    private double fundValue(Account a, String key) {
        return fund(a).get(key).getAsDouble();
    }

    /** UserFundInfo: Balance = PreBalance + Deposit - Withdraw + CloseProfit + PositionProfit - Commission. */
    public synchronized JsonObject fund(Account a) {
        double margin = 0, positionProfit = 0, frozenMargin = 0, frozenCommission = 0;
        for (Position pos : a.positions.values()) {
            QuoteStandIn.Instrument in = quotes.instrument(pos.inst);
            double cost = pos.todayCost + pos.ydCost;
            double value = in.last() * (pos.today + pos.yd) * in.volMul;
            margin += cost * ("2".equals(pos.side) ? in.longMarginRatio : in.shortMarginRatio);
            positionProfit += "2".equals(pos.side) ? value - cost : cost - value;
        }
        for (Order o : a.orders) {
            if (!o.conditional && o.status.matches("[13]")) {
                QuoteStandIn.Instrument in = quotes.instrument(o.inst);
                int v = o.volume - o.traded;
                frozenCommission += in.commission * v;
                if ("0".equals(o.offset)) {
                    frozenMargin += o.limit * v * in.volMul * ("0".equals(o.direction) ? in.longMarginRatio : in.shortMarginRatio);
                }
            }
        }
        double balance = a.preBalance + a.deposit - a.withdraw + a.closeProfit + positionProfit - a.commission;
        double available = balance - margin - frozenMargin - frozenCommission;
        JsonObject r = result(OK, "");
        r.addProperty("AccountID", a.id);
        r.addProperty("BrokerID", a.brokerId);
        r.addProperty("TradingDay", tradingDay);
        r.addProperty("PreBalance", r2(a.preBalance));
        r.addProperty("PreDeposit", r2(a.preBalance));
        r.addProperty("PreMargin", 0);
        r.addProperty("Deposit", r2(a.deposit));
        r.addProperty("CashIn", r2(a.deposit));
        r.addProperty("Withdraw", r2(a.withdraw));
        r.addProperty("CloseProfit", r2(a.closeProfit));
        r.addProperty("PositionProfit", r2(positionProfit));
        r.addProperty("Commission", r2(a.commission));
        r.addProperty("CurrMargin", r2(margin));
        r.addProperty("ExchangeMargin", r2(margin));
        r.addProperty("FrozenMargin", r2(frozenMargin));
        r.addProperty("FrozenCommission", r2(frozenCommission));
        r.addProperty("FrozenCash", 0);
        r.addProperty("Balance", r2(balance));
        r.addProperty("Available", r2(available));
        r.addProperty("WithdrawQuota", r2(Math.max(0, Math.min(available, balance - margin - Math.max(0, positionProfit)))));
        r.addProperty("Reserve", 0);
        r.addProperty("Credit", 0);
        r.addProperty("Mortgage", 0);
        r.addProperty("InterestBase", 0);
        r.addProperty("SettlementID", 1);
        return r;
    }

    /**
     * Day change (from the quote stand-in): marks positions to the settlement price, rolls today's lots into
     * yesterday's, carries the balance over, drops the day's orders and trades and writes the next bill.
     */
    private synchronized void settle(String newDay) {
        String settledDay = tradingDay;
        for (Account a : accounts.values()) {
            double positionProfit = 0;
            for (Position pos : a.positions.values()) {
                QuoteStandIn.Instrument in = quotes.instrument(pos.inst);
                int lots = pos.today + pos.yd;
                double settled = in.preSettle() * lots * in.volMul;
                double cost = pos.todayCost + pos.ydCost;
                positionProfit += "2".equals(pos.side) ? settled - cost : cost - settled;
                pos.yd = lots;
                pos.today = 0;
                pos.ydCost = settled;
                pos.todayCost = 0;
            }
            a.preBalance = a.preBalance + a.deposit - a.withdraw + a.closeProfit + positionProfit - a.commission;
            a.deposit = a.withdraw = a.closeProfit = a.commission = 0;
            a.orders.clear();
            a.trades.clear();
            a.bill = settlementText(a, settledDay);
            a.billDay = settledDay;
        }
        tradingDay = newDay;
    }

    private String settlementText(Account a, String day) {
        StringBuilder s = new StringBuilder();
        s.append("交易结算单(逐日盯市)\n");
        s.append("经纪公司: ").append(a.brokerId).append("    客户号: ").append(a.id).append("    客户名称: ").append(a.name).append('\n');
        s.append("结算日期: ").append(day).append('\n');
        s.append("\n资金状况  币种: 人民币\n");
        JsonObject f = fund(a);
        s.append(String.format(Locale.ROOT, "期末结存: %.2f\n", a.preBalance));
        s.append(String.format(Locale.ROOT, "保证金占用: %.2f\n", f.get("CurrMargin").getAsDouble()));
        s.append(String.format(Locale.ROOT, "可用资金: %.2f\n", a.preBalance - f.get("CurrMargin").getAsDouble()));
        s.append("\n持仓汇总\n");
        if (a.positions.isEmpty()) {
            s.append("无持仓\n");
        }
        for (Position pos : a.positions.values()) {
            QuoteStandIn.Instrument in = quotes.instrument(pos.inst);
            int lots = pos.today + pos.yd;
            s.append(String.format(Locale.ROOT, "%s %s %s %d手 持仓均价 %." + in.decimals + "f 结算价 %." + in.decimals + "f\n",
                    pos.inst, in.name, "2".equals(pos.side) ? "买" : "卖", lots,
                    pos.costPerLot() / in.volMul, in.preSettle()));
        }
        s.append("\n请核对以上结算单，确认后方可交易。");
        return s.toString();
    }

    // ---------------------------------------------------------------- helpers

    private static void reply(Conn c, Frame f, JsonObject body) {
        c.send(f.cmd, f.seq, body.toString());
    }

    private static void push(Account a, int cmd, JsonObject body) {
        if (a.conn != null) {
            if (!body.has("errorCode")) {
                body.addProperty("errorCode", OK);
                body.addProperty("errorMsg", "");
            }
            a.conn.send(cmd, 0, body.toString());
        }
    }

    /** One record per packet with errorCode 0 and IsLast 1 on the last; an empty list is one -6 packet. */
    private static void list(Conn c, Frame f, List<JsonObject> rows, String emptyMsg) {
        if (rows.isEmpty()) {
            JsonObject e = result(EMPTY, emptyMsg);
            e.addProperty("IsLast", 1);
            reply(c, f, e);
        }
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i);
            r.addProperty("errorCode", OK);
            r.addProperty("errorMsg", "");
            r.addProperty("IsLast", i == rows.size() - 1 ? 1 : 0);
            reply(c, f, r);
        }
    }

    private static JsonObject result(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", code);
        r.addProperty("errorMsg", msg);
        return r;
    }

    private JsonObject marketStatusJson() {
        JsonObject r = result(OK, "");
        r.addProperty("Status", marketStatus != null ? marketStatus : sessions);
        return r;
    }

    /** "1" while the clock is inside a session of a spot (PMEC) instrument, else "2". */
    private String sessionStatus() {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : store.instruments(now * 1000)) {
            JsonObject o = e.getAsJsonObject();
            for (String span : "PMEC".equals(o.get("Exch").getAsString()) ? o.get("TradeTimeTs").getAsString().split(";") : new String[0]) {
                if (Long.parseLong(span.split("-")[0]) <= now && now < Long.parseLong(span.split("-")[1])) {
                    return "1";
                }
            }
        }
        return "2";
    }

    private static String str(JsonObject p, String key, String fallback) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String previousDay(String day) {
        LocalDate d = LocalDate.parse(day, DAY).minusDays(1);
        while (d.getDayOfWeek().getValue() > 5) {
            d = d.minusDays(1);
        }
        return d.format(DAY);
    }

    private static final class Reject extends RuntimeException {
        final int code;

        Reject(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private static final class Session {
        final Account account;

        Session(Account account) {
            this.account = account;
        }
    }

    private static final class Position {
        final String inst, side;
        int today, yd;
        double todayCost, ydCost;

        Position(String inst, String side) {
            this.inst = inst;
            this.side = side;
        }

        double costPerLot() {
            return today + yd == 0 ? 0 : (todayCost + ydCost) / (today + yd);
        }
    }

    private static final class Order {
        String id, inst, exch, direction, offset, condition, status, statusMsg = "", insertDate, insertTime,
                tradingDay, investor, broker, triggerDay = "", triggerTime = "", relative = "";
        String ref = "";
        double limit, stop;
        int volume, traded;
        boolean conditional;

        JsonObject json() {
            JsonObject r = new JsonObject();
            r.addProperty("OrderSysID", id);
            r.addProperty("OrderLocalID", id);
            r.addProperty("OrderRef", ref.isEmpty() ? id : ref);
            r.addProperty("InstrumentID", inst);
            r.addProperty("ExchangeID", exch);
            r.addProperty("BrokerID", broker);
            r.addProperty("InvestorID", investor);
            r.addProperty("UserID", investor);
            r.addProperty("OrderPriceType", "2");
            r.addProperty("Direction", direction);
            r.addProperty("CombOffsetFlag", offset);
            r.addProperty("CombHedgeFlag", "1");
            r.addProperty("LimitPrice", limit);
            r.addProperty("StopPrice", stop);
            r.addProperty("ContingentCondition", condition);
            r.addProperty("VolumeTotalOriginal", volume);
            r.addProperty("VolumeTraded", traded);
            r.addProperty("VolumeTotal", "5".equals(status) ? 0 : volume - traded);
            r.addProperty("OrderStatus", status);
            r.addProperty("StatusMsg", statusMsg);
            r.addProperty("OrderType", "0");
            r.addProperty("InsertDate", insertDate);
            r.addProperty("InsertTime", insertTime);
            r.addProperty("TradingDay", tradingDay);
            r.addProperty("TriggerDay", triggerDay);
            r.addProperty("TriggerTime", triggerTime);
            r.addProperty("RelativeOrderSysID", relative);
            return r;
        }
    }

    /** One seeded account and its state; read through TradeStandIn's lock. */
    public final class Account {
        public final String id, name, brokerId;
        private String password;
        private String fundPassword;
        private final String tokenApp;
        private boolean mustReset, signedProtocol;
        private double preBalance, deposit, withdraw, closeProfit, commission, bankBalance;
        private final JsonObject bank;
        private final Map<String, Position> positions = new LinkedHashMap<>();
        private final List<Order> orders = new ArrayList<>();
        private final List<JsonObject> trades = new ArrayList<>();
        private final List<JsonObject> transfers = new ArrayList<>();
        private final Set<String> tokens = new HashSet<>();
        private String confirmedDay = "", bill = "", billDay = "", lastDate = "", lastTime = "";
        private int logins;
        private Conn conn;

        Account(JsonObject o) {
            id = o.get("account").getAsString();
            name = o.get("name").getAsString();
            brokerId = o.get("brokerId").getAsString();
            password = o.get("password").getAsString();
            fundPassword = str(o, "fundPassword", "");
            tokenApp = str(o, "tokenApp", "");
            mustReset = o.has("mustResetPassword") && o.get("mustResetPassword").getAsBoolean();
            signedProtocol = !o.has("signedProtocol") || o.get("signedProtocol").getAsBoolean();
            preBalance = o.get("preBalance").getAsDouble();
            bank = o.get("bank") != null && o.get("bank").isJsonObject() ? o.getAsJsonObject("bank") : null;
            bankBalance = bank == null ? 0 : bank.get("balance").getAsDouble();
            for (JsonElement e : o.getAsJsonArray("positions")) {
                JsonObject p = e.getAsJsonObject();
                QuoteStandIn.Instrument in = quotes.instrument(p.get("Ei").getAsLong());
                if (in == null) {
                    throw new IllegalStateException(SEED + ": account " + id + " holds Ei " + p.get("Ei") + ", which the instrument list lacks");
                }
                Position pos = new Position(in.inst, p.get("PosiDirection").getAsString());
                pos.yd = p.get("Volume").getAsInt();
                pos.ydCost = p.get("Price").getAsDouble() * pos.yd * in.volMul;
                positions.put(pos.inst + pos.side, pos);
            }
        }

        public String password() {
            synchronized (TradeStandIn.this) {
                return password;
            }
        }

        /** Trading day of the last 6002 confirmation ("" when none). */
        public String confirmedDay() {
            synchronized (TradeStandIn.this) {
                return confirmedDay;
            }
        }

        public String bill() {
            synchronized (TradeStandIn.this) {
                return bill;
            }
        }

        public List<JsonObject> orders() {
            synchronized (TradeStandIn.this) {
                List<JsonObject> list = new ArrayList<>();
                for (Order o : orders) {
                    list.add(o.json());
                }
                return list;
            }
        }

        public List<JsonObject> positions() {
            synchronized (TradeStandIn.this) {
                return holdings(this);
            }
        }

        /** The account's transfers (6028 records) in the order they were made. */
        public List<JsonObject> transfers() {
            synchronized (TradeStandIn.this) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : transfers) {
                    list.add(t.deepCopy());
                }
                return list;
            }
        }

        public JsonObject fund() {
            return TradeStandIn.this.fund(this);
        }
    }
}
