/*
 * A plain bean whose public fields and getter/setter pairs hold the mission's id, name, point
 * text, link and progress; nothing is validated, so any field may be null.
 */
package jp.co.valvilio.reward.rewardsdk.api.data;

/**
 * One mission of the list handed back by RakutenReward.syncMissionData.
 */
public class RakutenRewardPointProgress {
    public String id;
    public String name;
    /**
     * The point is kept as the text it was given, not as a number.
     */
    public String point;
    public String url;
    public RakutenRewardProgress progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RakutenRewardProgress getProgress() {
        return progress;
    }

    public void setProgress(RakutenRewardProgress progress) {
        this.progress = progress;
    }
}
