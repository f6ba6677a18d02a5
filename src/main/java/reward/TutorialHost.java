package reward;

/**
 * What the tutorial's buttons ask of its listener (RewardManager).
 */
public interface TutorialHost {
    void closeTutorial();

    void startSignIn();
}
