/*
 * Holds one shared LayoutParams instance, created on first use of the object, with both dimensions
 * set to wrap content.
 */
package layout

import android.view.ViewGroup

object ContentLayout {
    /** The layout params a Compose content view is set with (wrap content, as activity-compose does). */
    val defaultParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
