/*
 * Pairs a line type key with the PopupLineTypeTab that shows it. Both values are set once by the
 * constructor, and after that they are only read through the getters.
 */
package com.nortevio.chart.widget.lineTypeNew;

/**
 * A popup entry: the line type value it selects and how it is shown.
 */
public class KeyLineValueCombine {

    private String key;
    private PopupLineTypeTab value;

    public KeyLineValueCombine(String key, PopupLineTypeTab value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public PopupLineTypeTab getValue() {
        return value;
    }
}
