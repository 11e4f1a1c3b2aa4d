/*
 * Groups event payload types. Four of them carry no data and serve only as signals. NewQuoteEvent
 * carries a Quote, and AppBarExpandEvent and RefreshTabEvent each carry one boolean flag.
 */
package com.dx168.efsmobile.home;

import com.prisalio.gbs.quote.model.Quote;

public class HomeEvent {

    public static class NewQuoteEvent {

        private Quote quote;

        public NewQuoteEvent(Quote quote) {
            this.quote = quote;
        }

        public Quote getQuote() {
            return quote;
        }
    }

    public static class CustomQuoteChangeEvent {

    }

    public static class AppBarExpandEvent {

        /**
         * Public and not final, so any holder of the event can change the flag after construction.
         */
        public boolean isExpand;

        public AppBarExpandEvent(boolean isExpand) {
            this.isExpand = isExpand;
        }
    }

    public static class FingerLeaveEvent {

    }

    public static class RefreshTabEvent {

        public RefreshTabEvent(boolean isSucceed) {
            this.isSucceed = isSucceed;
        }

        /**
         * Set only by the constructor here, but public and mutable like
         * AppBarExpandEvent.isExpand.
         */
        public boolean isSucceed;
    }

    public static class NeedRefreshHomeEvent {

    }

    public static class NeedTabLayoutGradientEvent {

    }
}
