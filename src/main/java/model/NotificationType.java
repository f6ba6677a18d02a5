/*
 * fromString and toString convert between a name and its one-based position; CUSTOM must equal the
 * position of "CUSTOM" in NAMES.
 */
package model;

/**
 * How an achieved mission is presented, as the server names it. The value is the position in
 * NAMES plus one; 0 is an unknown name, which shows nothing.
 */
public final class NotificationType {
    public static final String[] NAMES = {"MODAL", "BANNER", "CUSTOM", "BANNER_50", "BANNER_250"};
    public static final int CUSTOM = 3;

    public static int fromString(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            // The match is exact and case-sensitive: "BANNER" gives 2, while "banner" or null
            // gives 0.
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    public static String toString(int type) {
        return type > 0 && type <= NAMES.length ? NAMES[type - 1] : null;
    }
}
