/*
 * Builds the whole error page in the constructor. A white vertical layout holds the inherited
 * header and divider, then a centred block with a message and a retry button whose texts come from
 * AppConfig. Both clicks read the listener field when they fire, so it may be replaced or set to
 * null later; with null, clicks do nothing.
 */
package app.talsaria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;

/**
 * White overlay of the SDK browser when a page failed: header with a close button, the
 * connection-error text and a retry button.
 */
@SuppressLint("ViewConstructor")
public final class ErrorView extends BaseLoadingView {
    public ErrorViewListener listener;

    public ErrorView(Context context, ErrorViewListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        addView(createHeader(context));
        addView(createDivider(context));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions lets the centred block take the rest of the view, so
        // CENTER gravity puts the message and retry button in its middle.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        TextView message = new TextView(context);
        message.setText(AppConfig.INSTANCE.getProperty("rewarduiconnectionerror"));
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        Button retry = new Button(context);
        retry.setText(AppConfig.INSTANCE.getProperty("rewarduiretrybutton"));
        retry.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.retryClick();
            }
        });
        layout.addView(retry);
        addView(layout);

        // closeButton comes from BaseLoadingView; only this click reaches closeErrorView.
        closeButton.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.closeErrorView();
            }
        });
    }
}
