/*
 * Shows a category tree in a searchable, pull-to-refresh TreeView and lets the user pick
 * categories in one of two modes set by the CategoryAddConfig extra. Category data comes from the
 * DataManager cache or, when that is empty, from the presenter. get1688CategorySuccess hands the
 * data to Category1688DataProcess, which fills the shared root node before the tree is expanded.
 * In select mode 0 the chosen leaf nodes are posted on RxBus when the screen finishes. In select
 * mode 1 a single node is tracked in checkedTreeNode, copied into the first entry of categorys,
 * and used by Next to build a ProductConfig and open product creation or template selection.
 */
package net.zennelia.admin.module.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zennelia.ProductConfig
import com.zennelia.ProductListener
import com.zennelia.ProductManager
import com.zennelia.domain.model.TemplateType
import com.zennelia.moudle.product.create.CreateProductActivity
import com.zennelia.moudle.template.TemplateSelectActivity
import com.zennelia.moudle.template.TemplateSelectEntryType
import com.zennelia.moudle.template.TemplateSelectListener
import com.wansir.lib.logger.Logger

import gm.android.admin.R

import kotlin.math.abs

import net.zennelia.admin.App
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.ZenneliaInterceptor
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.catchingeye.EyeCatchingActivity
import net.zennelia.admin.module.setting.adapter.CategoryAddConfig
import net.zennelia.admin.module.setting.adapter.CategoryAddNodeViewFactory
import net.zennelia.admin.module.setting.presenter.CategoryAdd1688Presenter
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.admin.widget.treeview.TreeNode
import net.zennelia.admin.widget.treeview.TreeView
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.Category1688V2Response

/**
 * Acts as the view for CategoryAdd1688Presenter, which reports loaded data through
 * get1688CategorySuccess and the end of a refresh through endPullToRefresh.
 */
class CategoryAdd1688Activity : MvpBaseActivity<CategoryAdd1688Presenter>(), CategoryAdd1688Presenter.CategoryAdd1688View {
    @BindView(net.zennelia.admin.R.id.container)
    lateinit var viewGroup: FrameLayout

    @BindView(net.zennelia.admin.R.id.search)
    lateinit var mSearch: AppCompatEditText

    @BindView(net.zennelia.admin.R.id.refreshContainer)
    lateinit var mRefreshContainer: RefreshContainer

    /**
     * Read from the intent in afterOnCreate. Every later method branches on its selectMode, so
     * nothing that reads it may run before that assignment.
     */
    private lateinit var categoryAddConfig: CategoryAddConfig

    /**
     * Stays null until afterOnCreate builds it, which is why every use goes through a safe call.
     */
    private var treeView: TreeView? = null

    /**
     * Assigned only in select mode 1. In mode 0 the node view factory receives null here.
     */
    private var treeViewOnCheckListener: TreeViewOnCheckListener? = null

    //根节点
    lateinit var root: TreeNode

    /**
     * The one selected node in mode 1. It is set by the check listener or by getShowLeafs after a
     * load, and read by setSubItem and nextClicked.
     */
    private var checkedTreeNode: TreeNode? = null

    /**
     * Comes from the config list. Mode 0 passes it to removeTreeNode; in mode 1 setSubItem
     * overwrites the id and name of its first entry with the checked node.
     */
    var categorys: List<Category>? = null

    @BindView(net.zennelia.admin.R.id.tv_add_category_1688)
    lateinit var mTvAddCategory1688: TextView

    @BindView(net.zennelia.admin.R.id.fl_sub_item_bg)
    lateinit var mFLSubItemBg: FrameLayout

    @BindView(net.zennelia.admin.R.id.tv_sub_item_hint)
    lateinit var mTvSubItemHint: TextView

    @BindView(net.zennelia.admin.R.id.ib_search_delete)
    lateinit var mIbSearchDelete: ImageButton

    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    /**
     * Built after the check listener so it can receive it. The search watcher pushes search mode
     * and keyword into it.
     */
    lateinit var categoryAddNodeViewFactory: CategoryAddNodeViewFactory

    /**
     * Read again after every reload, so a refresh during a search keeps the whole tree expanded
     * instead of collapsing it.
     */
    var isSearchMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        receiveEvent()
        categoryAddConfig = intent.getParcelableExtra<CategoryAddConfig>("category_1688_data")

        categorys = categoryAddConfig.list
        initToolbar()
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_PULL_DOWN)
        mRefreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // A pull-down always asks the presenter again, skipping the DataManager cache that
                // resetData checks first.
                mPresenter.get1688Category(10166)
            }
        })
        // The same root is given to the TreeView here and later to Category1688DataProcess, so
        // nodes the processor adds appear in this tree.
        root = TreeNode.root()
        if (categoryAddConfig.selectMode == 1) {
            // single selection: only one node may be checked at a time
            treeViewOnCheckListener = object : TreeViewOnCheckListener {
                override fun onCheckListener(node: TreeNode, isChecked: Boolean) {
                    if (categoryAddConfig.selectMode == 1) {
                        // If nothing was checked, the node simply gets state 2. Otherwise the
                        // previous node is reset to 0 first. Tapping the checked node again resets
                        // it and sets it straight back to 2, so the node ends at 2 whatever
                        // isChecked says.
                        if (checkedTreeNode == null) {
                            node.setState(2)
                            checkedTreeNode = node
                        } else {
                            checkedTreeNode?.setState(0)
                            node.setState(2)
                            checkedTreeNode = node
                        }
                        // Updates the label first, then redraws the tree so the new states show.
                        setSubItem()
                        treeView?.refreshTreeView()
                    }
                }
            }
            mTvAddCategory1688.visibility = View.VISIBLE
            // Only mode 1 shows this entry. It opens category management with "from" set to
            // CATETORY_ADD_1688.
            mTvAddCategory1688.setOnClickListener {
                val intent = Intent(this@CategoryAdd1688Activity, CategoryManagementActivity::class.java)
                intent.action = "net.zennelia.admin.goods_category_management"
                intent.putExtra("from", CATETORY_ADD_1688)
                startActivity(intent)
            }
        } else if (categoryAddConfig.selectMode == 0) {
        }
        categoryAddNodeViewFactory = CategoryAddNodeViewFactory(categoryAddConfig, treeViewOnCheckListener)
        treeView = TreeView(root, this, categoryAddNodeViewFactory)
        // The cast throws if TreeView's view is not a RecyclerView.
        val rv = treeView?.view as RecyclerView
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only vertical moves larger than 10 per callback count. For example, dy of -12
                // gives 12 > 10 and takes focus, while 8 is ignored. Taking focus from mSearch
                // fires its focus listener, which hides the keyboard.
                if (abs(dy) > 10) {
                    rv.requestFocus()
                }
            }
        })
        mSearch.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    AndroidUtil.showKeyBoard(mSearch)
                } else {
                    AndroidUtil.hideKeyBoard(mSearch)
                }
            }
        }
        // Lets the refresh container judge the pull gesture by the list's scroll position.
        mRefreshContainer.setTargetView(rv)
        rv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewGroup.addView(rv)
        mSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val value = s.toString()
                // Trimming every char up to ' ' strips spaces and control characters, so input of
                // only spaces counts as empty and leaves search mode.
                val searchKey = value.trim { it <= ' ' }
                if (!TextUtils.isEmpty(searchKey)) {
                    isSearchMode = true
                    mIbSearchDelete.visibility = View.VISIBLE
                    categoryAddNodeViewFactory.setSearchMode(true)
                    categoryAddNodeViewFactory.setKeyWord(searchKey)
                    // Expanding everything makes matches deep in the tree visible. Leaving search
                    // calls showNode instead.
                    treeView?.expandAll()
                } else {
                    isSearchMode = false
                    mIbSearchDelete.visibility = View.INVISIBLE
                    categoryAddNodeViewFactory.setSearchMode(false)
                    treeView?.showNode()
                }
            }
        })
        // Setting empty text fires afterTextChanged above, which leaves search mode and hides this
        // button.
        mIbSearchDelete.setOnClickListener { mSearch.setText("") }
        // Data is loaded last, after the tree, factory and listeners exist.
        resetData()
    }

    /**
     * Used at startup and when EVENT_CATEGORY_1688_DATA_ADD arrives. It prefers cached data and
     * asks the presenter only when the cache is null.
     */
    private fun resetData() {
        val category1688 = DataManager.getInstance().category1688
        if (category1688 == null) {
            mPresenter.get1688Category(10166)
        } else get1688CategorySuccess(category1688)
    }

    /**
     * Refreshes the bottom bar. Mode 0 shows a fixed hint; mode 1 shows the checked node's full
     * name, or "not selected".
     */
    private fun setSubItem() {
        if (categoryAddConfig.selectMode == 0) {
            mFLSubItemBg.setBackgroundColor(Color.parseColor("#737373"))
            mTvSubItemHint.text = getString(net.zennelia.admin.R.string.Category_1688Des)
        } else if (categoryAddConfig.selectMode == 1) {
            mFLSubItemBg.setBackgroundColor(Color.parseColor("#0076ff"))
            val checkedNode = checkedTreeNode
            if (checkedNode != null) {
                // The cast throws if the node holds any other type.
                val datas = checkedNode.value as Category1688V2Response.Data
                mTvSubItemHint.text = getString(net.zennelia.admin.R.string.Category_current1688Cat) + ":" + datas.fullName
                // Only the first entry of categorys is overwritten. A null list skips this.
                val category = categorys?.get(0)
                category?.setCategoryId(datas.categoryId)
                category?.name = datas.fullName
            }
            if (checkedTreeNode == null) {
                mTvSubItemHint.text = getString(net.zennelia.admin.R.string.Category_current1688Cat) + ":" + getString(net.zennelia.admin.R.string.notSelected)
            }
        }
    }

    private fun initToolbar() {
        // Only mode 1 gets cancel and next actions. Cancel calls finish, which in mode 1 posts
        // nothing.
        if (categoryAddConfig.selectMode == 0) {
            mDKToolbar.setTitle(getString(net.zennelia.admin.R.string.Category_1688))
        } else if (categoryAddConfig.selectMode == 1) {
            mDKToolbar.setTitle(getString(net.zennelia.admin.R.string.Category_select1688Cat))
            mDKToolbar.setToolbarStyle(DKToolbar.TOOLBAR_STYLE_CANCEL_NEXT)
            mDKToolbar.setLeftTextListener { finish() }
            mDKToolbar.setRightTextListener {
                nextClicked()
            }
        }
    }
    /**
     * Does nothing outside mode 1. It stops with a toast if no node is checked.
     */
    private fun nextClicked() {
        if (categoryAddConfig.selectMode == 1) {
            if (checkedTreeNode == null) {
                toast(net.zennelia.admin.R.string.need_choose_one_cat)
                return
            }
            val datas = checkedTreeNode?.value as Category1688V2Response.Data
            Logger.e("nextClicked:" + datas.fullName)
            // Combines default request params, the base domain, the chosen category id and the
            // goods, product and source ids from the config into one ProductConfig.
            val productConfig = ProductConfig.Builder()
                    .defParams(ParamsBuilder().build())
                    .baseUrl(DataManager.getInstance().baseDomain)
                    .categoryId(datas.categoryId)
                    .goodsId(categoryAddConfig.goodsId)
                    .goodsFrom(categoryAddConfig.goodsFrom)
                    .productId(categoryAddConfig.productId)
                    .interceptor(ZenneliaInterceptor())
                    .templateSelectListener(object : TemplateSelectListener {
                        // Only a successful template choice moves on, passing the returned
                        // template id to product creation.
                        override fun actionState(isSuccess: Boolean, templateId: String?) {
                            if (isSuccess) {
                                toCreateProduct(templateId)
                            }
                        }
                    })
                    .productListener(object : ProductListener {
                        override fun loadWebUrl(url: String?) {
                            if (url != null) {
                                // Double quotes are stripped from the URL before it is opened in
                                // the web screen.
                                startActivity(NWebActivity.viewUrl(mContext, ConstantKeyManager.getKeyText(net.zennelia.admin.R.string.Option_info), url.replace("\"", "")))
                            }
                        }

                        // Success opens EyeCatchingActivity; failure closes this screen.
                        override fun actionState(isSuccess: Boolean) {
                            if (isSuccess) {
                                startActivity(Intent(mContext, EyeCatchingActivity::class.java))
                            } else {
                                finish()
                            }
                        }
                    })
                    .build()
            // Init runs before either navigation below, and uses the application context rather
            // than this activity.
            ProductManager.init(productConfig, App.getContext())
            // Routing depends on goodsFrom. Basic goes straight to product creation with no
            // template; Standard or Beautifully opens template selection with the config's
            // template id; any other code does nothing.
            if (categoryAddConfig.goodsFrom == TemplateType.Basic.code) {
                toCreateProduct(null)
            } else if (categoryAddConfig.goodsFrom == TemplateType.Standard.code || categoryAddConfig.goodsFrom == TemplateType.Beautifully.code) {
                toSelectTemplate(categoryAddConfig.templateId)
            }
        }
    }

    private fun toSelectTemplate(templateId: String?) {
        val intent = Intent(this, TemplateSelectActivity::class.java)
        intent.putExtra("template_id", templateId)
        intent.putExtra("entry_type", TemplateSelectEntryType.ENTRY_CATEGORY_SELECT.type)
        startActivity(intent)
    }

    /**
     * The template extra is added only when an id exists. The Basic path passes null.
     */
    private fun toCreateProduct(templateId: String?) {
        val intent = Intent(this, CreateProductActivity::class.java)
        if (templateId != null) {
            intent.putExtra("template_id", templateId)
        }

        startActivity(intent)
    }

    override fun getLayoutId(): Int {
        return net.zennelia.admin.R.layout.activity_category_add_1688
    }

    /**
     * Left empty; only the end of a refresh needs handling.
     */
    override fun pullToRefresh() {}
    override fun endPullToRefresh() {
        mRefreshContainer.finishRefreshing()
    }

    /**
     * Called with fresh or cached data. It rebuilds the tree under root and then chooses how far
     * to expand it.
     */
    override fun get1688CategorySuccess(dataArray: List<Category1688V2Response.Data>) {
        val processor = Category1688DataProcess(dataArray, root)
        if (categoryAddConfig.selectMode == 0) {
            // Mode 0 passes categorys to removeTreeNode and opens only the first level unless a
            // search is active.
            processor.removeTreeNode(categorys)
            if (isSearchMode) {
                treeView?.expandAll()
            } else treeView?.expandLevel(0)
        } else if (categoryAddConfig.selectMode == 1) {
            // Mode 1 replaces checkedTreeNode with the node getShowLeafs returns, which may be
            // null.
            checkedTreeNode = processor.getShowLeafs(categorys)
            if (isSearchMode) {
                treeView?.expandAll()
            } else treeView?.showNode()
        }
        // The label is updated after the tree so it reflects the new checked node.
        setSubItem()
    }

    /**
     * Every finish in mode 0 posts the result, even when nothing was selected; the list is then
     * empty.
     */
    override fun finish() {
        if (categoryAddConfig.selectMode == 0) {
            // hand the selected leaf categories back to the caller
            val selectRawDatas: MutableList<Category1688V2Response.Data> = ArrayList()
            val selectTreeNodes = treeView?.selectedNodes
            if (selectTreeNodes != null) {
                for (treeNode in selectTreeNodes) {
                    val category = treeNode.value as Category1688V2Response.Data
                    Logger.e("category:" + category.fullName)
                    // Only leaf categories are returned; selected parent nodes are dropped.
                    if (category.isLeaf) {
                        selectRawDatas.add(category)
                    }
                }
            }
            RxBus.getDefault().post(BaseEvent(Event.EVENT_CATEGORY_1688_DATA, selectRawDatas))
        } else if (categoryAddConfig.selectMode == 1) {
        }
        super.finish()
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {
        // Reloads the tree when another screen reports added categories. Other event codes are
        // ignored.
        if (eventCode == Event.EVENT_CATEGORY_1688_DATA_ADD) {
            resetData()
        }
    }

    /**
     * Used by the node view factory to report a tap on a node's check control.
     */
    interface TreeViewOnCheckListener {
        fun onCheckListener(node: TreeNode, isChecked: Boolean)
    }

    companion object {
        /**
         * Sent as the "from" extra when category management is opened from this screen.
         */
        const val CATETORY_ADD_1688 = 1
    }
}
