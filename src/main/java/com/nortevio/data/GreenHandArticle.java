/*
 * Plain holder of three public strings for one video entry, with no logic.
 */
package com.nortevio.data;

/**
 * One beginner-school video; img is a key such as "beginnerGuide_1", dutation the length text.
 */
public class GreenHandArticle {
    public String title;
    public String dutation;
    public String img;
}
