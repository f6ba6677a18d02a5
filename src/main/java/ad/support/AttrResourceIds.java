/*
 * Five public int arrays of resource ids, each sorted in ascending order; 16843173 appears in both
 * layoutAttrs and sizeAttrs. The array contents can be changed by any caller, and every reader
 * sees the change.
 */
package ad.support;

public final class AttrResourceIds {
      
        public static final int[] layoutAttrs = new int[]{16843173, 16843551, 16844359, 2130903120, 2130903236};
        public static final int[] viewAttrs = new int[]{2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213};
        public static final int[] themeAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903205, 2130903214, 2130903215, 2130903216, 2130903372};
        public static final int[] textAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] sizeAttrs = new int[]{16843173, 16844052};
}
