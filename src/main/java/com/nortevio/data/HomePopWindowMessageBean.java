/*
 * Wraps the article list of a content answer. Callers must check getArticles for null before
 * iterating it.
 */
package com.nortevio.data;

import java.util.List;

/**
 * Answer of the content strategy and navigation endpoints; articles may be null.
 */
public class HomePopWindowMessageBean {
    private List<ArticlesBean> articles;

    public List<ArticlesBean> getArticles() {
        return articles;
    }
}
