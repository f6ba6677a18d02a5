/*
 * Mission record filled through plain setters, plus a claim step that acts on an achieved mission.
 * claim reads the manager's current activity and a stored first-user flag. On first use without
 * sign-in, a non-custom mission shows a tutorial overlay instead of claiming. Otherwise a
 * signed-in user is sent to a claim URL built from the action and the achieved date, and anyone
 * else goes to the reward page.
 */
package jp.co.valvilio.reward.rewardsdk.api.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import app.config.AppConfig;
import app.reward.RewardAction;
import app.tutorial.TutorialView;

import common.CommonUtils;

import url.UiUrlBuilder;

import display.DisplayUtils;

import java.util.Date;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

import reward.core.RewardManager;

import errors.InvalidLogUrlException;

import prefs.PrefsUtils;

/**
 * Object to store mission data.
 */
public class MissionAchievementData {
    public String iconurl;
    public String name;
    public String instruction;
    /**
     * Identifies the mission in the claim URL; claim does nothing while this is null.
     */
    public String action;
    public String notificationtype;
    public int point;
    /**
     * Custom missions skip the first-use tutorial overlay and go straight to claiming.
     */
    public boolean custom;
    /**
     * Formatted into the claim URL; a null date makes claim return without effect.
     */
    public Date achievedDate;

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    /**
     * Mission name.
     * @return String
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Instruction for user about how to complete.
     * @return String
     */
    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNotificationtype() {
        return notificationtype;
    }

    public void setNotificationtype(String notificationtype) {
        this.notificationtype = notificationtype;
    }

    /**
     * Point of mission.
     * @return int
     */
    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    /**
     * @return true if this mission is custom
     */
    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public Date getAchievedDate() {
        return achievedDate;
    }

    public void setAchievedDate(Date achievedDate) {
        this.achievedDate = achievedDate;
    }

    /**
     * Claim point after user completed mission.
     */
    public void claim() {
        // Both values end up in the claim URL, so a mission missing either one is ignored without
        // notice.
        if (action == null || achievedDate == null) {
            return;
        }
        RewardAction rewardAction = RewardAction.getInstance();
        Context context = RewardManager.getInstance().getActivity();
        // With no current activity the first-user flag counts as false, so the tutorial branch is
        // skipped.
        boolean firstUser = context != null
                ? PrefsUtils.getBoolean(context.getApplicationContext(), AppConfig.INSTANCE.getProperty("rewardfirstuser"))
                : false;
        if (firstUser && !RakutenReward.getInstance().getUser().isSignin()) {
            Activity activity = RewardManager.getInstance().getActivity();
            // On first use without sign-in, a non-custom mission shows the overlay view instead of claiming
            if ((activity != null ? DisplayUtils.canDisplay(activity) : false) && !custom) {
                Context currentContext = RewardManager.getInstance().getActivity();
                if (currentContext != null) {
                    // The flag is cleared before the overlay is added, so later claims take the
                    // normal path even when the overlay below is not added.
                    PrefsUtils.saveBoolean(currentContext.getApplicationContext(),
                            AppConfig.INSTANCE.getProperty("rewardfirstuser"), false);
                }
                RewardManager manager = RewardManager.getInstance();
                Activity managerActivity = manager.getActivity();
                // An existing overlay is left alone. The new tutorial view is stored on the
                // manager and added at full screen size.
                if (managerActivity != null && !manager.hasOverlay()) {
                    managerActivity.addContentView(manager.tutorialView = new TutorialView(managerActivity, manager),
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
                // Returns without claiming, because on this call the tutorial takes the place of
                // the claim.
                return;
            }
        }
        try {
            if (RakutenReward.getInstance().getUser().isSignin()) {
                UiUrlBuilder urlBuilder = new UiUrlBuilder();
                AppConfig config = AppConfig.INSTANCE;
                urlBuilder.host = config.getProperty("rewardhost");
                urlBuilder.port = config.getProperty("rewardapiport");
                // Path parts are set in this order: the claim path, then the action, then the
                // formatted achievement date.
                urlBuilder.setPath(config.getProperty("rewardclaim"));
                urlBuilder.setPath(action);
                urlBuilder.setPath(CommonUtils.formatDate(achievedDate));
                String url = urlBuilder.build();
                RewardManager.getInstance().openWebUrl(url);
            } else {
                rewardAction.openRewardPage();
            }
        } catch (InvalidLogUrlException e) {
            // If building the URL throws InvalidLogUrlException, the claim is dropped and only a
            // warning is logged.
            Log.w("ExampleRewardAction", "Claim URL is invalid");
        }
    }
}
