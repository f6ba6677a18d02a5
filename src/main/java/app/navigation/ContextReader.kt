/*
 * Each call builds a new value from the captured context through ContextFactory.create.
 */
package app.navigation

import android.content.Context
import factory.ContextFactory

class ContextReader(private val context: Context) : Function0<Any?> {
    override fun invoke(): Any? {
        return ContextFactory.create(context)
    }
}
