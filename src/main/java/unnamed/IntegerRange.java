/*
 * Emits the integers from start to end inclusive to an RxJava subscriber while honoring
 * backpressure. Each subscription gets its own RangeProducer. The producer keeps the outstanding
 * request count as its AtomicLong value and the next index in a field. An unbounded request takes
 * fastPath, which emits everything without counting. Bounded requests go through slowPath: only
 * the caller that raised the count from zero emits, and later requests just add to the count.
 */
package unnamed;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.internal.operators.BackpressureUtils;

import java.util.concurrent.atomic.AtomicLong;

public final class IntegerRange
  implements Observable.OnSubscribe<Integer>
{
  public final int end;
  public final int start;
  
  public IntegerRange(int start, int end)
  {
    this.start = start;
    this.end = end;
  }
  
  @Override
  public void call(Subscriber<? super Integer> subscriber)
  {
    subscriber.setProducer(new RangeProducer(subscriber, this.start, this.end));
  }
  
  public static final class RangeProducer
    extends AtomicLong
    implements Producer
  {
    private static final long serialVersionUID = 4114392207069098388L;
    public final Subscriber<? super Integer> child;
    public long index;
    public final int end;
    
    public RangeProducer(Subscriber<? super Integer> child, int start, int end)
    {
      this.child = child;
      this.index = start;
      this.end = end;
    }
    
    public void fastPath()
    {
      // Using a long for end plus one avoids overflow, so a range ending at Integer.MAX_VALUE
      // still ends. For start 3 and end 5 this emits 3, 4 and 5, then completes at index 6.
      long endIndex = this.end + 1L;
      Subscriber<? super Integer> child = this.child;
      for (long i = this.index;; ++i)
      {
        if (child.isUnsubscribed()) {
          return;
        }
        if (i == endIndex)
        {
          if (!child.isUnsubscribed()) {
            child.onCompleted();
          }
          return;
        }
        child.onNext((int) i);
      }
    }
    
    public void slowPath(long requested)
    {
      long endIndex = this.end + 1L;
      long index = this.index;
      Subscriber<? super Integer> child = this.child;
      long emitted = 0L;
      for (;;)
      {
        if ((emitted != requested) && (index != endIndex))
        {
          if (child.isUnsubscribed()) {
            return;
          }
          child.onNext((int) index);
          index += 1L;
          emitted += 1L;
        }
        else
        {
          if (child.isUnsubscribed()) {
            return;
          }
          if (index == endIndex)
          {
            child.onCompleted();
            return;
          }
          // Re-reading the count lets requests that arrived during emission keep the loop going
          // without leaving it.
          requested = get();
          if (requested != emitted) {
            continue;
          }
          this.index = index;
          // Subtracts what was emitted. For request(2) on the range 1 to 10 this emits 1 and 2,
          // stores index 3 and reaches zero, so the loop exits and the next request starts it
          // again.
          requested = addAndGet(-emitted);
          if (requested == 0L) {
            return;
          }
          emitted = 0L;
        }
      }
    }
    
    @Override
    public void request(long requested)
    {
      // Once the count is Long.MAX_VALUE the fast path owns emission, so further requests are
      // ignored.
      if (get() == Long.MAX_VALUE) {
        return;
      }
      if ((requested == Long.MAX_VALUE) && (compareAndSet(0L, Long.MAX_VALUE)))
      {
        fastPath();
        return;
      }
      // getAndAddRequest returns the count before adding; a previous value of zero means no
      // emitter is running, so this caller becomes it. Zero or negative requests are ignored.
      if ((requested > 0L) && (BackpressureUtils.getAndAddRequest(this, requested) == 0L)) {
        slowPath(requested);
      }
    }
  }
}
