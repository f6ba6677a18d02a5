/*
 * Shifts to zero-based positions: type 1 maps to 0, and the unknown type 0 gives -1.
 */
package mapping;

/**
 * Position of a notification type (model.NotificationType, counted from 1) in the switch tables.
 */
public final class PresentTypeMapper {
    public static int ordinal(int type) {
        return type - 1;
    }
}
