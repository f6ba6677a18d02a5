package app.immersive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class HoneycombImmersiveController extends ImmersiveFallbackController {

	////////////////////////////////////////////////////////////////////////////////
	// Fields

	public View.OnSystemUiVisibilityChangeListener systemUiListener = new View.OnSystemUiVisibilityChangeListener() {

		@Override
		public void onSystemUiVisibilityChange(int visibility) {
			boolean current;
			// If any toggle bit is set, the listener is told false. Otherwise the shown flags are
			// applied again and the listener is told true.
			if ((visibility & toggleFlag) != 0)
			{
				current = false;
			}
			else
			{
				// Re-apply the shown flags

				HoneycombImmersiveController.this.view.setSystemUiVisibility(HoneycombImmersiveController.this.shownFlags);

				current = true;
			}

			HoneycombImmersiveController.this.listener.onVisibilityChanged(current);
		}
	};

	// Adjustable flags
	


	public int shownFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
	/**
	 * The listener reads these fields on each callback, so changing them affects later callbacks.
	 */
	public int toggleFlag = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

	////////////////////////////////////////////////////////////////////////////////
	// Constructors

	public HoneycombImmersiveController(Activity activity, View view) {
		super(activity, view);
	}

	////////////////////////////////////////////////////////////////////////////////
	// Methods

	public final void attachListener()
	{
		// Callbacks arrive only after this is called, because the constructor does not attach the
		// listener.
		this.view.setOnSystemUiVisibilityChangeListener(this.systemUiListener);
	}

}
