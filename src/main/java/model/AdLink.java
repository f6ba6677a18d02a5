/*
 * A plain mutable holder of three strings, each null until assigned.
 */
package model;

/**
 * An ad link of an SDK page: the page to open and the shop and item it is for.
 */
public final class AdLink {
    public String webUrl;
    public String shopCode;
    public String itemId;
}
