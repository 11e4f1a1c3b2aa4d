/*
 * Plain payload classes, each holding values set once in its constructor and read back through
 * getters; GlobalQuotePriceCategoryChangeEvent carries no data, so its type alone is the message.
 */
package com.dx168.efsmobile.quote;

import android.content.Context;

import com.nortevio.quotation.Category;

public class Event {

    public static class CategorySelectedEvent {

        private Category category;

        public CategorySelectedEvent(Category category) {
            this.category = category;
        }

        public Category getCategory() {
            return category;
        }
    }

    public static class GlobalQuotePriceCategoryChangeEvent {

    }

    public static class GoTradeEvent {
        /**
         * Both defaults are always replaced, since the only constructor assigns both fields.
         */
        private String categoryId = "";
        private int pageIndex = 0;

        /**
         * pageIndex is stored as given, with no range check against any pager.
         */
        public GoTradeEvent(String categoryId, int pageIndex) {
            this.categoryId = categoryId;
            this.pageIndex = pageIndex;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public int getPageIndex() {
            return pageIndex;
        }
    }

    public static class HJJTApplyPermissionEvent {

        private Context context;

        public HJJTApplyPermissionEvent(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
