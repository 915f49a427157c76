package unnamed;

public final class TimestampOperator<T> implements Observable2.Operator<TimedValue<T>, T> {

    public final Scheduler clock;

    public TimestampOperator(Scheduler clock) {
        this.clock = clock;
    }

    @Override
    public Subscriber2<? super T> call(final Subscriber2<? super TimedValue<T>> subscriber) {
        return new Subscriber2<T>(subscriber) {
            public long lastTime;

            {
                lastTime = clock.now();
            }

            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(T t) {
                long now = clock.now();
                subscriber.onNext(new TimedValue<T>(now - lastTime, t));
                lastTime = now;
            }

        };
    }

}
