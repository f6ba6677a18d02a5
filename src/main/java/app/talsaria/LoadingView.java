/*
 * Shows a full loading screen: the inherited header and divider on top, then a centered large
 * spinner with a small message taken from AppConfig. The constructor builds everything and wires
 * the header's close button. Tapping that button hands closing to the LoadingListener when one is
 * set; otherwise the view removes itself from its parent.
 */
package app.talsaria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config.AppConfig;

@SuppressLint("ViewConstructor")
public final class LoadingView extends BaseLoadingView {

    public LoadingListener listener;

    public ProgressBar progressBar;
    public TextView messageView;

    public LoadingView(Context context, LoadingListener listener) {

        super(context);

        this.listener = listener;
        this.setBackgroundColor(Color.WHITE);
        this.setOrientation(LinearLayout.VERTICAL);

        LinearLayout layout;
        LinearLayout.LayoutParams params;

        // Add Header at top
        this.addView(createHeader(context));

        // Add divider line
        this.addView(createDivider(context));

        // Add loading message and spinner
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The weight lets this block take the vertical space left below the header and divider.
        params.weight = 0.7f;
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER);

        // Add progress bar
        progressBar = new ProgressBar(context, null,android.R.attr.progressBarStyleLarge);
        progressBar.setVisibility(View.VISIBLE);
        // Center progress bar
        final int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        final int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        final LinearLayout.LayoutParams progressParams =
                    new LinearLayout.LayoutParams(width, height);
        progressParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressParams);
        layout.addView(progressBar);

        // Add message
        messageView = new TextView(context);
        // The message reuses the spinner's centered wrap-content params, so it sits directly under
        // the spinner.
        messageView.setLayoutParams(progressParams);
        messageView.setText(AppConfig.INSTANCE.getProperty("rewardloading"));
        messageView.setTextSize(10f);
        messageView.setTextColor(Color.BLACK);
        layout.addView(messageView);

        // The click listener is attached last; closeButton exists only because createHeader ran at
        // the top of this constructor.
        this.addView(layout);

        // Tap close button
        closeButton.setOnClickListener(new CloseClickListener());
    }

    /**
     * As an inner class it reads the listener field at tap time, so a listener assigned after
     * construction is still used.
     */
    public final class CloseClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {

            if (listener != null) {
                listener.closeLoading();
            } else {
                LoadingView.this.listener = null;
                ViewParent parent = LoadingView.this.getParent();

                // Without a listener the view detaches itself; if it was never added to a parent,
                // the tap does nothing.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(LoadingView.this);
                }
            }
        }
    }
}
