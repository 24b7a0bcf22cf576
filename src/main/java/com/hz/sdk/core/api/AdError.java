/*
 * An immutable pair of code and message; the waterfall builds one with an empty code when it has
 * no source error, as with "no strategy".
 */
package com.hz.sdk.core.api;

/**
 * Why a load failed: the ad source's error code and message.
 */
public class AdError {
    private final String code;
    private final String message;

    public AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
