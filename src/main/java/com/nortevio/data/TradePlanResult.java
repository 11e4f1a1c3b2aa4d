/*
 * Response wrappers sharing one integer code, with subclasses for a single item, two plan lists
 * with a server time, a plain list, and account opening.
 */
package com.nortevio.data;

import java.util.List;

public class TradePlanResult<T> {
    public int code;

    public boolean isSuccess() {
        // Only a code of exactly 1 counts as success.
        return code == 1;
    }

    public static class Result<T> extends TradePlanResult<T> {
        public String account;
        public T data;
    }

    public static class ListResult<T> extends TradePlanResult<T> {
        public List<T> plans;
        public List<T> myPlans;
        public long now;
    }

    public static class List2Result<T> extends TradePlanResult<T> {
        public List<T> data;
    }

    public static class OpenAccountResult<T> extends TradePlanResult<T> {
        public int status;
        public String account;
        public String phone;

        @Override
        public boolean isSuccess() {
            // Both code and status must be 1; for example code 1 with status 0 returns false.
            return code == 1 && status == 1;
        }
    }
}
