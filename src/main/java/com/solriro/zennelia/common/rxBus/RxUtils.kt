package com.solriro.zennelia.common.rxBus

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Rx helpers of the library: thread switching, view clicks and the [RxBus] receivers.
 */
object RxUtils {
    /** Work on the io threads, results on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

    @JvmStatic
    fun clicks(view: View): Observable<Any> = RxView.clicks(view)

    /** Every [BaseEvent] posted on [RxBus] from now on, delivered on the main thread. */
    @JvmStatic
    fun receiverEvent(consumer: Consumer<BaseEvent<*>>): Disposable =
        RxBus.getInstance().toObservable(BaseEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer)

    /** The sticky [BaseEvent]s: the kept ones first, then those posted sticky from now on. */
    @JvmStatic
    fun receiverStickyEvent(consumer: Consumer<BaseEvent<*>>): Disposable =
        RxBus.getInstance().toObservableSticky(BaseEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer)
}
