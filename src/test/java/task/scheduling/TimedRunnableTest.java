/*
 * Checks the order in which a ThreadSafeHeap gives back TimedRunnable tasks: first by the third
 * constructor argument, then by the second. Both tasks with 5 run in order of 1 and 2, and the
 * task with 20 runs last.
 */
package task.scheduling;

import static org.junit.Assert.assertEquals;

import kotlinx.coroutines.internal.ThreadSafeHeap;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TimedRunnableTest {

    @Test
    public void heapRunsTasksByTimeThenSequence() {
        List<String> ran = new ArrayList<>();
        ThreadSafeHeap<TimedRunnable> heap = new ThreadSafeHeap<>();
        heap.addLast(new TimedRunnable(() -> ran.add("late"), 0, 20));
        heap.addLast(new TimedRunnable(() -> ran.add("second"), 2, 5));
        heap.addLast(new TimedRunnable(() -> ran.add("first"), 1, 5));

        for (TimedRunnable task; (task = heap.removeFirstOrNull()) != null; ) task.run();
        assertEquals(List.of("first", "second", "late"), ran);
    }
}
