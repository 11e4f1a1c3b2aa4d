/*
 * Builds Retrofit proxies for three base URLs and caches each one in a static field. A static
 * block creates one Gson with DateTime and boolean adapters and one OkHttp client with 5 s connect
 * and 15 s read timeouts, and every adapter shares that client. Each getter builds its proxy on
 * the first call and returns the same one afterwards. Each domain setter swaps the URL and clears
 * the cached proxy, so the next getter call rebuilds against the new domain.
 */
package com.nortevio.chart.service;

import com.nortevio.chart.lsp.LspApi;
import com.nortevio.chart.typeAdapter.BooleanAsIntAdapter;
import com.nortevio.chart.typeAdapter.DateTimeTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ServiceAdapter {

    private static QuoteService quoteService;
    private static QuoteService goldenStairService;
    private static LspApi lspApi;
    public static Gson quoteServiceConverter;
    private static String DOMAIN_OF_QUOTE;
    private static String DOMAIN_OF_GOLEDN_STAIR;
    private static String DOMAIN_OF_LSP;
    private static OkClient okClient;

    static {
        BooleanAsIntAdapter booleanAsIntAdapter = new BooleanAsIntAdapter();
        // The boolean adapter is registered for both the boxed and the primitive type, because
        // Gson looks them up separately.
        quoteServiceConverter = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                .registerTypeAdapter(boolean.class, booleanAsIntAdapter).create();

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(5, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
        okClient = new OkClient(client);

        DOMAIN_OF_QUOTE = "http://quote.example/";
        DOMAIN_OF_GOLEDN_STAIR = "http://stair.example:80/";
        DOMAIN_OF_LSP = "http://signal.example/";
    }

    /**
     * Only proxies built afterwards use the new domain; references already returned by
     * getQuoteService keep the old endpoint.
     */
    public static void setQuoteDomain(String quoteDomain) {
        DOMAIN_OF_QUOTE = quoteDomain;
        quoteService = null;
    }

    public static void setGoldenStairDomain(String domain) {
        DOMAIN_OF_GOLEDN_STAIR = domain;
        goldenStairService = null;
    }

    public static void setLspDomain(String domain) {
        DOMAIN_OF_LSP = domain;
        lspApi = null;
    }

    /**
     * With a null converter Retrofit keeps its default one; every adapter gets full request
     * logging.
     */
    private static RestAdapter createAdapter(String domain, Gson converter) {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        if (converter != null) {
            builder.setConverter(new GsonConverter(converter));
        }
        return builder
                .setClient(okClient)
                .setEndpoint(domain)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
    }

    public static QuoteService getQuoteService() {
        if (quoteService != null) {
            return quoteService;
        }

        RestAdapter restAdapter = createAdapter(DOMAIN_OF_QUOTE, quoteServiceConverter);
        quoteService = restAdapter.create(QuoteService.class);
        return quoteService;
    }

    public static QuoteService getGoldenStairService() {
        if (goldenStairService != null) {
            return goldenStairService;
        }

        // Uses the quote converter and creates a QuoteService proxy pointed at the golden stair
        // domain.
        RestAdapter restAdapter = createAdapter(DOMAIN_OF_GOLEDN_STAIR, quoteServiceConverter);
        goldenStairService = restAdapter.create(QuoteService.class);

        return goldenStairService;
    }


    public static LspApi getLspApi() {
        if (lspApi != null) {
            return lspApi;
        }

        // No custom converter, so the DateTime and boolean adapters do not apply to LspApi.
        RestAdapter restAdapter = createAdapter(DOMAIN_OF_LSP, null);
        lspApi = restAdapter.create(LspApi.class);
        return lspApi;
    }
}
