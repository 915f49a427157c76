/*
 * Ties a resource's lifetime to a subscription. Each subscribe creates a resource, builds an
 * Observable from it and subscribes the child. disposeAction runs on unsubscribe, on termination,
 * or when setup fails. DisposeAction wraps that step with an atomic flag so it runs at most once,
 * however many of these paths fire. The eager flag decides whether disposal comes before or after
 * the child sees the terminal event.
 */
package unnamed;

import rx.functions.Action1;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.observers.Subscribers;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.exceptions.CompositeException;

public final class UsingOnSubscribe<T, Resource> implements Observable.OnSubscribe<T> {

    public final Func0<Resource>                         resourceFactory;
    public final Func1<? super Resource, ? extends Observable<? extends T>> observableFactory;
    public final Action1<? super Resource>         disposeAction;
    public final boolean                               eager;

    public UsingOnSubscribe(Func0<Resource> resourceFactory, Func1<? super Resource, ? extends Observable<? extends T>> observableFactory, Action1<? super Resource> disposeAction, boolean eager) {
        this.resourceFactory = resourceFactory;
        this.observableFactory = observableFactory;
        this.disposeAction = disposeAction;
        this.eager = eager;
    }

    @Override
    public void call(Subscriber<? super T> s) {
        try {
            // If the resource factory throws, nothing has been created to dispose, and the outer
            // catch reports the error.
            Resource resource = resourceFactory.call();

            // the unsubscribe action is performed when the child subscription is unsubscribed
            // now that we have the resource we can associate it to the subscription so it is
            // disposed upon unsubscription
            DisposeAction<Resource> disposeOnUnsubscribe = new DisposeAction<Resource>(disposeAction, resource);
            // The action is registered before the Observable is built, so an unsubscribe at any
            // later point still releases the resource.
            s.add(disposeOnUnsubscribe);

            Observable<? extends T> source;
            Observable<? extends T> o;
            try {
                o = observableFactory.call(resource);
            } catch (Throwable e) {
                // The resource is disposed before the error is delivered. Fatal errors from the
                // factory or from disposal are rethrown. If both fail, the child gets a
                // CompositeException with the factory error first.
                Throwable disposeError = disposeResource(disposeOnUnsubscribe);
                Exceptions.throwIfFatal(e);
                Exceptions.throwIfFatal(disposeError);
                if (disposeError != null) {
                    s.onError(new CompositeException(e, disposeError));
                } else {
                    s.onError(e);
                }
                return;
            }
            // With eager, doOnTerminate disposes before onCompleted or onError reaches the child;
            // otherwise doAfterTerminate disposes after them. The same DisposeAction is also
            // registered for unsubscribe, and only its first call disposes.
            source = eager ? o.doOnTerminate(disposeOnUnsubscribe) : o.doAfterTerminate(disposeOnUnsubscribe);

            // now we have the source observable pass the child subscriber to it (this will subscribe
            // to the source observable)
            try {
                // An exception thrown while subscribing gets the same dispose-then-report handling
                // as a factory failure.
                source.unsafeSubscribe(Subscribers.wrap(s));
            } catch (Throwable e) {
                Throwable disposeError = disposeResource(disposeOnUnsubscribe);
                Exceptions.throwIfFatal(e);
                Exceptions.throwIfFatal(disposeError);
                if (disposeError != null) {
                    s.onError(new CompositeException(e, disposeError));
                } else {
                    s.onError(e);
                }
                return;
            }

        } catch (Throwable e) {
            // throwOrReport rethrows fatal errors and sends others to the subscriber's onError.
            Exceptions.throwOrReport(e, s);
        }
    }

    /**
     * Runs the action and returns what it threw, or null on success, instead of propagating. This
     * lets the caller combine it with an earlier error.
     */
    public final Throwable disposeResource(Action0 unsubscribeAction) {
        Throwable disposeError = null;
        try {
            unsubscribeAction.call();
        } catch (Throwable e) {
            disposeError = e;
        }
        return disposeError;
    }

    /**
     * The inherited boolean is the disposed flag. It stays false until the first call wins
     * compareAndSet.
     */
    public static final class DisposeAction<Resource> extends AtomicBoolean implements Action0, Subscription {

        private static final long serialVersionUID = 4262875056400218316L;

        public Action1<? super Resource> disposeAction;
        public Resource resource;

        public DisposeAction(Action1<? super Resource> disposeAction, Resource resource) {
            this.disposeAction = disposeAction;
            this.resource = resource;
            lazySet(false);
        }

        @Override
        public void call() {
            // Only the call that flips false to true runs the action; repeated or concurrent calls
            // see true and return.
            if (compareAndSet(false, true)) {
                try {

                    disposeAction.call(resource);

                } finally {
                    // let go of references eagerly
                    resource = null;
                    disposeAction = null;
                }
            }
        }

        @Override
        public boolean isUnsubscribed() {
            // Reports unsubscribed as soon as disposal has started, even if disposeAction threw.
            return get();
        }

        @Override
        public void unsubscribe() {
            call();
        }

    }
}
