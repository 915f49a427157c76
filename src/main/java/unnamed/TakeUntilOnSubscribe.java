package unnamed;

public final class TakeUntilOnSubscribe<T> implements EventSource.SubscribeAction<T>{
    public final EventSource<? extends T> source;

    public final Observable2<?> trigger;

    public TakeUntilOnSubscribe(EventSource<? extends T> source, Observable2<?> trigger) {
        this.source = source;
        this.trigger = trigger;
    }

    /**
     * Subscribes to source only after trigger emits or completes. If trigger errors first, the
     * error is passed on and source is never subscribed.
     */
    @Override
    public void call(SourceSubscriber<? super T> _subscriber) {
        final SourceSubscriber<T> subscriber = new SourceSubscriber<T>() {
            @Override
            public void onNext2(T t) {
                _subscriber.onNext2(t);
            }

            @Override
            public void onError(Throwable e) {
                _subscriber.onError(e);
            }
        };

        // serial is added downstream first, so unsubscribing cancels whichever of task or
        // subscriber it currently holds.
        SerialSlot serial = new SerialSlot();
        _subscriber.addSubscription(serial);

        final Subscriber2<Object> task = new Subscriber2<Object>() {

            // The first trigger signal wins. After that, values and completions are ignored, and
            // errors go to RxPlugins.
            boolean done;

            @Override
            public void onNext(Object t) {
                onCompleted();
            }

            @Override
            public void onError(Throwable t) {
                if (done) {
                    RxPlugins.reportError(t);
                    return;
                }
                done = true;
                subscriber.onError(t);
            }

            @Override
            public void onCompleted() {
                if (done) {
                    return;
                }
                done = true;
                // once the trigger fires, swap in the real subscriber and subscribe to the source
                serial.set(subscriber);
                source.subscribeDirect(subscriber);
            }
        };
        serial.set(task);
        trigger.subscribe(task);
    }
}
