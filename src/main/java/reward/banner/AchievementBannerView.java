/*
 * Builds the banner in code as one white bar anchored to the bottom of the overlay, holding a text
 * column and a close button. The TextViews handle no clicks, so a tap on them or on the bar claims
 * the mission through MissionClickListener. The close button consumes its own tap and goes to the
 * listener through ClickActionListener instead.
 */
package reward.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import app.config.AppConfig;
import jp.co.valvilio.reward.rewardsdk.api.activity.ClickActionListener;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;

/**
 * Achievement banner at the bottom of the screen: the "mission achieved" text and the points, which claim the points when tapped, and a close button.
 */
@SuppressLint("ViewConstructor")
public final class AchievementBannerView extends MissionBadgeOverlay {

    public AchievementBannerView(Context context, MissionAchievementData data, BannerListener listener) {
        super(context, data, listener);
        AppConfig config = AppConfig.INSTANCE;
        setGravity(Gravity.BOTTOM);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.setPadding(20, 20, 20, 20);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.addView(RewardModalView.text(context, config.getProperty("rewarduibannerachieved")));
        // The point count and message are joined by a space, so 50 points read as "50 " followed
        // by the message.
        texts.addView(RewardModalView.text(context, data.getPoint() + " " + config.getProperty("rewarduibannermessage")));
        // Width 0 with weight 1 gives the text column all the width the close button leaves, which
        // pushes the button to the right end.
        bar.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.setOnClickListener(new MissionClickListener(listener, data));
        Button close = new Button(context);
        close.setText(config.getProperty("rewarduiclose"));
        close.setOnClickListener(new ClickActionListener(listener, 1));
        bar.addView(close);
        addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
