package com.nortevio.data;

/**
 * One entry of WwwApi.getNews.
 */
public class News {
}
