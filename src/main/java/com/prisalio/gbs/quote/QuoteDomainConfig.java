/*
 * Chooses the list of quote server endpoints. In debug mode, read from the QuoteProxy singleton,
 * it uses onlineDomainTest when that list is set and non-empty, else the built-in TEST list.
 * Release mode does the same with onlineDomainProduct and PRODUCT. Each entry's first argument is
 * a "host:port" string, which QuoteProxy splits at the colon to point the socket at a server.
 */
package com.prisalio.gbs.quote;

import com.prisalio.gbs.quote.model.QuoteDomain;

import java.util.ArrayList;
import java.util.List;

public class QuoteDomainConfig {

    private final static String TAG = "QuoteDomainConfig";
    private static final ArrayList<QuoteDomain> PRODUCT = new ArrayList<QuoteDomain>(){
        {
            add(new QuoteDomain("tcp1.quote-server.example:9005", "http://web1.quote-server.example", "专线一"));
            add(new QuoteDomain("tcp2.quote-server.example:9005", "http://web2.quote-server.example", "专线二"));
        }
    };

    private static final ArrayList<QuoteDomain> TEST = new ArrayList<QuoteDomain>(){
        {
            add(new QuoteDomain("192.168.19.193:14569", "http://192.168.19.192:18000", "专线一"));
        }
    };

    /**
     * Public and mutable: a non-empty list assigned here replaces the built-in list from the next
     * getDomains call, which QuoteProxy makes whenever it sets the server from an index.
     */
    public static List<QuoteDomain> onlineDomainTest, onlineDomainProduct;

    public static List<QuoteDomain> getDomains() {
        List<QuoteDomain> res = null;

        if (QuoteProxy.getInstance().isDebug()) {
            if(onlineDomainTest == null || onlineDomainTest.isEmpty()){
              res = TEST;
            }else{
              res = onlineDomainTest;
            }
        } else {
            if(onlineDomainProduct == null || onlineDomainProduct.isEmpty()){
              res = PRODUCT;
            }else{
              res = onlineDomainProduct;
            }
        }
        if(res == null || res.isEmpty()){
            if(QuoteProxy.getInstance().isDebug()){
                res = TEST;
            } else {
                res = PRODUCT;
            }
        }
        return res;
    }
}
