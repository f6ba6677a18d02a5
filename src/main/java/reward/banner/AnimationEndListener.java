/*
 * Starts ad loading when the banner's entrance animation ends by calling loadAd on the banner it
 * was built for; start and repeat events are ignored.
 */
package reward.banner;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final BannerView banner;

    public AnimationEndListener(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // noop
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        banner.loadAd();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // noop
    }
}
