package com.vivatb.sdk;

/**
 * Stand-in for the ad SDK's error.
 */
public class TBVivaError {
    private final int mErrorCode;
    private final String mMessage;

    public TBVivaError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
