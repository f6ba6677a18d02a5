package app.tutorial;

/**
 * The owner of a TutorialView; its buttons reach it as a reward.TutorialHost.
 */
public interface TutorialListener {
}
