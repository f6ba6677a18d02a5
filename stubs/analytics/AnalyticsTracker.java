package analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics SDK's page tracker (not served by any registry here): keeps the URLs
 * of the SDK's requests made while analytics is on, instead of sending them. Called by
 * PostRequestTask.
 */
public final class AnalyticsTracker {
    public static final List<String> urls = Collections.synchronizedList(new ArrayList<>());

    public static void trackUrl(String url) {
        urls.add(url);
    }
}
