/*
 * Declares the two actions, closing and sign-in, that an implementer must handle.
 */
package app.tutorial;

/**
 * The owner of a TutorialView (RewardManager), which its buttons ask to close the tutorial or to
 * start sign-in.
 */
public interface TutorialListener {
    void closeTutorial();

    void startSignIn();
}
