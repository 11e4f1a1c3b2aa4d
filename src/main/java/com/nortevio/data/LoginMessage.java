/*
 * Carries key, un, a host and a port. Gson reads and writes the host and port under the keys hq_ip
 * and hq_port, and toString returns the object as JSON.
 */
package com.nortevio.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LoginMessage {

    public String key;
    public String un;

    /**
     * host
     */
    @SerializedName("hq_ip")
    public String ip;

    /**
     * port
     */
    @SerializedName("hq_port")
    public int port;

    /**
     * The instanceof test on a freshly built Gson is always true, so the JSON always comes from
     * NBSGsonInstrumentation.toJson.
     */
    @Override public String toString() {
        Gson gson = new Gson();
        return (!(gson instanceof Gson)) ? gson.toJson(this)
            : NBSGsonInstrumentation.toJson(gson, this);
    }
}
