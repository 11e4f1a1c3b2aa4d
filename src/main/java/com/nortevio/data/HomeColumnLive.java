package com.nortevio.data;

/**
 * Live room of the home column; Util.getHomeLive reads the LiveBannerBean cache as this type, so
 * it has the same shape.
 */
public class HomeColumnLive extends LiveBannerBean {
}
