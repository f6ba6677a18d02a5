/*
 * Every runner shares one cached thread pool, so tasks run in parallel on threads that are reused
 * or created as needed.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and hands its result to the callback on the main thread. A task
 * that throws gives no callback.
 */
public final class TaskRunner {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface TaskCallback {
        void onResult(Object result);
    }

    public void execute(Callable<?> task, TaskCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                Object result = task.call();
                // Posting through a main-looper Handler delivers the result, null included, on the
                // main thread, whatever thread called execute.
                handler.post(() -> callback.onResult(result));
            } catch (Exception e) {
                // The failure is only logged, so a caller waiting on the callback hears nothing.
                Log.w("RakutenRewardSDK", "Task failed", e);
            }
        });
    }
}
