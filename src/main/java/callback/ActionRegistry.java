package callback;

/**
 * Holds the pending actions by request id; ApiAction removes an action from it on failure.
 */
public interface ActionRegistry {
}
