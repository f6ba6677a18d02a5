/*
 * A plain holder whose primitive fields read false and 0 until set.
 */
package model;

/**
 * The member part of an action answer.
 */
public final class MemberInfo {
    public boolean signedIn;
    public boolean anonymous;
    public int point;
    public int unclaimed;
}
