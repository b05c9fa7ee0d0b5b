package com.solriro.zennelia.common.rxBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The library's event bus: whatever is posted goes to every subscriber of its type. A sticky
 * event is also kept (the last one of each class) and handed to later subscribers of the sticky
 * stream.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    /** The kept sticky events of the type first, then those posted with postSticky from now on. */
    public <T> Observable<T> toObservableSticky(Class<T> type) {
        return Observable.defer(() -> Observable.fromIterable(stickyEvents.values()).ofType(type)
                .concatWith(bus.filter(stickyEvents::containsValue).ofType(type)));
    }
}
