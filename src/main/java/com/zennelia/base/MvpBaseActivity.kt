/*
 * Builds the presenter by reflection from the subclass's first type argument once the activity is
 * created, attaches the activity to it as a view, and detaches it in onDestroy only if it was ever
 * set.
 */
package com.zennelia.base

import android.os.Bundle
import java.lang.reflect.ParameterizedType

abstract class MvpBaseActivity<T : BasePresenter> : ZenneliaBaseActivity() {

    /**
     * lateinit 表示延迟初始化 并且只能对var 修饰的属性进行修饰
     * mPresenter变量在初始化之前不能使用。因为没有赋初始值。此时CreatePresenter，赋初始值。
     * */
    protected lateinit var mPresenter: T

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        createPresenter()
    }

    private fun createPresenter() {
        // Null when that class cannot be instantiated, which leaves mPresenter uninitialized.
        var t = getT<BasePresenter>(this, 0)
        if (t != null) {
            mPresenter = t as T
            // The subclass must also implement BaseView, or this cast throws.
            mPresenter.attach(this as BaseView)
        }
    }

    fun getPresenter(): T? {
        return mPresenter
    }


    /**
     * 判断属性已经初始化后再解绑
     * */
    override fun onDestroy() {
        super.onDestroy()
        if (::mPresenter.isInitialized) {
            try {
                this.mPresenter.detach()
            } catch (e: kotlin.UninitializedPropertyAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 通过反射实例化对象父类的第 i 个泛型参数类型
     * */
    private fun <T> getT(o: Any, i: Int): T? {
        try {
            // Reads the direct superclass of the runtime class, so the concrete activity must
            // extend MvpBaseActivity directly with a concrete presenter class that has a
            // no-argument constructor.
            return ((o.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments[i] as Class<T>).newInstance()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        return null
    }

}
