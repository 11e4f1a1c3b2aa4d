/*
 * Subscription reply holding the subscribed Ei values in one string, SubAry, which toJson
 * serializes with a new Gson through the NBS instrumentation wrapper.
 */
package com.nortevio.data.customequote;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * SubArray订阅返回信息
 */
@NBSInstrumented
public class SubArray implements Jsonable {

  public String SubAry;               //订阅Ei


  public SubArray() {
    super();
  }


  public String getSubAry() {
    return SubAry;
  }

  public void setSubAry(String subAry) {
    SubAry = subAry;
  }

  @Override
  public String toJson() {
    Gson gson = new Gson();
    return NBSGsonInstrumentation.toJson(gson, this);
  }

}
