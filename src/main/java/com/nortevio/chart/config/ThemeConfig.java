/*
 * Builds and holds the chart's colour scheme for one of two themes. A ThemeConfig groups six
 * sections (Kline, LineType, IndexType, IndexSetting, MarkerView, Calendar), and
 * ThemeConfig.Builder fills each one through that section's own Builder, which switches on the
 * theme and sets its fields. The static themeConfig starts as WHITE, and setThemeConfig swaps in a
 * newly built object, so callers should read through ThemeConfig.themeConfig each time rather than
 * keep an old section. Most fields are colour ints from Color.parseColor or a Color constant; a
 * few are drawable resource ids, fixed text sizes or the is_line_type_top flag.
 */
package com.nortevio.chart.config;

import android.graphics.Color;

import com.nortevio.chart.R;

public class ThemeConfig {

    /**
     * Every section builder has a case for both constants and no default. A new constant without
     * its cases would leave those fields at 0, which as a colour is fully transparent and as a
     * resource id names no drawable.
     */
    public enum Theme {
        BLACK,
        WHITE;
    }

    /**
     * Private, so instances come only from ThemeConfig.Builder, which fills all six sections.
     */
    private ThemeConfig() {
    }

    /**
     * Public and mutable: writing one of these on themeConfig affects every reader until
     * setThemeConfig replaces the object.
     */
    public IndexType indexType;
    public IndexSetting indexSetting;
    public LineType lineType;
    public MarkerView markerView;
    public Kline kline;
    public Calendar calendar;

    /**
     * Built when the class initialises, so reads made before any setThemeConfig call get the WHITE
     * values.
     */
    public static ThemeConfig themeConfig = new ThemeConfig.Builder(Theme.WHITE).build();

    public static void setThemeConfig(Theme theme) {
        // A null theme throws NullPointerException when Kline.Builder switches on it. themeConfig
        // is assigned only after build returns, so on any exception the previous config stays in
        // place.
        themeConfig = new ThemeConfig.Builder(theme).build();
    }

    /**
     * Passes the same theme to each section builder so all sections match; the builders don't
     * depend on each other, so their order doesn't matter.
     */
    static class Builder {

        private Theme theme;

        public Builder(Theme theme) {
            this.theme = theme;
        }

        public ThemeConfig build() {
            ThemeConfig config = new ThemeConfig();
            config.kline = new Kline.Builder(theme).build();
            config.lineType = new LineType.Builder(theme).build();
            config.indexType = new IndexType.Builder(theme).build();
            config.indexSetting = new IndexSetting.Builder(theme).build();
            config.markerView = new MarkerView.Builder(theme).build();
            config.calendar = new Calendar.Builder(theme).build();
            return config;
        }
    }

    /**
     * Colours, sizes and images for the main chart; both themes use the same fields and differ
     * only in values.
     */
    public static class Kline {

        public int background;

        public int close_line_color;

        /**
         * Three left-axis label colours, for the _up, plain and _below cases; this class only
         * stores them.
         */
        public int left_axis_label_color_up;

        public int left_axis_label_color;

        public int left_axis_label_color_below;

        public int bottom_axis_label_color;

        public int bottom_axis_line_color;

        public int grid_color;

        public int border_color;

        /**
         * Candle colours for increasing, decreasing and unchanged values. BLACK uses Color
         * constants; WHITE uses parsed strings, plus Color.BLACK.
         */
        public int candle_increasing_color;

        public int candle_decreasing_color;

        public int candle_immobile_color;

        public int volume_line_color;

        public int avg_line_color;

        public int high_light_color;

        /**
         * The only boolean in the theme: false for BLACK, true for WHITE.
         */
        public boolean is_line_type_top;

        /**
         * No builder sets this or bottom_axis_label_size, so 9 holds for both themes and a change
         * here affects both.
         */
        public int left_axis_label_size = 9;

        public int bottom_axis_label_size = 9;

        /**
         * An R.drawable resource id, not a colour, unlike net_remind_background below it.
         */
        public int net_remind_image;

        public int net_remind_background;

        /**
         * Also an R.drawable id, chosen per theme.
         */
        public int to_landscape_drawable;


        static class Builder {
            private Theme theme;

            public Builder(Theme theme) {
                this.theme = theme;
            }

            public Kline build() {
                Kline kline = new Kline();
                // Each case sets every field except the two label sizes.
                switch (theme) {
                    case BLACK:
                        // Color.parseColor takes #RRGGBB or #AARRGGBB, and six digits get full
                        // opacity, so "#202326" gives the same int as "#ff202326". A malformed
                        // string throws IllegalArgumentException when build runs.
                        kline.background = Color.parseColor("#202326");
                        kline.left_axis_label_color_up = Color.parseColor("#ff2d19");
                        kline.left_axis_label_color = Color.parseColor("#bdbec1");
                        kline.left_axis_label_color_below = Color.parseColor("#33fd33");
                        kline.bottom_axis_label_color = Color.parseColor("#666666");
                        kline.bottom_axis_line_color = Color.parseColor("#ff333232");
                        kline.grid_color = Color.parseColor("#ff3a3f48");
                        kline.border_color = Color.parseColor("#ff3a3f48");

                        // Framework Color constants, the same kind of opaque int that parseColor
                        // returns.
                        kline.candle_increasing_color = Color.RED;
                        kline.candle_decreasing_color = Color.GREEN;
                        kline.candle_immobile_color = Color.WHITE;
                        // high_light_color and volume_line_color get the same value in both
                        // themes, so changing one of them means editing both cases.
                        kline.high_light_color = Color.parseColor("#000000");

                        kline.volume_line_color = Color.parseColor("#ff6792d8");
                        kline.is_line_type_top = false;
                        kline.net_remind_background = Color.parseColor("#161616");
                        kline.net_remind_image = R.drawable.net_remind_black;
                        kline.avg_line_color = Color.parseColor("#93ac01");
                        kline.close_line_color = Color.parseColor("#ff6600");
                        kline.to_landscape_drawable = R.drawable.quote_img_to_landscape_black;
                        break;
                    case WHITE:
                        // Eight-digit strings carry their own alpha byte; ff is opaque, so this
                        // equals "#ffffff".
                        kline.background = Color.parseColor("#ffffffff");
                        kline.left_axis_label_color_up = Color.parseColor("#ffeb333b");
                        kline.left_axis_label_color = Color.parseColor("#ff2b2f33");
                        kline.left_axis_label_color_below = Color.parseColor("#ff00c82b");
                        kline.bottom_axis_label_color = Color.parseColor("#ff666666");
                        kline.bottom_axis_line_color = Color.parseColor("#ffd9d9d9");
                        kline.grid_color = Color.parseColor("#ffd9d9d9");
                        kline.border_color = Color.parseColor("#ffd9d9d9");

                        kline.candle_increasing_color = Color.parseColor("#fff8505e");
                        kline.candle_decreasing_color = Color.parseColor("#ff3bdc70");
                        kline.candle_immobile_color = Color.BLACK;
                        kline.high_light_color = Color.parseColor("#000000");

                        kline.volume_line_color = Color.parseColor("#ff6792d8");
                        kline.is_line_type_top = true;
                        kline.net_remind_background = Color.parseColor("#dddddd");
                        kline.net_remind_image = R.drawable.net_remind_white;
                        kline.avg_line_color = Color.parseColor("#ffbb33");
                        kline.close_line_color = Color.parseColor("#626262");
                        kline.to_landscape_drawable = R.drawable.quote_img_to_landscape;
                        break;
                }

                return kline;
            }

        }

    }

    public static class LineType {

        public int background;

        public int text_color;

        public int border_color;

        public int selected_background;

        public int selected_text_color;

        /**
         * 16, unlike IndexType's 12; no builder overrides either.
         */
        public int text_size = 16;

        static class Builder {
            private Theme theme;

            public Builder(Theme theme) {
                this.theme = theme;
            }

            /**
             * Sets all five colour fields in both cases; text_size keeps its default.
             */
            public LineType build() {
                LineType lineType = new LineType();
                switch (theme) {
                    case BLACK:
                        lineType.background = Color.parseColor("#31353d");
                        lineType.selected_background = Color.parseColor("#ff6600");
                        // The leading aa is the alpha byte, below ff, so this text colour is
                        // partly transparent while the other LineType colours are opaque.
                        lineType.text_color = Color.parseColor("#aa666666");
                        lineType.selected_text_color = Color.parseColor("#ff6600");
                        lineType.border_color = Color.parseColor("#31353d");
                        break;
                    case WHITE:
                        lineType.background = Color.parseColor("#fff4f4f4");
                        lineType.selected_background = Color.parseColor("#fff5463a");
                        lineType.text_color = Color.parseColor("#ff2b2f33");
                        lineType.selected_text_color = Color.parseColor("#fff5463a");
                        lineType.border_color = Color.parseColor("#ffdbdbdb");
                        break;
                }

                return lineType;
            }

        }

    }

    public static class IndexType {

        public int background;

        public int text_color;

        public int selected_background;

        /**
         * Named text_selected_color here but selected_text_color in LineType; code that reads both
         * must use each spelling.
         */
        public int text_selected_color;

        public int text_size = 12;

        static class Builder {
            private Theme theme;

            public Builder(Theme theme) {
                this.theme = theme;
            }

            /**
             * Sets all four colour fields in both cases; text_size stays 12.
             */
            public IndexType build() {
                IndexType indexType = new IndexType();
                switch (theme) {
                    case BLACK:
                        indexType.background = Color.parseColor("#31353d");
                        indexType.selected_background = Color.parseColor("#ff6600");
                        indexType.text_color = Color.parseColor("#666666");
                        indexType.text_selected_color = Color.parseColor("#e8e8e8");
                        break;
                    case WHITE:
                        indexType.background = Color.parseColor("#ffffffff");
                        indexType.selected_background = Color.parseColor("#fff5463a");
                        indexType.text_color = Color.parseColor("#ff868686");
                        indexType.text_selected_color = Color.parseColor("#fff5463a");
                        break;
                }
                return indexType;
            }

        }

    }


    public static class IndexSetting {

        public int index_name_background;

        //index_name_color 指的是字体,setting_name_color指的是text_title
        public int index_name_color;

        public int reset_btn_background;

        public int reset_btn_color;

        public int background;

        public int setting_name_color;

        public int setting_value_color;

        public int confirm_btn_background;

        public int confirm_btn_color;

        public int cancel_btn_background;

        public int cancel_btn_color;

        public int seek_bar_line_color;

        //当有index_setting的时候设置图片资源的颜色
        public int btn_setting_enable;

        static class Builder {
            private Theme theme;

            public Builder(Theme theme) {
                this.theme = theme;
            }

            /**
             * Both cases set all thirteen fields.
             */
            public IndexSetting build() {
                IndexSetting indexSetting = new IndexSetting();
                switch (theme) {
                    case BLACK:
                        indexSetting.index_name_background = Color.parseColor("#2a2e36");
                        indexSetting.index_name_color = Color.parseColor("#c9c9c9");
                        indexSetting.reset_btn_background = Color.parseColor("#373c45");
                        // Hex case doesn't matter to parseColor, so "#FFFFFF" here equals
                        // "#ffffff" elsewhere.
                        indexSetting.reset_btn_color = Color.parseColor("#FFFFFF");
                        indexSetting.background = Color.parseColor("#2a2e36");
                        indexSetting.setting_name_color = Color.parseColor("#666666");
                        indexSetting.setting_value_color = Color.parseColor("#c9c9c9");
                        indexSetting.cancel_btn_background = Color.parseColor("#3c4045");
                        indexSetting.cancel_btn_color = Color.parseColor("#FFFFFF");
                        indexSetting.confirm_btn_background = Color.parseColor("#0b9328");
                        indexSetting.confirm_btn_color = Color.parseColor("#FFFFFF");
                        // The only Color constant in this builder; the WHITE case parses a string
                        // instead.
                        indexSetting.seek_bar_line_color = Color.GRAY;
                        // A drawable resource id chosen per theme, unlike the colour ints around
                        // it.
                        indexSetting.btn_setting_enable = R.drawable.btn_index_setting_black;
                        break;
                    case WHITE:
                        indexSetting.index_name_background = Color.parseColor("#ffffff");
                        indexSetting.index_name_color = Color.parseColor("#585d66");
                        // In WHITE the reset, cancel and confirm backgrounds all use "#AAAAAA";
                        // each is a separate field, so each can be changed on its own.
                        indexSetting.reset_btn_background = Color.parseColor("#AAAAAA");
                        indexSetting.reset_btn_color = Color.parseColor("#FFFFFF");
                        indexSetting.background = Color.parseColor("#F5F5F5");
                        indexSetting.setting_name_color = Color.parseColor("#C9C9C9");
                        indexSetting.setting_value_color = Color.parseColor("#666666");
                        indexSetting.cancel_btn_background = Color.parseColor("#AAAAAA");
                        indexSetting.cancel_btn_color = Color.parseColor("#FFFFFF");
                        indexSetting.confirm_btn_background = Color.parseColor("#AAAAAA");
                        indexSetting.confirm_btn_color = Color.parseColor("#2987EE");
                        indexSetting.seek_bar_line_color = Color.parseColor("#cccccc");
                        indexSetting.btn_setting_enable = R.drawable.btn_index_setting_white;
                        break;
                }
                return indexSetting;
            }

        }

    }

    public static class MarkerView {

        public int background;

        public int border_color;

        public int title_color;

        public int label_color;

        /**
         * Colours for up, down and equal values. Both themes set all three, though WHITE sets them
         * in a different order.
         */
        public int value_up_color;

        public int value_down_color;

        public int value_eq_color;

        static class Builder {
            private Theme theme;

            public Builder(Theme theme) {
                this.theme = theme;
            }

            public MarkerView build() {
                MarkerView markerView = new MarkerView();
                switch (theme) {
                    case BLACK:
                        markerView.background = Color.parseColor("#31353d");
                        markerView.border_color = Color.parseColor("#31353d");
                        markerView.title_color = Color.parseColor("#666666");
                        markerView.label_color = Color.parseColor("#c8c8c8");
                        markerView.value_up_color = Color.parseColor("#e02f30");
                        markerView.value_down_color = Color.parseColor("#00af50");
                        // Color.WHITE is the same opaque int that parseColor("#ffffff") would
                        // give.
                        markerView.value_eq_color = Color.WHITE;
                        break;
                    case WHITE:
                        markerView.background = Color.WHITE;
                        markerView.border_color = Color.parseColor("#000000");
                        markerView.title_color = Color.parseColor("#585d66");
                        markerView.label_color = Color.parseColor("#b5b5b5");
                        markerView.value_up_color = Color.parseColor("#f6564c");
                        markerView.value_eq_color = Color.parseColor("#585d66");
                        markerView.value_down_color = Color.parseColor("#0fbc65");;
                        break;
                }
                return markerView;
            }
        }

    }

    /**
     * Shares its simple name with java.util.Calendar; inside ThemeConfig the name means this
     * class, and code that imports both must qualify one of them.
     */
    public static class Calendar {

        public int background;

        public int title_color;

        public int value_color;

        public int time_color;

        static class Builder {
            private Theme theme;

            public Builder(Theme theme) {
                this.theme = theme;
            }

            /**
             * Unlike Kline, this section has no size or drawable fields, so every field comes from
             * the switch.
             */
            public Calendar build() {
                Calendar calendar = new Calendar();
                switch (theme) {
                    case BLACK:
                        calendar.background = Color.parseColor("#2a2e36");
                        calendar.time_color = Color.parseColor("#666666");
                        calendar.title_color = Color.parseColor("#c9c9c9");
                        calendar.value_color = Color.parseColor("#c9c9c9");
                        break;
                    case WHITE:
                        calendar.background = Color.parseColor("#ffffff");
                        // In WHITE, time_color and value_color share "#aaaaaa", while BLACK gives
                        // value_color the same value as title_color.
                        calendar.time_color = Color.parseColor("#aaaaaa");
                        calendar.title_color = Color.parseColor("#585d66");
                        calendar.value_color = Color.parseColor("#aaaaaa");
                        break;
                }

                return calendar;
            }
        }

    }
}
