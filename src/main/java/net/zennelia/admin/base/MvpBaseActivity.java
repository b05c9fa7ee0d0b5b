/*
 * Creates the activity's presenter by reflection from the first type argument of the subclass's
 * generic superclass. It attaches the presenter after super.onCreate and detaches and drops it in
 * onDestroy. If usePresent returns false or instantiation fails, mPresenter stays null and both
 * lifecycle steps are skipped.
 */
package net.zennelia.admin.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;

/**
 * desc   : Activity基类  MVP结构
 */
public abstract class MvpBaseActivity<T extends IPresenter> extends BaseActivity {

    public T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建presenter
        createPresenter();
    }


    private void createPresenter() {
        if (usePresent()) {
            mPresenter = getT(this, 0);
        }
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }

    }



    // 通过反射实例化父类的第 i 个泛型参数
    public static <T> T getT(final Object o, final int i) {
        try {
            // The class must directly extend the generic base with a concrete argument that has a
            // no-arg constructor; for example, LoginActivity extends
            // MvpBaseActivity<LoginPresenter> yields new LoginPresenter(). A superclass without
            // type arguments raises ClassCastException, which ends in null.
            return ((Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {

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
