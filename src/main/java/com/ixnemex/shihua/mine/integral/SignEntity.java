/*
 * The reply wraps everything in a data object, so callers go through getData() first, and that
 * returns null if the key is missing.
 */
package com.ixnemex.shihua.mine.integral;

/** Reply of the daily sign-in. */
public class SignEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * current is an int while total is a String, so the two must be brought to one type before
         * they are compared.
         */
        private int current;
        private String total;
        private String name;
        private String message;
        private String jifen;

        public int getCurrent() {
            return current;
        }

        public String getTotal() {
            return total;
        }

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }

        public String getJifen() {
            return jifen;
        }
    }
}
