package com.applovin.mediation;

/** Stand-in for AppLovin MAX (an ad service, not rebuilt here): why an ad did not load or show. */
public final class MaxError {
    /**
     * MAX's MaxError is an interface with getCode and getMessage.
     */
    public final int code;
    public final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
