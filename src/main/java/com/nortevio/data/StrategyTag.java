package com.nortevio.data;

import java.io.Serializable;

/**
 * Tag of an ImportantEvent; Serializable because the event writes its tags with Parcel.writeList.
 */
public class StrategyTag implements Serializable {
}
