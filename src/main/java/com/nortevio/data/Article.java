package com.nortevio.data;

/**
 * One entry of MobileServiceApi.getArticles.
 */
public class Article {
}
