/*
 * A plain mutable holder, read from ActionResponse.invalidDetail.
 */
package detail;

/**
 * The server's note that an action code is refused until invalidTill (milliseconds).
 */
public final class InvalidDetail {
    public boolean invalidAction;
    public long invalidTill;
}
