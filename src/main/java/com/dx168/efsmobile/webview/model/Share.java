package com.dx168.efsmobile.webview.model;

import java.io.Serializable;

/**
 * Share data of a web page; travels in an Intent extra and is also parsed by Gson from the pages'
 * "ytx:share" JSON.
 */
public class Share implements Serializable {
    public String title;
    public String content;
    public String url;
    public String imageUrl;

    public Share(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public Share(String title, String content, String url, String imageUrl) {
        this(title, content, url);
        this.imageUrl = imageUrl;
    }
}
