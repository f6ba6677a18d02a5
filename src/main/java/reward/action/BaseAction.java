/*
 * Holds the immutable request id that keys each action's registry entry.
 */
package reward.action;

public abstract class BaseAction {

    public final String requestId;

    public BaseAction(String requestId) {
        this.requestId = requestId;
    }

}
