/*
 * Maps analytics event codes to reward action codes and forwards events to both. One lazily
 * created shared instance holds a concurrent map that updates fills. logAction first sends every
 * non-empty event code to RatTracker. Then, when the mission-event feature is enabled and the code
 * is mapped, it claims the mapped code through RakutenReward.
 */
package jp.co.valvilio.reward.rewardsdk.api;

import android.util.Log;

import com.rakuten.tech.mobile.analytics.RatTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration;

public class RakutenMissionEvent {
    public static RakutenMissionEvent instance;
    public final ConcurrentHashMap missionMap = new ConcurrentHashMap();
    public final static Integer APPCACHEMINUTES = 60;

    public void updates(Map<String, String> hash) {
        // Only the codes that are gone are removed, so a concurrent reader never sees a kept code
        // missing. A null value in hash throws NullPointerException.
        this.missionMap.keySet().retainAll(hash.keySet());
        for(String key : hash.keySet()){
            this.missionMap.put(key,hash.get(key));
        }
    }

    public static synchronized RakutenMissionEvent getInstance() {
        RakutenMissionEvent rakutenMissionEvent;
        synchronized (RakutenMissionEvent.class) {
            // The first call creates the instance under the class lock, and later calls return
            // that same object.
            if (instance == null) {
                instance = new RakutenMissionEvent();
            }
            rakutenMissionEvent = instance;
        }
        return rakutenMissionEvent;
    }

    /**
     * Returns the live map rather than a copy, so writes through it change what logAction looks
     * up.
     */
    public ConcurrentMap<String, String> getMissionMap() {
        return this.missionMap;
    }

    public void logAction(final String eventCode, final Map<String, Object> params) {
        if (eventCode == null || eventCode.isEmpty()) {
            return;
        }
        String message = "";
        try {
            // When RatTracker is not on the classpath, forName throws ClassNotFoundException,
            // caught below, so nothing is sent or claimed.
            Class.forName("com.rakuten.tech.mobile.analytics.RatTracker");
            RatTracker.event(eventCode, params);
            if (RewardConfiguration.getInstance().isMissionEventFeatureEnabled()) {
                if (this.missionMap.containsKey(eventCode)) {
                    RakutenReward.getInstance().logAction((String) this.missionMap.get(eventCode));
                    return;
                } else {
                    message = "Not Found this eventCode" + eventCode;
                }

            } else {
                message = "Mission-Event feature is not enabled";
            }
            // Reached only when nothing was claimed, because the code was unmapped or the feature
            // is off.
            Log.i("MissionEvent", message);
        } catch (Exception e) {
            Log.w("MissionEvent", "Event Analytics is not there");
        }
    }
}
