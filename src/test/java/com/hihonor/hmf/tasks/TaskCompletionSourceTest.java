/*
 * Checks that a TaskCompletionSource delivers only its first outcome, and only to the listeners
 * that match that outcome, and that delivery waits for the main looper. One task is completed with
 * a result and then with an exception. A second task is tied to a cancellation token, which is
 * then canceled. All listeners append to one shared list, so after the looper is idled the list
 * shows which listeners ran and in what order.
 */
package com.hihonor.hmf.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskCompletionSourceTest {

    @Test
    public void firstOutcomeReachesTheMatchingListenersOnTheMainThread() {
        List<String> seen = new ArrayList<>();

        TaskCompletionSource<String> done = new TaskCompletionSource<>();
        done.getTask()
                .addOnSuccessListener(result -> seen.add("success " + result))
                .addOnFailureListener(e -> seen.add("failure " + e.getMessage()))
                .addOnCompleteListener(task -> seen.add("complete " + task.isSuccessful()));
        done.setResult("CN");
        // The later exception must not replace the result: the expected list has no "failure late"
        // entry, and getResult still returns "CN".
        done.setException(new IllegalStateException("late"));

        CancellationTokenSource cancel = new CancellationTokenSource();
        TaskCompletionSource<String> canceled = new TaskCompletionSource<>(cancel.getToken());
        canceled.getTask()
                .addOnCanceledListener(() -> seen.add("canceled"))
                .addOnFailureListener(e -> seen.add("failure after cancel"));
        cancel.cancel();

        // Nothing has run yet, because the listeners are posted to the main looper rather than
        // called on the completing thread.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // The canceled task fires its canceled listener but not its failure listener, and its
        // entry follows the first task's two entries.
        assertEquals(Arrays.asList("success CN", "complete true", "canceled"), seen);
        assertEquals("CN", done.getTask().getResult());
        assertTrue(canceled.getTask().isCanceled());
    }
}
