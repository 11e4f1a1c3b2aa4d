// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; the legend is never drawn, only switched.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
