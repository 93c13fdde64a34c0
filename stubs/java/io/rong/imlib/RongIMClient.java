/** Stand-in for the RongCloud IM SDK, which no registry serves: the callback types and codes of RongIMClient that the app uses. */
package io.rong.imlib;

public class RongIMClient {

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /**
     * This stub has only two error codes; the SDK's ErrorCode has many more.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token is incorrect");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }
}
