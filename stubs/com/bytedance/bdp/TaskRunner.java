// Stand-in for the mini-game host's TaskRunner: runs a task on the given scheduler.
package com.bytedance.bdp;

import android.util.Log;

import java.util.concurrent.Executor;

public class TaskRunner {
    /** With logError, a task's exception is logged instead of thrown on the scheduler's thread. */
    public static void run(Runnable task, Executor scheduler, boolean logError) {
        scheduler.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                if (!logError) {
                    throw e;
                }
                Log.e("TaskRunner", "task failed", e);
            }
        });
    }
}
