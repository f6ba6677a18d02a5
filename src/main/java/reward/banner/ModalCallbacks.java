/*
 * Two calls that show or remove an achievement view, whatever its layout.
 */
package reward.banner;

/**
 * An achievement view: confirm() attaches it to its activity, close() detaches it.
 */
public interface ModalCallbacks {
    void close();

    void confirm();
}
