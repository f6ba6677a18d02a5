/*
 * Process-wide holder for SDK feature flags, created lazily by the first getInstance call. Of
 * these flags, only the UI flag is also written to shared preferences.
 */
package jp.co.valvilio.reward.rewardsdk.api.config;

import android.content.Context;

import app.config.AppConfig;

import prefs.PrefsUtils;

public class RewardConfiguration {
    public static RewardConfiguration instance = null;
    /**
     * Stays false until syncUiEnabled or setUiEnabled assigns it.
     */
    public boolean uiEnabled;
    public boolean location = true;
    public boolean clienterror = false;
    public boolean missionEventFeatureEnabled = false;

    public static synchronized RewardConfiguration getInstance() {
        if (instance == null) {
            instance = new RewardConfiguration();
        }
        return instance;
    }

    public boolean isUiEnabled() {
        return this.uiEnabled;
    }

    public boolean isLocation() {
        return this.location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public boolean isClienterror() {
        return this.clienterror;
    }

    public void setClienterror(boolean clienterror) {
        this.clienterror = clienterror;
    }

    public boolean isMissionEventFeatureEnabled() {
        return this.missionEventFeatureEnabled;
    }

    public void setMissionEventFeatureEnabled(boolean missionEventFeatureEnabled) {
        this.missionEventFeatureEnabled = missionEventFeatureEnabled;
    }

    /**
     * Updates memory only, for loading a value already stored elsewhere; setUiEnabled also
     * persists the value.
     */
    public void syncUiEnabled(boolean uiEnabled) {
        this.uiEnabled = uiEnabled;
    }

    public void setUiEnabled(Context context, boolean uiEnabled) {
        // The value is saved before the field is updated, under the preference key that AppConfig
        // returns for this property name.
        PrefsUtils.saveBoolean(context, AppConfig.INSTANCE.getProperty("talsaria"), uiEnabled);
        this.uiEnabled = uiEnabled;
    }
}
