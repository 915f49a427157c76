package unnamed;

import rx.Observer;

/**
 * Immutable record of one observer signal: a value, an error or completion.
 */
public final class Notification2<T> {
    /**
     * One shared instance stands for every completion and is cast to any T. This works because it
     * carries neither a value nor an error.
     */
    public static final Notification2<Void> COMPLETED = new Notification2<Void>(Kind.OnCompleted, null, null);

    public final T  value;

    public final Throwable throwable;

    public final Kind kind;

    /**
     * The constructor does not check that the fields fit the kind. hasValue and hasThrowable
     * ignore a field that does not belong to the kind.
     */
    public Notification2(Kind kind, T value, Throwable error) {
        this.value = value;
        this.throwable = error;
        this.kind = kind;
    }

    /**
     * Creates a notification of an OnCompleted event.
     *
     * @param clazz the target class of the generic of this notification
     * @param <T> the value type
     * @return the shared OnCompleted notification typed to T
     * @deprecated No need to specify a class, use {@link #completed()} instead
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    public static <T> Notification2<T> completedOf(Class<T> clazz) {
        return (Notification2<T>)COMPLETED;
    }

    /**
     * Returns a shared Notification instance describing the OnComplete signal.
     * @param <T> the value type
     * @return the shared OnCompleted Notification instance
     */
    @SuppressWarnings("unchecked")
    public static <T> Notification2<T> completed() {
        return (Notification2<T>)COMPLETED;
    }

    /**
     * Creates a notification of a value being supplied for the sequence.
     * @param value the value
     * @param <T> the value type
     * @return Notification instance carrying the value
     */
    public static <T> Notification2<T> next(T value) {
        return new Notification2<T>(Kind.OnNext, value, null);
    }

    /**
     * Creates a notification of an error with the given exception.
     * @param throwable the exception
     * @param <T> the value type
     * @return the Notification instance carrying the error
     */
    public static <T> Notification2<T> error(Throwable throwable) {
        return new Notification2<T>(Kind.OnError, null, throwable);
    }

    /**
     * Accepts a parent observer and calls its respective method based
     * on the type of notification this object represents.
     * <p>
     * The method does not validate the state of the target observer.
     * @param observer the parent observer valid for type T
     */
    public void accept(Observer<? super T> observer) {
        // Every kind other than OnNext and OnCompleted goes to onError. The throwable passed there
        // may be null.
        if (kind == Kind.OnNext) {
            observer.onNext(getValue());
        } else
        if (kind == Kind.OnCompleted) {
            observer.onCompleted();
        } else {
            observer.onError(getThrowable());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }

        @SuppressWarnings("unchecked")
        Notification2<T> other = (Notification2<T>) obj;

        // Value and throwable are compared null-safely, so two OnNext notifications carrying null
        // are equal.
        return other.getKind() == getKind() 
                && (value == other.value || (value != null && value.equals(other.value)))
                && (throwable == other.throwable || (throwable != null && throwable.equals(other.throwable)));
    }

    /**
     * Returns the kind of this Notification object: OnNext, OnError, OnCompleted
     * @return the Kind of the notification
     */
    public Kind getKind() {
        return kind;
    }

    /**
     * Returns the exception held by this notification.
     * @return the Throwable held by this notification
     */
    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Returns the value held by this notification.
     * @return The value held by this notification
     */
    public T getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Only fields that belong to the kind add to the hash. Equal notifications still always
        // produce equal hashes.
        int h = getKind().hashCode();
        if (hasValue()) {
            h = h * 31 + getValue().hashCode();
        }
        if (hasThrowable()) {
            h = h * 31 + getThrowable().hashCode();
        }
        return h;
    }

    /**
     * Returns true if this notification is an OnError type
     * introducing a Throwable error value.
     * @return true if a Throwable is present
     */
    public boolean hasThrowable() {
        return isOnError() && throwable != null;
    }

    /**
     * Returns true if this notification represents an OnNext event
     * with a non-null value.
     * @return true if the notification represents an OnNext event with a
     * non-null value.
     */
    public boolean hasValue() {
        return isOnNext() && value != null;
    }

    /**
     * Returns true if this notification represents an OnCompleted event
     * @return true if this notification represents an OnCompleted event
     */
    public boolean isOnCompleted() {
        return getKind() == Kind.OnCompleted;
    }

    /**
     * Returns true if this notification represents an OnError event
     * @return true if this notification represents an OnError event
     */
    public boolean isOnError() {
        return getKind() == Kind.OnError;
    }

    /**
     * Returns true if this notification represents an OnNext event
     * @return true if this notification represents an OnNext event
     */
    public boolean isOnNext() {
        return getKind() == Kind.OnNext;
    }

    @Override
    public String toString() {
        // Output looks like "[<identity> OnError message]". For errors only the message is
        // appended, not the exception. 64 is just the starting capacity.
        StringBuilder b = new StringBuilder(64);
        b.append('[');
        b.append(super.toString());
        b.append(' ');
        b.append(getKind());
        if (hasValue()) {
            b.append(' ');
            b.append(getValue());
        }
        if (hasThrowable()) {
            b.append(' ');
            b.append(getThrowable().getMessage());
        }
        b.append(']');
        return b.toString();
    }
    
    /** The kind of notification. */
    public enum Kind {
        OnNext, OnError, OnCompleted
    }

}
