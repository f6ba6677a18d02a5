/*
 * The index is the ordinal, so ordinal 2 maps to 0 and shows nothing.
 */
package reward.banner;

/**
 * View for each notification type, by its ordinal: 1 modal, 2 banner, 3 Banner50View,
 * 4 Banner250View; 0 (CUSTOM) shows none.
 */
public final class PresentStyleTable {
    public static final int[] switchMap = {1, 2, 0, 3, 4};
}
