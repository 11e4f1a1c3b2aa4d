package com.belromex.library.provider.serverConfig;

import com.dx168.trade.TradeDomainConfig;
import com.dx168.trade.model.TradeDomain;
import com.dx168.trade.model.e.QHCompany;
import com.prisalio.gbs.quote.QuoteDomainConfig;
import com.prisalio.gbs.quote.model.QuoteDomain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Points the quote and trade socket lists at ServerSetting's host. It fills the online lists of
 * QuoteDomainConfig and TradeDomainConfig (test and product alike), so their built-in hosts are
 * never picked; Util fills those lists only while they are null.
 */
public class SocketDomainSetting {

    public static void apply() {
        String host = ServerSetting.host();
        String rest = ServerSetting.restUrl();
        String quoteSocket = host + ":" + ServerSetting.port("quote.port");
        List<QuoteDomain> quotes = new ArrayList<>();
        for (String title : ServerSetting.list("quote.lines")) {
            quotes.add(new QuoteDomain(quoteSocket, rest.substring(0, rest.length() - 1), title));
        }

        int tradePort = ServerSetting.port("trade.port");
        Map<QHCompany, List<TradeDomain>> trades = new HashMap<>();
        for (String broker : ServerSetting.list("trade.brokers")) {
            int colon = broker.indexOf(':');
            QHCompany company = QHCompany.valueOf(broker.substring(0, colon).trim());
            List<TradeDomain> domains = new ArrayList<>();
            for (String title : ServerSetting.list("trade.lines")) {
                domains.add(new TradeDomain(host, tradePort, title, broker.substring(colon + 1).trim()));
            }
            trades.put(company, domains);
        }

        QuoteDomainConfig.onlineDomainProduct = quotes;
        QuoteDomainConfig.onlineDomainTest = quotes;
        TradeDomainConfig.onlineDomainProduct = trades;
        TradeDomainConfig.onlineDomainTest = trades;
    }
}
