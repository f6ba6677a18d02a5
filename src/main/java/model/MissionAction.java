/*
 * toAchievementData copies the mission into the public MissionAchievementData, turning the numeric
 * notification type into its server name and a custom flag.
 */
package model;

import java.util.Date;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;

/**
 * The mission an action achieved, as the server sent it.
 */
public final class MissionAction {
    public String name;
    public String actionCode;
    public String iconUrl;
    public String instruction;
    public int notificationType;
    public int point;
    public Date achievedDate;

    public MissionAchievementData toAchievementData() {
        MissionAchievementData data = new MissionAchievementData();
        data.setName(name);
        data.setAction(actionCode);
        data.setIconurl(iconUrl);
        data.setInstruction(instruction);
        data.setPoint(point);
        // The unknown type 0 becomes a null name; type 3 gives "CUSTOM" and sets the custom flag
        // to true.
        data.setNotificationtype(NotificationType.toString(notificationType));
        data.setCustom(notificationType == NotificationType.CUSTOM);
        data.setAchievedDate(achievedDate);
        return data;
    }
}
