package net.zennelia.admin.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

/**
 * desc   :Fragment基类  MVP结构
 *
 */
public abstract class MvpBaseFragment<T extends IPresenter> extends BaseFragment {


    protected T mPresenter;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //创建Presenter
        if (usePresent()) {
            // The presenter is created once the fragment's view exists; a previous one is detached
            // before it is replaced, and the current one is detached in onDestroy.
            if (mPresenter != null) {
                mPresenter.detach();
            }
            mPresenter = getT(this, 0);
        }

        if (mPresenter != null) {
            mPresenter.attach(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
    }


    // 通过反射实例化父类的第 i 个泛型参数
    public static <T> T getT(final Object o, final int i) {
        try {
            // This follows the same rule as the activity: the direct superclass must be
            // parameterized with a concrete class that has a no-arg constructor.
            return ((Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i]).newInstance();
        } catch (Fragment.InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否使用Presenter
     */
    protected boolean usePresent() {
        return true;
    }

}
