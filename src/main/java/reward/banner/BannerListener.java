package reward.banner;

/**
 * The owner of an achievement view (RewardManager), which claims its mission or closes it.
 */
public interface BannerListener {
}
