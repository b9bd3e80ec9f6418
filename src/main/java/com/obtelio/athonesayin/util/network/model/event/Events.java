/*
 * Plain result holders that are set once by their constructors and then only read. UserEvent and
 * PhoneDataEvent carry just a message, while CategoryEvent and UsageEvent also carry a code that
 * tells an upload result from a fetch result.
 */
package com.obtelio.athonesayin.util.network.model.event;

/**
 * Results ApiClient posts on EventBus.
 */
public class Events {

    /**
     * Reply to registerUser: the server's message, or "error".
     */
    public static class UserEvent {
        private String message;

        public UserEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Reply to uploadPhoneData: the server's message, or "error".
     */
    public static class PhoneDataEvent {
        private String status;

        public PhoneDataEvent(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Category upload (1001) or fetch (1003) result.
     */
    public static class CategoryEvent {
        /**
         * Compare the code, not the status text, to tell an upload result from a fetch result.
         */
        private String status;
        private int code;

        public CategoryEvent(String status, int code) {
            this.status = status;
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Usage upload (1002) or fetch (1004) result.
     */
    public static class UsageEvent {
        /**
         * As with CategoryEvent, the code tells the two operations apart.
         */
        private String status;
        private int code;

        public UsageEvent(String status, int code) {
            this.status = status;
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public int getCode() {
            return code;
        }
    }
}
