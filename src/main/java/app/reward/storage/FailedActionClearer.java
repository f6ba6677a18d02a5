package app.reward.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Clears the failed actions stored in a database table.<br>
 * <br>
 * The clearing is performed asynchronously on a single-threaded executor.<br>
 */
public final class FailedActionClearer {

	////////////////////////////////////////////////////////////////////////////////
	// Methods

	/**
	 * Clears the failed actions stored in a database table asynchronously.<br>
	 */
	public static void clearAsync(Context context)
	{
		// Each call creates its own single-thread executor, so separate calls are not ordered
		// against each other.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Handler handler = new Handler(Looper.getMainLooper());

		Callable<Void> callable = new ClearFailedActionsTask(context);
		// Exceptions from the task are swallowed, so the caller gets neither a result nor an
		// error.
		executor.execute(() -> {
			try
			{
				callable.call();
			}
			catch (Exception ex)
			{
				// Failures are ignored
			}
		});
		executor.shutdown();
	}

}
