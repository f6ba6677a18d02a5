/*
 * Plain holder with public mutable fields; id is a boxed Integer, so it may be null, and nothing
 * here checks any field.
 */
package app.reward.model;

import java.util.Date;

/**
 * A failed action as stored in the failedaction table: the code, its date, and the AES signature
 * of both with the IV it was made with (Base64).
 */
public final class ActionData {
    public Integer id;
    public String actionCode;
    public Date date;
    public String signature;
    public String iv;
}
