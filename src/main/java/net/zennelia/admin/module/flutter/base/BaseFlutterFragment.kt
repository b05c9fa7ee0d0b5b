/*
 * Provides a base Flutter Boost fragment whose container URL and parameters come from the
 * mapParams pair, and which manages Rx bus subscriptions. Subclasses call receiveEvent to route
 * normal and sticky events to onReceiveEvent and onReceiveStickyEvent. Both subscriptions go into
 * a lazily created CompositeDisposable, which onDestroyView clears and drops, so a later
 * receiveEvent call starts a fresh container.
 */
package net.zennelia.admin.module.flutter.base

import android.os.Bundle
import com.zennelia.base.IActivityBackPressed
import com.solriro.zennelia.common.kotlinExtend.then
import com.solriro.zennelia.common.rxBus.BaseEvent
import com.solriro.zennelia.common.rxBus.RxUtils
import com.solriro.zennelia.module.main.flutter.list.FlutterFragmentMethodCallHandler
import com.idlefish.flutterboost.containers.FlutterFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

abstract class BaseFlutterFragment : FlutterFragment(), IActivityBackPressed {

    //是否点击了穿入地址的选项
    var isClickAddress: Boolean = false
    private var flutterFragmentMethodCallHandler: FlutterFragmentMethodCallHandler? = null
    private var mDisposables: CompositeDisposable? = null
    var mapParams: MapParams? = null

    override fun getContainerUrl(): String {
        return mapParams?.pair?.first.then("")
    }

    override fun getContainerUrlParams(): Map<String, Any?>? {
        // Returns null when mapParams or its pair is null.
        return mapParams?.pair?.second
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterFragmentMethodCallHandler = FlutterFragmentMethodCallHandler(this)
    }

    protected open fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {}

    protected open fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEvent<*>) {}


    protected fun receiveEvent() {
        val disposableEvent = RxUtils.receiverEvent(Consumer { baseEvent ->
            onReceiveEvent(
                baseEvent.eventCode,
                baseEvent
            )
        })

        val disposableStickyEvent =
            RxUtils.receiverStickyEvent(Consumer { baseEvent -> onReceiveStickyEvent(baseEvent.eventCode, baseEvent) })
        disposables.add(disposableEvent)
        disposables.add(disposableStickyEvent)
    }

    /**
     * Created on first access, and created again on the next access after onDestroyView sets the
     * backing field to null.
     */
    val disposables: CompositeDisposable
        get() {
            if (mDisposables == null) {
                mDisposables = CompositeDisposable()
            }
            return mDisposables!!
        }

    override fun onDestroyView() {
        super.onDestroyView()
        mDisposables?.clear()
        mDisposables = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns false by default; subclasses override it to return true for their own back handling.
     */
    override fun onActivityBackPressed(): Boolean {
        return false
    }
}
