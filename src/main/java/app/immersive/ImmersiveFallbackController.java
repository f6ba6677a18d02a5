/*
 * Subclass of ImmersiveModeController that adds no behavior; its constructor only passes the
 * activity and view to the base class.
 */
package app.immersive;

import android.app.Activity;
import android.view.View;

public class ImmersiveFallbackController extends ImmersiveModeController {

	////////////////////////////////////////////////////////////////////////////////
	// Constructors

	public ImmersiveFallbackController(Activity activity, View view) {
		super(activity, view);
	}

}
