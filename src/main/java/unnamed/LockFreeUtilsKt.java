/*
 * Lock-free helpers over linked segments and atomic counters. The addIfPredicate methods add to an
 * int field or array slot with compare-and-set, but only while a predicate accepts the current
 * value. findSegmentOrCreate follows next links from a start segment, appending segments until it
 * reaches a live one with the wanted id, or it reports the closed token. The update and
 * tryMoveForward methods then advance an atomic reference to that segment: they pin the segment
 * with tryIncPointers before the compare-and-set, then release the replaced segment's pin. CLOSED
 * is one shared sentinel that is matched by identity.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class LockFreeUtilsKt {

    public static final int SEGMENT_SIZE = 16;

    /**
     * This is a single sentinel instance; next links are compared against it with ==, so a second
     * ClosedToken with the same name would not match.
     */
    @NotNull
    public static final ClosedToken CLOSED = new ClosedToken("CLOSED");

    public static final ClosedToken closedToken() {
        return CLOSED;
    }

    /**
     * Adds delta to the field only while the predicate accepts the current value. Returns false and
     * leaves the field unchanged on the first rejection. The predicate runs once per attempt, so
     * it can run several times under contention. Example: value 3, delta = 2, predicate v < 5 gives 5
     * and true; the next call sees 5 and gets false. The sum wraps on int overflow.
     */
    public static final boolean addIfPredicateField(Object obj, AtomicIntegerFieldUpdater updater, int delta, Function1<? super Integer, Boolean> predicate) {
        int current;
        do {
            current = updater.get(obj);
            if (!predicate.invoke(current).booleanValue()) {
                return false;
            }
        } while (!updater.compareAndSet(obj, current, current + delta));
        return true;
    }


    /**
     * Same rule as addIfPredicateField, for slot index of the array with the given delta. An index outside
     * the array makes AtomicIntegerArray throw IndexOutOfBoundsException.
     */
    public static final boolean addIfPredicateArray(Object obj, AtomicIntegerArray array, int index, int delta, Function1<? super Integer, Boolean> predicate) {
        int current;
        do {
            current = array.get(index);
            if (!predicate.invoke(current).booleanValue()) {
                return false;
            }
        } while (!array.compareAndSet(index, current, current + delta));
        return true;
    }

    /**
     * Walks to the last node of the list and marks it as closed.
     */
    @NotNull
    public static final <N extends Node2<N>> N findLastSegment(@NotNull N n) {
        while (true) {
            Object next = Node2.nextOrClosed(n);
            // A node whose next link is already the closed token is the last node, and it is
            // returned without a further write.
            if (next == closedToken()) {
                return n;
            }
            Node2 nextNode = (Node2) next;
            if (nextNode == null) {
                // When markAsClosed returns false, the walk stays on n and reads its next link
                // again, which may now be a node to follow.
                if (n.markAsClosed()) {
                    return n;
                }
                continue;
            }
            n = (N) nextNode;
        }
    }

    /**
     * Finds or creates the segment for id, starting at startFrom, then moves the field forward to
     * it and returns the SegmentResult; a closed result comes back without the field being
     * touched. The field never moves backward: if it holds id 6 and the found segment has id 5,
     * nothing is written. Moving from id 3 to id 5 first pins segment 5, then after the
     * compare-and-set releases segment 3's pin and removes 3 when decPointers returns true.
     */
    @NotNull
    public static final Object updateFieldAndGet(@Marker2 Object obj, @NotNull AtomicReferenceFieldUpdater updater, long id, @NotNull Segment startFrom, @NotNull Function2 createNewSegment) {
        while (true) {
            Object findSegmentOrCreate = findSegmentOrCreate(startFrom, id, createNewSegment);
            if (SegmentResult.isClosed(findSegmentOrCreate)) {
                return findSegmentOrCreate;
            }
            Segment segment = SegmentResult.getSegment(findSegmentOrCreate);
            while (true) {
                Segment byField = (Segment) updater.get(obj);
                if (byField.id >= segment.id) {
                    return findSegmentOrCreate;
                } else if (!segment.tryIncPointers()) {
                    // The found segment refused the pin, so the outer loop searches again from
                    // startFrom instead of retrying this segment.
                    break;
                } else if (updater.compareAndSet(obj, byField, segment)) {
                    if (byField.decPointers()) {
                        byField.remove();
                    }
                    return findSegmentOrCreate;
                } else {
                    // The compare-and-set was lost, so the pin taken on segment is released before
                    // the field is read again.
                    if (segment.decPointers()) {
                        segment.remove();
                    }

                }
            }
        }
    }

    /**
     * This is the array-slot form of updateFieldAndGet, with the same search, pin and release
     * steps.
     */
    @NotNull
    public static final Object updateArrayAndGet(@Marker2 Object obj, @NotNull AtomicReferenceArray array, int index, long id, @NotNull Segment startFrom, @NotNull Function2 createNewSegment) {
        while (true) {
            Object findSegmentOrCreate = findSegmentOrCreate(startFrom, id, createNewSegment);
            if (SegmentResult.isClosed(findSegmentOrCreate)) {
                return findSegmentOrCreate;
            }
            Segment segment = SegmentResult.getSegment(findSegmentOrCreate);
            while (true) {
                Segment byIndex = (Segment) array.get(index);
                // Same forward-only rule as updateFieldAndGet, applied to slot index of the array.
                if (byIndex.id >= segment.id) {
                    return findSegmentOrCreate;
                } else if (!segment.tryIncPointers()) {
                    // The pin was refused, so the search restarts from startFrom.
                    break;
                } else if (array.compareAndSet(index, byIndex, segment)) {
                    if (byIndex.decPointers()) {
                        byIndex.remove();
                    }
                    return findSegmentOrCreate;
                } else {
                    // CAS lost. The pin is undone before slot index is re-read.
                    if (segment.decPointers()) {
                        segment.remove();
                    }

                }
            }
        }
    }

    /**
     * Returns SegmentResult.of(CLOSED) if the walk meets the closed token; otherwise it returns
     * the first segment that is not removed and whose id is at or past id. A missing successor is
     * created with an id one above the current segment's: starting at id 2 with nothing after it
     * and id 4 sought, the walk creates segment 3 and then segment 4.
     */
    @NotNull
    public static final <S extends Segment<S>> Object findSegmentOrCreate(@NotNull S startFrom, long id, @NotNull Function2<? super Long, ? super S, ? extends S> createNewSegment) {
        S current = startFrom;
        // Removed segments are skipped even when their id already reaches the one sought.
        while (current.id < id || current.isRemoved()) {
            Object next = Node2.nextOrClosed(current);
            if (next == closedToken()) {
                return SegmentResult.of(CLOSED);
            }
            Segment segment = (Segment) next;
            if (segment != null) {
                current = (S) segment;
            } else {
                Segment newSegment = createNewSegment.invoke(current.id + 1L, current);
                // If trySetNext fails, current stays in place and its next link is read again on
                // the next pass.
                if (current.trySetNext(newSegment)) {
                    // current can be removed before it gets its successor, so remove is called on
                    // it again once the link is set.
                    if (current.isRemoved()) {
                        current.remove();
                    }
                    current = (S) newSegment;
                }
            }
        }
        return SegmentResult.of(current);
    }

    public static final void forEachField(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, Function1<Object, Unit> action, Object thisRef) {
        while (true) {
            action.invoke(atomicReferenceFieldUpdater.get(thisRef));
        }
    }

    public static final void forEachArrayElement(AtomicReferenceArray atomicReferenceArray, int index, Function1<Object, Unit> action) {
        while (true) {
            action.invoke(atomicReferenceArray.get(index));
        }
    }

    /**
     * Returns true when the field already holds a segment whose id is at or above toSegment.id, or
     * after moving the field there. It returns false only when toSegment refuses the pin. Each
     * lost compare-and-set releases the pin and retries with the newly read field value.
     */
    public static final boolean tryMoveForwardField(@Marker2 Object obj, @NotNull AtomicReferenceFieldUpdater updater, @NotNull Segment toSegment) {
        while (true) {
            Segment byField = (Segment) updater.get(obj);
            if (byField.id >= toSegment.id) {
                return true;
            }
            if (!toSegment.tryIncPointers()) {
                return false;
            }

            if (updater.compareAndSet(obj, byField, toSegment)) {
                if (byField.decPointers()) {
                    byField.remove();
                }
                return true;
            }
            if (toSegment.decPointers()) {
                toSegment.remove();
            }
        }
    }

    /**
     * Array form of tryMoveForwardField for slot index, with the same true/false rules.
     */
    public static final boolean tryMoveForwardArray(@Marker2 Object obj, @NotNull AtomicReferenceArray array, int index, @NotNull Segment toSegment) {
        while (true) {
            Segment byIndex = (Segment) array.get(index);
            if (byIndex.id >= toSegment.id) {
                return true;
            }
            if (!toSegment.tryIncPointers()) {
                return false;
            }

            if (array.compareAndSet(index, byIndex, toSegment)) {
                if (byIndex.decPointers()) {
                    byIndex.remove();
                }
                return true;
            }
            if (toSegment.decPointers()) {
                toSegment.remove();
            }
        }
    }
}
