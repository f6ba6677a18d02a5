/*
 * Returns a view's parent if it is a View, else null, which ends upward walks.
 */
package app.lifecycle

import android.view.View

object ParentViewGetter : (View) -> View? {
    override fun invoke(view: View): View? {
        val parent = view.parent
        return if (parent is View) parent else null
    }
}
