/*
 * Builds the achievement modal in code: the overlay is dimmed and centers one white card, whose
 * children stack in the order they are added. Only the acquire button claims the mission, through
 * MissionClickListener; the close button goes to the listener through ClickActionListener. The
 * static text helper makes the black, centered labels that AchievementBannerView also uses.
 */
package reward.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import jp.co.valvilio.reward.rewardsdk.api.activity.ClickActionListener;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;

/**
 * Achievement modal: a dimmed overlay with a card holding the congratulation, the mission name, its
 * points, a button that claims the points and a close button.
 */
@SuppressLint("ViewConstructor")
public final class RewardModalView extends MissionBadgeOverlay {
    public RewardModalView(Context context, MissionAchievementData data, BannerListener listener) {
        super(context, data, listener);
        AppConfig config = AppConfig.INSTANCE;
        // An alpha of 150 out of 255 lets the screen behind show through.
        setBackgroundColor(Color.argb(150, 0, 0, 0));
        setGravity(Gravity.CENTER);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(40, 40, 40, 40);
        card.addView(text(context, config.getProperty("rewarduimodaltitle")));
        card.addView(text(context, data.getName()));
        // No space is added here, so 50 points read as "50" directly followed by the point text.
        card.addView(text(context, data.getPoint() + config.getProperty("rewarduimodalpoint")));
        Button acquire = new Button(context);
        acquire.setText(config.getProperty("rewarduiacquire"));
        acquire.setOnClickListener(new MissionClickListener(listener, data));
        card.addView(acquire);
        Button close = new Button(context);
        close.setText(config.getProperty("rewarduiclose"));
        close.setOnClickListener(new ClickActionListener(listener, 1));
        card.addView(close);
        // Full width with wrapped height; the overlay's centering gravity keeps the card in the
        // vertical middle.
        addView(card, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
