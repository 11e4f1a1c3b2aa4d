/*
 * Holds two strings, SubAry and UnSubAry, behind getters and setters, and renders itself as a JSON
 * string through the Jsonable contract.
 */
package com.nortevio.data;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GSubArray implements Jsonable {

    /**
     * Both fields start as empty strings, so toJson writes both keys even if no setter runs,
     * whereas Gson leaves out null fields by default.
     */
    public String SubAry = "";
    public String UnSubAry = "";

    public String getUnSubAry() {
        return UnSubAry;
    }

    public void setUnSubAry(String unSubAry) {
        this.UnSubAry = unSubAry;
    }

    public String getSubAry() {
        return SubAry;
    }

    public void setSubAry(String SubAry) {
        this.SubAry = SubAry;
    }

    @Override public String toJson() {
        Gson gson = new Gson();
        return (!(gson instanceof Gson)) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }
}
