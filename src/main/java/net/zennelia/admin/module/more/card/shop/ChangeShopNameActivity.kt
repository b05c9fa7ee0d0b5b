/*
 * Edits the name of the shop passed in the intent and reports success to other screens.
 * getInstance starts this screen with the Shop parcelable, and onCreate reads it and fills in the
 * text field. The toolbar's right text checks the trimmed name and hands it to the presenter. The
 * answer comes back through changeResult: on success it posts the name-change event on RxBus and
 * closes the screen, and on failure it shows a toast and leaves the screen open.
 */
package net.zennelia.admin.module.more.card.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.more.presenter.ChangeShopPresenter
import net.zennelia.admin.module.more.presenter.ChangeShopView
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Shop

/**
 * 修改店铺名称
 */
class ChangeShopNameActivity : MvpBaseActivity<ChangeShopPresenter>(), ChangeShopView {
    override fun changeResult(isSuccess: Boolean) {
        if (isSuccess) {
            // ChooseShopActivity listens for this event and closes itself too.
            RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_CHANGE_SHOP_NAME_SUCCESS))
            finish()
        } else {
            ToastUtils.showShort(this, "修改失败")
        }

    }

    @BindView(R.id.edit_shop_name)
    lateinit var editText: EditText
    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    override fun getLayoutId(): Int {
        return R.layout.activity_change_shop_name
    }

    var shop: Shop? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shop = intent.getParcelableExtra(SHOP)
        initToolBar()
        editText.setText(shop?.name)
    }

    private fun initToolBar() {
        mDKToolbar.setRightTextListener {
            val shopName = editText.text.toString().trim()
            // The text is trimmed first, so input made only of whitespace counts as empty.
            if (TextUtils.isEmpty(shopName)) {
                ToastUtils.showShort(this, "店铺名称为空")
            } else {
                save(shopName)
            }
        }
    }

    private fun save(shopName: String) {
        // If no shop came with the intent, tapping save does nothing.
        shop?.let {
            mPresenter.changeShop(it.id, shopName)
        }
    }


    companion object {
        val SHOP = "shop"
        fun getInstance(mContext: Context, shop: Shop) {
            val intent = Intent(mContext, ChangeShopNameActivity::class.java)
            intent.putExtra(SHOP, shop)
            mContext.startActivity(intent)
        }
    }
}
