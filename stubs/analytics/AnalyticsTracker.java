package analytics;

/**
 * Stand-in for the analytics SDK's page tracker (not served by any registry here): takes the URLs of
 * the SDK's requests made while analytics is on and sends nothing. Called by PostRequestTask.
 */
public final class AnalyticsTracker {
    public static void trackUrl(String url) {
    }
}
