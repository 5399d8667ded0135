/*
 * Replaces the AsyncTask executor with one that only queues tasks in a static list. hold() must
 * run before a screen starts its tasks. finish() then runs the tasks in order on the calling
 * thread and idles the main looper, so onPostExecute results and layout are in place before
 * assertions.
 */
package com.lorvavel.physics.formula;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screens' AsyncTasks until a test runs them, then delivers their results and pending
 * layout on the main looper.
 */
class Background {
    static final List<Runnable> tasks = new ArrayList<Runnable>();

    static void hold() {
        // Cleared because the list is static and would otherwise carry tasks over from an earlier
        // test.
        tasks.clear();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    static void finish() {
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
