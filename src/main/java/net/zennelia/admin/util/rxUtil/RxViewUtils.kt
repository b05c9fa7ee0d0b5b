/*
 * Wraps RxBinding view streams with rate limits. Clicks use throttleFirst, which keeps the first
 * event in each window. Text streams use throttleLast, which keeps the latest event per window, or
 * debounce, which waits for a pause. Overloads without a delay route through DEFAULT_DELAY.
 */
package net.zennelia.admin.util.rxUtil

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Adds rx callbacks to many of the common [TextView] listeners.
 */
object RxViewUtils {
    /**
     * Window in milliseconds, used by every overload that has no timeDelay parameter.
     */
    private const val DEFAULT_DELAY: Long = 200

    /**
     * throttle clicks from a [android.view.View.OnClickListener]
     *
     * Example of binding a button click to a void callback.
     *
     * <pre>`
     * RxViewUtils.clicks(myButton)
     * .subscribe(onclick -> { doSomething() });
    `</pre> *
     *
     * @param timeDelay Number of {[TimeUnit.MILLISECONDS]} to delay.
     */

    @JvmStatic
    fun clicks(view: View, timeDelay: Long): Observable<Any> {
        // With 200 ms, taps at 0, 120 and 250 ms emit at 0 and 250; the tap at 120 is dropped.
        return RxView.clicks(view).throttleFirst(timeDelay, TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    fun clicks(view: View): Observable<Any> {
        return clicks(view, DEFAULT_DELAY)
    }

    /**
     * throttle clicks from a [android.view.View.OnLongClickListener]
     *
     * @param timeDelay Number of {[TimeUnit.MILLISECONDS]} to delay.
     */

    @JvmStatic
    fun longClicks(view: View, timeDelay: Long): Observable<Any> {
        return RxView.longClicks(view).throttleFirst(timeDelay, TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    fun longClicks(view: View): Observable<Any> {
        return longClicks(view, DEFAULT_DELAY)
    }

    /**
     * throttle text changes of the [TextView]
     */

    @JvmStatic
    fun textAfterChanged(view: TextView, timeDelay: Long): Observable<TextViewAfterTextChangeEvent> {
        // Emits the newest event at the end of each window; a window with no change emits nothing.
        return RxTextView.afterTextChangeEvents(view).throttleLast(timeDelay, TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    fun textAfterChanged(view: TextView): Observable<TextViewAfterTextChangeEvent> {
        return textAfterChanged(view, DEFAULT_DELAY)
    }

    fun textAfterChangedByDebounce(view: TextView): Observable<TextViewAfterTextChangeEvent> {
        return textAfterChangedByDebounce(view, DEFAULT_DELAY)
    }

    /**
     * Emits only after the text has been quiet for timeDelay. Edits at 0, 150 and 300 ms with 200
     * ms give one event, at 500 ms.
     */
    fun textAfterChangedByDebounce(view: TextView, timeDelay: Long): Observable<TextViewAfterTextChangeEvent> {
        return RxTextView.afterTextChangeEvents(view).debounce(timeDelay, TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    fun textChanged(view: TextView, timeDelay: Long): Observable<TextViewTextChangeEvent> {
        return RxTextView.textChangeEvents(view).throttleLast(timeDelay, TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    fun textChanges(editText: EditText): Observable<CharSequence> {
        // Only this overload moves emissions to RxUtils.mainThread(). Timed throttleLast otherwise
        // delivers on RxJava's computation scheduler.
        return textChanges(editText, DEFAULT_DELAY).observeOn(RxUtils.mainThread())
    }

    @JvmStatic
    fun textChanges(editText: EditText, timeDelay: Long): Observable<CharSequence> {
        return RxTextView.textChanges(editText).throttleLast(timeDelay, TimeUnit.MILLISECONDS)
    }
}
