/*
 * Plain value classes passed as events between order screens; each holds only the fields its
 * constructor sets, and the marker classes hold none.
 */
package com.dx168.efsmobile.trade.order;

import com.nortevio.quotation.Category;
import com.dx168.trade.model.ConditionOrder;
import com.dx168.trade.model.DelegateOrder;

import java.util.Date;
import java.util.List;

public class Event {
    public static class TransefeSuccessEvent {

    }

    public static class FetchHistoryOrderEvent {
        List<Date> selectedDates;

        /**
         * Stores the caller's list reference, so later changes to that list show through the
         * event.
         */
        public FetchHistoryOrderEvent(List<Date> selectedDates) {
            this.selectedDates = selectedDates;
        }
    }

    public static class FetchConditonOrderEvent {

    }

    public static class CancelDelegateOrderEvent {
        public int position;
        public Category currentCategory;
        public DelegateOrder delegateOrder;

        /**
         * Bundles the list position, the category and the order to cancel so one event carries all
         * three.
         */
        public CancelDelegateOrderEvent(int position, Category currentCategory, DelegateOrder delegateOrder) {
            this.position = position;
            this.currentCategory = currentCategory;
            this.delegateOrder = delegateOrder;
        }
    }

    public static class CancelConditionOrderEvent {
        public int position;
        public ConditionOrder conditionOrder;

        public CancelConditionOrderEvent(int position, ConditionOrder conditionOrder) {
            this.position = position;
            this.conditionOrder = conditionOrder;
        }
    }
}
