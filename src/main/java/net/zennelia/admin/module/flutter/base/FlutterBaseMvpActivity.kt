/*
 * Builds a Flutter Boost activity that also acts as an MVP view. onCreate creates the presenter by
 * reflection from the class's generic argument and attaches this activity to it, and onDestroy
 * detaches it. Progress and error messages go through a ProgressDialogHelper made in onCreate, so
 * the progress and message methods do nothing before then.
 */
package net.zennelia.admin.module.flutter.base

import android.os.Bundle
import com.zennelia.base.BaseView
import java.lang.reflect.ParameterizedType
import net.zennelia.admin.util.ProgressDialogHelper

abstract class FlutterBaseMvpActivity<T : BasePresenter> : BaseBoostFlutterActivity(), BaseView {
    lateinit var mPresenter: T
    private var mProgressHelper: ProgressDialogHelper? = null

    val presenter: T?
        get() = mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPresenter()
        if (mProgressHelper == null) {
            mProgressHelper = ProgressDialogHelper(this)
        }
    }

    private fun createPresenter() {
        // For a class declared as OrderActivity : FlutterBaseMvpActivity<OrderPresenter>(), this
        // creates an OrderPresenter through its no-arg constructor; a null result leaves
        // mPresenter unassigned.
        val t = getT<BasePresenter>(this, 0)


        try {
            if (t != null) {
                mPresenter = t as T
                mPresenter!!.attach(this)
            }
        } catch (ignore: Exception) {
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Skips detach when createPresenter never assigned mPresenter.
        if (this::mPresenter.isInitialized) {
            try {
                mPresenter.detach()
            } catch (e: UninitializedPropertyAccessException) {
                e.printStackTrace()
            }
        }
    }


    override fun showProgress(cancelable: Boolean) {
        showProgress("请稍等", null, cancelable)
    }

    override fun hideProgress() {
        mProgressHelper?.hideProgress()
    }

    override fun showMessage(msg: CharSequence) {
        mProgressHelper?.showErrorMessage(msg)
    }
    fun showProgress(message: CharSequence, title: CharSequence?, cancelable: Boolean) {
        mProgressHelper?.showProgress(message, title, cancelable)
    }

    companion object {

        /**
         * Reads type argument i of the direct superclass, and returns null when the superclass is
         * not parameterized or instantiation fails.
         */
        private fun <T> getT(o: Any, i: Int): T? {
            try {
                return ((o.javaClass
                    .genericSuperclass as ParameterizedType)
                    .actualTypeArguments[i] as Class<Any>)
                    .newInstance() as T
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

}
