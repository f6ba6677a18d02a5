/*
 * Holds one static array of three int resource identifiers named bannerViewAttrs.
 */
package resourceids;

public final class ResourceIds {
    public static final int[] bannerViewAttrs = {2130903075, 2130903258, 2130903373};
}
