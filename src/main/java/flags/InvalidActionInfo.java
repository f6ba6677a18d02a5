/*
 * invalidTill is a boxed Long, so a row may have none (null).
 */
package flags;

/**
 * One row of the invalid_action table.
 */
public final class InvalidActionInfo {
    public String actionCode;
    public Long invalidTill;
}
