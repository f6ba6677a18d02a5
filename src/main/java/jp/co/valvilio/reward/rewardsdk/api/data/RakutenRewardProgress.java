/*
 * A plain bean with boxed fields, so any value that was never set stays null.
 */
package jp.co.valvilio.reward.rewardsdk.api.data;

/**
 * How far a mission has come: current and max counts, the button text and whether it is achieved.
 */
public class RakutenRewardProgress {
    /**
     * Unboxing a null current, max or achieved throws NullPointerException, so check for null
     * before using them as an int or a boolean.
     */
    public Integer current;
    public Integer max;
    public String shapedButtonText;
    public Boolean achieved;

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public String getShapedButtonText() {
        return shapedButtonText;
    }

    public void setShapedButtonText(String shapedButtonText) {
        this.shapedButtonText = shapedButtonText;
    }

    public Boolean getAchieved() {
        return achieved;
    }

    public void setAchieved(Boolean achieved) {
        this.achieved = achieved;
    }
}
