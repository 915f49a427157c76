package unnamed;

/** @param <T> the value type of the source */

  public final class FlatMapCompletable<T>
        implements CompletableTask.OnSubscribe {
    public final SingleTask<T> source;
    public final Function12<? super T, ? extends CompletableTask> mapper;

    public FlatMapCompletable(SingleTask<T> source,
        Function12<? super T, ? extends CompletableTask> mapper) {
      this.source = source;
      this.mapper = mapper;
    }

    @Override
    public void call(CompletionListener t) {
      // The child gets its handle before the source is subscribed, so it can cancel before any
      // value arrives.
      MapSubscriber<T> parent = new MapSubscriber<T>(t, mapper);
      t.onSubscribe(parent);
      source.subscribe(parent);
    }

    public static final class MapSubscriber<T> extends SingleTaskSubscriber<T> implements CompletionListener {

      public final CompletionListener child;
      public final Function12<? super T, ? extends CompletableTask> mapper;

      public MapSubscriber(CompletionListener child, Function12<? super T, ? extends CompletableTask> mapper) {
        this.child = child;
        this.mapper = mapper;
      }

      @Override
      public void onCompleted() {
        child.onCompleted();
      }

      @Override
      public void onError(Throwable e) {
        child.onError(e);
      }

      @Override
      public void onNext2(T t) {
        CompletableTask cu;
        // If the mapper throws, the exception is reported and then delivered to the child as an
        // error.
        try {
          cu = mapper.call(t);
        } catch (Throwable ex) {
          ErrorReporter.report(ex);
          onError(ex);
          return;
        }

        // A null completable becomes an error here rather than failing later on subscribe.
        if (cu == null) {
          onError(new NullPointerException("The mapper returned a null Completable"));
          return;
        }

        // This subscriber also listens to the mapped completable, so that completable's completion
        // or error reaches the child.
        cu.subscribe(this);
      }

      @Override
      public void onSubscribe(SubscriptionHandle s) {
        this.addSubscription(s);
        
      }

    }
    
  }
