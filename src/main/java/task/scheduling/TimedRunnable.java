/*
 * Wraps a Runnable as a node for the kotlinx ThreadSafeHeap. Nodes are ordered by time and then by
 * sequenceNumber, so equal times fall back to the smaller sequence number. The heap records each
 * node's position and owner through the index and heap accessors, and run just delegates to the
 * wrapped block.
 */
package task.scheduling;

import kotlin.jvm.JvmField;

import kotlinx.coroutines.internal.ThreadSafeHeap;
import kotlinx.coroutines.internal.ThreadSafeHeapNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimedRunnable implements Comparable<TimedRunnable>, Runnable, ThreadSafeHeapNode {
    public final Runnable block;
    /**
     * Slot written by the owning heap through setIndex.
     */
    public int index;
    /**
     * Null until a heap assigns itself through setHeap.
     */
    @Nullable
    public ThreadSafeHeap<?> heap;
    /**
     * Tiebreaker used only when two times are equal.
     */
    public final long sequenceNumber;
    @JvmField
    public final long time;

    public TimedRunnable(@NotNull Runnable runnable, long sequenceNumber, long time) {
        this.block = runnable;
        this.sequenceNumber = sequenceNumber;
        this.time = time;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.block.run();
    }

    /**
     * The result comes from explicit comparisons rather than subtraction, so keys far apart, such
     * as Long.MAX_VALUE and -1, cannot overflow into the wrong sign. With equal times of 100 and
     * sequence numbers 4 and 7, the result is -1.
     */
    @Override // java.lang.Comparable
    public int compareTo(@NotNull TimedRunnable timedRunnable) {
        long left = this.time;
        long right = timedRunnable.time;
        // equal times are ordered by sequence number
        if (left == right) {
            left = this.sequenceNumber;
            right = timedRunnable.sequenceNumber;
        }
        if (left < right) {
            return -1;
        }
        // Returns 0 only when both time and sequenceNumber match.
        return left == right ? 0 : 1;
    }

    @Override // kotlinx.coroutines.internal.ThreadSafeHeapNode
    public int getIndex() {
        return this.index;
    }

    @Override // kotlinx.coroutines.internal.ThreadSafeHeapNode
    public void setIndex(int index) {
        this.index = index;
    }

    @Override // kotlinx.coroutines.internal.ThreadSafeHeapNode
    @Nullable
    public ThreadSafeHeap<?> getHeap() {
        return this.heap;
    }

    @Override // kotlinx.coroutines.internal.ThreadSafeHeapNode
    public void setHeap(@Nullable ThreadSafeHeap<?> threadSafeHeap) {
        this.heap = threadSafeHeap;
    }

    @Override
    @NotNull
    public String toString() {
        // sequenceNumber, index and heap are left out of the text.
        return "TimedRunnable(time=" + this.time + ", run=" + this.block + ')';
    }
}
