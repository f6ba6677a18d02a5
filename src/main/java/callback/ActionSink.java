package callback;

/**
 * Receives an action's parsed response; ApiAction hands it to the RewardAction registry.
 */
public interface ActionSink {
}
