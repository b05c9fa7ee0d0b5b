package net.zennelia.admin.util.rxBus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's event bus. post() reaches the subscribers of the moment; postSticky() also keeps the
 * last event of each class, which a later toObservableSticky() subscriber receives first, until
 * it is removed.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public static RxBus getInstance() {
        return getDefault();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * The events of this class: first the kept sticky ones that are of it, then the new ones.
     */
    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        List<T> kept = new ArrayList<>();
        for (Object event : stickyEvents.values()) {
            if (eventType.isInstance(event)) {
                kept.add(eventType.cast(event));
            }
        }
        return Observable.fromIterable(kept).mergeWith(bus.ofType(eventType));
    }

    /** The kept sticky event of this class, or null. */
    public <T> T getStickyEvent(Class<T> eventType) {
        return eventType.cast(stickyEvents.get(eventType));
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        return eventType.cast(stickyEvents.remove(eventType));
    }

    public void removeAllStickyEvents() {
        stickyEvents.clear();
    }
}
