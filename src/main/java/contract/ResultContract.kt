package contract

import android.content.Context
import android.content.Intent

/**
 * Contract for starting another component and turning its result into a typed value.
 */
abstract class ResultContract<I : Any?, O : Any?> {
    /**
     * Creates the intent to start.
     *
     * @param context the calling context.
     * @return the intent to start.
     */
    abstract fun createIntent(context: Context): Intent

    /**
     * Converts a result code and its data to the output.
     *
     * @param resultCode the result code.
     * @param intent the result data.
     * @return the parsed output result.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result that is available without starting anything, if there is one.
     *
     * @param context the calling context.
     */
    abstract fun getSynchronousResult(
        context: Context
    ): SyncResult<O>?

    /**
     * Wrapper for the result passed by [getSynchronousResult]; its value is always `true`.
     */
    class SyncResult<T> {
        // The Boolean is cast unchecked, so reading value as any T other than Boolean throws
        // ClassCastException at the use site.
        @Suppress("UNCHECKED_CAST")
        val value: T = true as T
    }

}
