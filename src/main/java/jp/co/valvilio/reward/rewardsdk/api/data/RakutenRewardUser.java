/*
 * A mutable bean with value equality: two users are equal when sign-in, points, unclaimed count
 * and mission list all match, so an unchanged report compares equal to the one before it.
 */
package jp.co.valvilio.reward.rewardsdk.api.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The reward member as the server last reported it: signed in or not, points, unclaimed missions
 * and the mission list.
 */
public class RakutenRewardUser {
    public boolean signin;
    public int point;
    public int unclaimed;
    /**
     * Starts as an empty list, but the setter accepts null; equals and hashCode handle null
     * through Objects.
     */
    public List<MissionAchievementData> achievementsList = new ArrayList<>();

    public boolean isSignin() {
        return signin;
    }

    public void setSignin(boolean signin) {
        this.signin = signin;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getUnclaimed() {
        return unclaimed;
    }

    public void setUnclaimed(int unclaimed) {
        this.unclaimed = unclaimed;
    }

    public List<MissionAchievementData> getAchievementsList() {
        return achievementsList;
    }

    public void setAchievementsList(List<MissionAchievementData> achievementsList) {
        this.achievementsList = achievementsList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RakutenRewardUser)) return false;
        RakutenRewardUser user = (RakutenRewardUser) o;
        // The lists are compared element by element in order, so the same missions in another
        // order make the two users unequal.
        return signin == user.signin && point == user.point && unclaimed == user.unclaimed
                && Objects.equals(achievementsList, user.achievementsList);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields, so equal users always get equal hashes.
        return Objects.hash(signin, point, unclaimed, achievementsList);
    }
}
