/*
 * Draws a row of count filled circles spaced margin pixels apart, black at index current and white
 * elsewhere; setCurrent stores the index and redraws, and onSizeChanged records the width that
 * onDraw divides among the circles.
 */
package app.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class PageIndicatorView extends View {
	public int count = 4;
	public int margin;
	public int current;

	public int width;
	public final Paint paint = new Paint();

	public PageIndicatorView(Context context, int margin) {
		super(context);

		this.margin = margin;
		this.current = 0;
	}

	public void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec)
		);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);

		// Each circle gets an equal share of the width left after count+1 gaps. For example, width
		// 180, margin 5 and count 4 give w = (180-25)/4 = 38, so circle 1 is centred at x =
		// 10+38+19 = 67, y = 19, with radius 19.
		int w = (width - margin * (count + 1)) / count;
		for (int i = 0; i < count; i++) {
			if (i == current) {
				paint.setColor(Color.BLACK);
			} else {
				paint.setColor(Color.WHITE);
			}
			canvas.drawCircle(margin * (i + 1) + (w * i) + w / 2, w / 2, w / 2, paint);
		}
	}
}
