/*
 * A plain holder; missions stays null until assigned.
 */
package model;

import java.util.List;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;

/**
 * The mission list sent by the server.
 */
public final class MissionsResult {
    public List<MissionAchievementData> missions;
}
