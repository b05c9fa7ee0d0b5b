/*
 * Picks one value for a goods attribute from a searchable, letter-indexed list and returns it to
 * the caller. The "type" extra chooses the source: 5 and 6 read plugin settings, 7 to 10 and 19
 * read stored categories by key, and any other value yields an empty list. getCategoryData
 * rebuilds the list and hands it to the base SearchActivity, first on create and again after each
 * plugin sync. A tap sends the choice back as JSON under CATEGORY, together with the type.
 */
package net.zennelia.admin.module.goods

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.JsonArray
import com.solriro.common.letterSearch.SearchActivity
import com.solriro.common.letterSearch.comment.SearchConfig
import com.solriro.common.letterSearch.comment.SearchListener
import com.solriro.zennelia.common.utils.DensityUtil

import io.reactivex.functions.Consumer

import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.CatInfoBean
import net.zennelia.lib.core.bean.Color
import net.zennelia.lib.core.bean.PluginResponse

class GoodCategorySearchActivity : SearchActivity<Color>() {
    var title = ""
    var type = 6
    /**
     * Current choice passed in by the caller. It is matched against ids for stored categories and
     * against names for plugin values, and is empty when nothing is chosen yet.
     */
    var chooseId: String = ""

    /**
     * True only for type 6. It decides whether the toolbar gets the modify button and whether
     * onResume re-syncs.
     */
    var isMaterial: Boolean = false
    var list: MutableList<Color> = ArrayList()

    /**
     * getConfig reads title and isMaterial, so the extras must be read before the config is built.
     * A missing type falls back to 6, the material list.
     */
    override fun beforeSetContentView() {
        super.beforeSetContentView()
        type = intent.getIntExtra("type", 6)
        chooseId = intent.getStringExtra("product.cat.id") ?: ""   // a new goods has no category yet
        title = intent.getStringExtra("title")
        isMaterial = type == 6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getCategoryData()
    }

    @SuppressLint("ResourceType")
    override fun getConfig(): SearchConfig<Color> {
        return SearchConfig.Builder<Color>()
                .setLayoutId(R.layout.item_material_choose)
                .showSearchView(true)
                .setSearchHint(getString(R.string.Search))
                .setTitle(title)
                .setSearchDetailItemFinish(true)
                .setSearchItemFinish(true)
                .showSideBar(true)
                .canRefresh(true)
                .canLoadMore(false)
                .setToolBarRightView(initRightView())
                .setShowLableFirstLetter(true)
                .setSearchViewBackground(R.color.white)
                .setToolbarTitleTextColor(R.color.white)
                .setToolbarBackgroundColor(android.graphics.Color.BLACK)
                .setToolbarNavigationIcon(R.mipmap.toolbar_ic_back)
                .setListener(object : SearchListener<Color> {
                    // Tapping an unselected item returns its id and name. Tapping the item already
                    // selected returns a CatInfoBean with no id or name. The result is put on the
                    // launching intent itself and sent with RESULT_OK; this listener does not
                    // finish the screen.
                    override fun onItemClick(color: Color, fromSearch: Boolean, position: Int) {
                        val catInfoBean = CatInfoBean()
                        if (!color.isSelectedItem) {
                            catInfoBean.id = java.lang.String.valueOf(color.id)
                            catInfoBean.name = color.name
                        }
                        val intent = intent.putExtra(CATEGORY, GsonUtils.getInstance()
                                .beanToJson(catInfoBean))
                        intent.putExtra("type", type)
                        setResult(RESULT_OK, intent)
                    }

                    override fun sortBy(o: Color): String {
                        return o.name
                    }

                    override fun checkedUniqueness(color: Color): String {
                        return color.name
                    }

                    @SuppressLint("SetTextI18n")
                    override fun setItemView(view: View?, color: Color?, position: Int, mFilter: String, fromSearch: Boolean) {
                        if (view == null || color == null) {
                            return
                        }
                        val nameTextView = view.findViewById<TextView>(R.id.tv_name)
                        val mIcon = view.findViewById<ImageView>(R.id.iv_right)
                        nameTextView.text = if (TextUtils.isEmpty(color.name)) "" else color.name
                        val visibility = if (color.isSelectedItem) View.VISIBLE else View.INVISIBLE
                        mIcon.visibility = visibility
                        nameTextView.setTextColor(ContextCompat.getColor(mContext,
                                if (color.isSelectedItem)
                                    R.color.primaryBlueDark
                                else
                                    R.color.black
                        ))
                    }
                }).build() as SearchConfig<Color>
    }

    /**
     * Clearing first stops a rebuild after a sync from doubling the entries. The list is delivered
     * even when empty, for example for an unknown type or when a plugin is absent.
     */
    private fun getCategoryData() {
        list.clear()
        when (type) {
            5 -> getPackingRatio()
            6 -> getMaterial()
            7 -> {
                getCategory("category")
            }
            8 -> {
                getCategory("brand")
            }
            9 -> {
                getCategory("year")
            }
            10 -> {
                getCategory("season")
            }
            19 -> {
                getCategory("m_category")
            }
            else -> {
            }
        }
        onGetDataSuccess(list, true)
    }

    /**
     * The parameter shadows the type field; it is the category key, not the numeric screen type.
     */
    private fun getCategory(type: String) {
        val categoryList = DataManager.getInstance().getCategories(type)

        // Removal goes through the iterator so the list can shrink while it is walked. Entries
        // with id 0 or -1 are dropped and never shown.
        val iterator = categoryList.listIterator()
        while (iterator.hasNext()) {
            val category = iterator.next()
            if (category.id == 0L) {
                iterator.remove()
            }
            if (category.id == -1L) {
                iterator.remove()
            }
        }


        // Selection compares chooseId with the id as text. For example, chooseId "12" marks the
        // category whose id is 12.
        for (i in categoryList.indices) {
            val category = categoryList[i]
            val color = Color(category.id, category.name)
            if (!TextUtils.isEmpty(chooseId) && chooseId == color.id.toString()) {
                color.isSelectedItem = true
            }
            list.add(color)
        }
    }

    //包装规格
    private fun getPackingRatio() {
        // Each setting string becomes one entry whose id is its array index, so the third string
        // gets id 2. Because those ids exist only in this list, the selection is matched by name
        // instead. A missing plugin adds no entries.
        val plugin = DataManager.getInstance().getPlugin(109)
        if (plugin != null) {
            val array = plugin.setting as JsonArray
            for (i in 0 until array.size()) {
                val jsonElement = array.get(i)
                val color = Color(i.toLong(), jsonElement.asString)
                if (!TextUtils.isEmpty(chooseId) && chooseId == color.name) {
                    color.isSelectedItem = true
                }
                list.add(color)
            }
        }
    }

    //材质
    private fun getMaterial() {
        // Built the same way as getPackingRatio, but from plugin 110.
        val plugin = DataManager.getInstance().getPlugin(110)
        if (plugin != null) {
            val array = plugin.setting as JsonArray
            for (i in 0 until array.size()) {
                val jsonElement = array.get(i)
                val color = Color(i.toLong(), jsonElement.asString)
                if (!TextUtils.isEmpty(chooseId) && chooseId == color.name) {
                    color.isSelectedItem = true
                }
                list.add(color)
            }
        }
    }

    /**
     * Only the material list gets a toolbar button. It opens a web page at the material URL with
     * the user key appended as the key query parameter. Other types return null and get no
     * right-hand view.
     */
    private fun initRightView(): View? {
        if (isMaterial) {
            val padding = DensityUtil.dip2px(this, 10f)
            val button = TextView(this)
            val params = ViewGroup.LayoutParams(DensityUtil.dip2px(this, 50f),
                    ViewGroup.LayoutParams.MATCH_PARENT)
            button.setText(R.string.Login_Apply_Modify)
            button.setTextColor(ContextCompat.getColor(this, R.color.white))
            button.textSize = 16f
            button.setPadding(padding, padding, padding, padding)
            button.gravity = Gravity.CENTER
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val url = String.format("%s?key=%s", DataManager.getInstance().getMaterialUrl(),
                            DataManager.getInstance().getUserKey())
                    startActivity(NWebActivity.viewUrl(mContext, getString(R.string.goods_material), url))
                }
            })
            return button
        }
        return null
    }

    /**
     * The page index is ignored: each refresh syncs all plugins, and the result then rebuilds the
     * whole list.
     */
    override fun getData(pageIndex: Int) {
        pluginSyncPlugins()
    }

    override fun rightTitleClick() {}

    /**
     * Material lists are re-synced on each resume, including the return from the web page opened
     * by the modify button.
     */
    override fun onResume() {
        super.onResume()
        if (isMaterial) {
            pluginSyncPlugins()
        }
    }

    @SuppressLint("CheckResult")
    fun pluginSyncPlugins() {
        // Clearing mSubscriptions before adding the new disposable means only the latest sync is
        // held there.
        mSubscriptions.clear()
        val disposable = Zennelia.getInstance().plugin().syncPlugins(ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : Consumer<PluginResponse> {
                    override fun accept(pluginResponse: PluginResponse) {
                        // Stored plugin data is updated first, so getCategoryData reads the synced
                        // settings.
                        DataManager.getInstance().onPluginSync(pluginResponse.plugins)
                        getCategoryData()

                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        // When the sync fails, the list is rebuilt from the data already held.
                        getCategoryData()
                    }
                })
        mSubscriptions.add(disposable)
    }

    companion object {
        const val CATEGORY = "category"
    }
}
