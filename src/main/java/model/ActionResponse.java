/*
 * A plain mutable holder; its reference fields are null until assigned.
 */
package model;

import detail.InvalidDetail;

/**
 * The server's answer to a posted action.
 */
public final class ActionResponse {
    public boolean success;
    public boolean achieved;
    public MissionAction mission;
    public MemberInfo member;
    public InvalidDetail invalidDetail;
}
