/*
 * Holds the state shared by immersive-mode controllers: the activity, the view whose system UI is
 * changed, a visibility listener and an integer mode. Subclasses supply the behavior and read
 * these public fields directly.
 */
package app.immersive;

import android.app.Activity;
import android.view.View;

public abstract class ImmersiveModeController {

	////////////////////////////////////////////////////////////////////////////////
	// Nested types

	public interface VisibilityListener {
		void onVisibilityChanged(boolean visible);
	}


	////////////////////////////////////////////////////////////////////////////////
	// Static fields


	public static VisibilityListener DEFAULT_LISTENER = new VisibilityListener() {

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Do nothing by default
		}
	};


	////////////////////////////////////////////////////////////////////////////////
	// Fields

	public Activity activity;
	public View view;

	/**
	 * Starts as the shared no-op listener, so subclasses can notify it without a null check;
	 * setting it to null would make those calls throw.
	 */
	public VisibilityListener listener = DEFAULT_LISTENER;

	public int mode;


	////////////////////////////////////////////////////////////////////////////////
	// Constructors

	public ImmersiveModeController(Activity activity, View view) {
		this.activity = activity;
		this.view = view;

		// Initial mode
		this.mode = 6;
	}

}
