/*
 * Wraps one list of GreenHandArticle items behind a getter and setter; the list stays null until
 * set.
 */
package com.nortevio.data;

import java.util.List;

public class GreenHandResult {

    private List<GreenHandArticle> newhanddatas;

    public List<GreenHandArticle> getNewhanddatas() {
        return newhanddatas;
    }

    public void setNewhanddatas(List<GreenHandArticle> newhanddatas) {
        this.newhanddatas = newhanddatas;
    }

}
