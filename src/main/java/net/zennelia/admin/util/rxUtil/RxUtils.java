package net.zennelia.admin.util.rxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;

/**
 * Schedulers of the requests (work on io, results on the main thread) and the subscriptions to
 * the bus events.
 */
public class RxUtils {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * BaseEvents posted on RxBus, on the main thread.
     */
    public static Disposable receiverEvent(Consumer<BaseEvent> consumer) {
        return RxBus.getDefault().toObservable(BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Throwable::printStackTrace);
    }

    /**
     * BaseEventSticky events on RxBus: the kept one at once, as the screens that subscribe in
     * onCreate read it there (the goods detail's params, event 119), then the later ones on the
     * main thread.
     */
    public static Disposable receiverStickyEvent(Consumer<BaseEventSticky> consumer) {
        BaseEventSticky kept = RxBus.getDefault().getStickyEvent(BaseEventSticky.class);
        Observable<BaseEventSticky> later = RxBus.getDefault().toObservable(BaseEventSticky.class)
                .observeOn(AndroidSchedulers.mainThread());
        return (kept == null ? later : later.startWith(kept)).subscribe(consumer, Throwable::printStackTrace);
    }
}
