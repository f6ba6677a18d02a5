/*
 * Each constant pairs its API name with a width and a height; fromValue maps a name back to its
 * constant, and toAPI returns the name.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads.api.v2;

/**
 * Sizes of the SDK's ad views, in dp, as a layout names them (the banner's size attribute) and as
 * the ad API names them.
 */
public enum RAdSize {
    BANNER("320x50", 320, 50),
    RECTANGLE("300x250", 300, 250),
    /**
     * Full screen is requested as 300 by 400 dp.
     */
    FULLSCREEN("fullscreen", 300, 400);

    private final String value;
    private final int w;
    private final int h;

    RAdSize(String value, int w, int h) {
        this.value = value;
        this.w = w;
        this.h = h;
    }

    /**
     * The size of the given name ("320x50"); an unknown name throws IllegalArgumentException.
     */
    public static RAdSize fromValue(String value) {
        for (RAdSize size : values()) {
            // The match ignores case, so "FULLSCREEN" finds FULLSCREEN; a null value matches
            // nothing and throws.
            if (size.value.equalsIgnoreCase(value)) {
                return size;
            }
        }
        throw new IllegalArgumentException("Unknown ad size: " + value);
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public String toAPI() {
        return value;
    }
}
