/*
 * Lets the user pick sizes from a list fetched from the server, add or delete sizes in an edit
 * mode, and hand back the chosen names in order. onCreate stores the list config in the
 * SearchDataManager singleton that getConfig returns, and listens for a sticky event carrying the
 * names chosen earlier. getData loads the list and marks those names selected. Row clicks toggle
 * selection, and the toolbar's right view switches edit mode on. onBackPressed leaves edit mode
 * first; otherwise it rebuilds selectSizeList from the selected rows, ordered by selectedTime.
 */
package net.zennelia.admin.module.setting

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.solriro.common.letterSearch.SearchActivity
import com.solriro.common.letterSearch.comment.SearchConfig
import com.solriro.common.letterSearch.comment.SearchDataManager
import com.solriro.common.letterSearch.comment.SearchListener

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.Locale

import net.zennelia.admin.R
import net.zennelia.admin.base.callback.OnNoPresentCallback
import net.zennelia.admin.constant.Request
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.GsonUtils
import com.solriro.zennelia.common.utils.SystemUtils
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.Size
import net.zennelia.lib.core.bean.SizeAddResponse
import net.zennelia.lib.core.bean.SizeListResponse

class SizeAddSearchActivity : SearchActivity<Size>() {

    /**
     * When true, row taps do not toggle selection and rows show a delete handle instead of the
     * check image.
     */
    var isEdit = false

    /**
     * Names of chosen sizes: read by getData to preselect rows, then cleared and refilled by
     * onBackPressed.
     */
    var selectSizeList: MutableList<String> = mutableListOf()
    /**
     * The config is set before super.onCreate so that getConfig already returns it, and the sticky
     * listener is registered before the list loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initSearchConfig()
        val register = RxUtils.receiverStickyEvent(Consumer { event: BaseEventSticky<*> ->
            when (event.eventCode) {
                Event.EVENT_SIZE_SELECT_LIST -> {
                    // Replaces the list reference with the event payload; the unchecked cast
                    // expects a list of strings.
                    selectSizeList = event.data as MutableList<String>
                }
            }
        })
        super.onCreate(savedInstanceState)
        getDisposables().add(register)
    }

    override fun getConfig(): SearchConfig<*> {
        return SearchDataManager.getInstance().config
    }

    /**
     * The whole list is fetched in one request; pageIndex only decides the flag passed to
     * onGetDataSuccess.
     */
    override fun getData(pageIndex: Int) {
        val removeNoPresentCallback: OnNoPresentCallback<SizeListResponse> = object : OnNoPresentCallback<SizeListResponse>() {
            override fun onResponse(response: SizeListResponse) {
                val list = response.list
                list.forEach {
                    // Preselected names get positive times that fall with their position: for [S,
                    // M], S gets 2 and M gets 1, so earlier names sort higher. If a name repeats,
                    // the later index wins.
                    selectSizeList.forEachIndexed { index, size ->
                        if (size == it.name) {
                            it.selected = true
                            it.selectedTime = (selectSizeList.size - index).toLong()
                        }
                    }
                }
                onGetDataSuccess(list, pageIndex == 1)
            }

            override fun onFinish() {
                // Pull-to-refresh is turned off after every request finishes.
                canRefresh(false)
            }
        }
        Zennelia.getInstance().other()
                .getSizeList(ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(removeNoPresentCallback)
        addDisposable(removeNoPresentCallback.disposable)
    }

    private fun initSearchConfig() {
        val builder = SearchConfig.Builder<Size>()
        // Multi-select list with a letter side bar, no refresh or paging, and the toolbar right
        // view built by initRightView.
        val config: SearchConfig<*> = builder.setLayoutId(R.layout.item_color_add).showSearchView(true).setSearchHint(getString(R.string.Search)).setTitle(getString(R.string.Option_selectSize)).setSearchItemFinish(false).setSearchDetailItemFinish(false).showSideBar(true).canRefresh(false).canLoadMore(false).setToolBarRightView(initRightView()).setShowLableFirstLetter(true).setMultiSelectMode(true).setSearchViewBackground(R.color.white).setToolbarTitleTextColor(R.color.white).setToolbarBackgroundColor(Color.BLACK).setToolbarNavigationIcon(R.mipmap.toolbar_ic_back).setListener(object : SearchListener<Size> {
            override fun onItemClick(size: Size, isFromSearch: Boolean, position: Int) {}
            // Rows are told apart by id, so two sizes with the same name stay separate.
            override fun checkedUniqueness(size: Size): String {
                return size.id.toString()
            }

            override fun sortBy(size: Size): String {
                return size.name
            }

            override fun setItemView(view: View?, dataInfo: Size?, index: Int, businessName: String, isFromSearch: Boolean) {
                if (view == null || dataInfo == null) {
                    return
                }
                val title = view.findViewById<View>(R.id.tv_color_name) as TextView
                val img = view.findViewById<View>(R.id.iv_color_right) as ImageView
                val deleteHandle = view.findViewById<View>(R.id.delete_handle) as ImageView
                // Each flip reads view.isSelected before it changes, so the image, title and
                // dataInfo follow the view's new state. The view is flipped last. A new pick gets
                // minus the current millis, so later taps get smaller values.
                view.setOnClickListener {
                    if (!isEdit) {
                        img.isSelected = !view.isSelected
                        title.isSelected = !view.isSelected
                        dataInfo.selected = !view.isSelected
                        view.isSelected = !view.isSelected
                        if (view.isSelected) {
                            dataInfo.selectedTime = System.currentTimeMillis() * -1
                        } else {
                            dataInfo.selectedTime = 0
                        }
                    }
                }

                // Sizes with num above zero are refused with a dialog. Otherwise the delete
                // request is sent and the row at this bound index is removed locally right away,
                // without waiting for the response.
                deleteHandle.setOnClickListener {
                    if (dataInfo.num > 0) {
                        showDeleteDialog()
                        return@setOnClickListener
                    }
                    deleteSize(id = dataInfo.id)
                    sourceData.removeAt(index)
                    sectionAdapter?.notifyDataSetChanged()

                }
                // Shows the name with its count, e.g. "M(3)".
                title.text = String.format("%s(%s)", dataInfo.name, dataInfo.num.toString())
                img.isSelected = dataInfo.selected
                view.isSelected = dataInfo.selected
                // In edit mode the title is drawn unselected even if the size is chosen; selection
                // is kept in dataInfo.
                if (isEdit) {
                    deleteHandle.visibility = View.VISIBLE
                    img.visibility = View.GONE
                    title.isSelected = false
                } else {
                    deleteHandle.visibility = View.GONE
                    img.visibility = View.VISIBLE
                    title.isSelected = dataInfo.selected
                }
            }
        }).build()
        SearchDataManager.getInstance().setConfig(config)
    }


    /**
     * Shown when a size still has a non-zero num and cannot be deleted.
     */
    fun showDeleteDialog() {
        AlertDialog.Builder(this)
                .setMessage(R.string.size_exits_error)
                .setPositiveButton(R.string.Option_QR_sure, null)
                .show()
    }

    /**
     * Toolbar right view: child 0 is the modify text and child 1 is the add icon. showEdit relies
     * on this order.
     */
    lateinit var relativeLayout: RelativeLayout
    private fun initRightView(): View {
        relativeLayout = RelativeLayout(this)
        val imageView = ImageView(this)
        val textView = TextView(this)
        val padding = DensityUtil.dip2px(this, 15f)
        // Fixed width of 120dp, full toolbar height.
        val layoutParams = ViewGroup.LayoutParams(DensityUtil.dip2px(this, 120f), ViewGroup.LayoutParams.MATCH_PARENT)
        relativeLayout.layoutParams = layoutParams
        val params1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        val params2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        imageView.layoutParams = params1
        imageView.setPadding(padding, padding, 0, padding)
        imageView.setImageResource(R.mipmap.ic_add)//添加按钮
        imageView.setOnClickListener { onInsertClick() } //默认隐藏，点击编辑显示
        imageView.visibility = View.GONE
        textView.maxLines = 2
        textView.gravity = Gravity.CENTER
        textView.layoutParams = params2
        textView.textSize = 18f
        textView.setTextColor(ContextCompat.getColor(this, R.color.white))
        textView.setPadding(0, 0, padding, 0)
        textView.text = getString(R.string.Login_Apply_Modify)
        textView.setOnClickListener {
            showEdit(true)
        }
        relativeLayout.addView(textView)
        relativeLayout.addView(imageView)
        return relativeLayout
    }

    private fun showEdit(isEdit: Boolean) {
        // Does nothing unless both children are present.
        if (relativeLayout.childCount != 2) {
            return
        }
        this.isEdit = isEdit
        if (this.isEdit) {
            relativeLayout.getChildAt(0).visibility = View.GONE
            relativeLayout.getChildAt(1).visibility = View.VISIBLE
        } else {
            relativeLayout.getChildAt(1).visibility = View.GONE
            relativeLayout.getChildAt(0).visibility = View.VISIBLE
        }
        toolbar?.title = if (this.isEdit) getString(R.string.Option_detail_editSize) else getString(R.string.Option_selectSize)
        // Rebinds the rows so setItemView redraws them for the new mode.
        sectionAdapter?.notifyDataSetChanged()
    }


    override fun rightTitleClick() {
    }

    /**
     * Sends the id as a one-element JSON array of strings, e.g. id 42 becomes ["42"]. The response
     * is ignored and the row has already been removed by the caller.
     */
    fun deleteSize(id: Long) {
        val removeNoPresentCallback: OnNoPresentCallback<Response> = object : OnNoPresentCallback<Response>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }

            override fun onFinish() {}
            override fun onResponse(response: Response) {}
        }
        Zennelia.getInstance().other().deleteSize(ParamsBuilder().put("ids", GsonUtils.getInstance().beanToJson(arrayOf(id.toString()))).build()).compose(RxUtils.applySchedulers()).subscribe(removeNoPresentCallback)
        addDisposable(removeNoPresentCallback.disposable)
    }

    /**
     * A progress indicator shows from subscription until the request finishes.
     */
    private fun addSize(name: String) {
        val removeNoPresentCallback = object : OnNoPresentCallback<SizeAddResponse>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                showProgress(false)
            }

            override fun onResponse(response: SizeAddResponse) {
                // The new size uses the returned id and starts selected, with a negative time like
                // a fresh tap, so it is ordered after earlier picks.
                val size = Size(name, response.id, selected = true, selectedTime = System.currentTimeMillis() * -1)
                addOrUpdateItem(size)
            }

            override fun onFinish() {
                hideProgress()
            }
        }
        Zennelia.getInstance().other().addSize(ParamsBuilder().put("name", name).build()).compose(RxUtils.applySchedulers()).subscribe(removeNoPresentCallback)
        addDisposable(removeNoPresentCallback.disposable)
    }

    /**
     * Asks for a name. A blank entry is ignored, and a name matching a loaded row in any case is
     * rejected with a toast.
     */
    private fun onInsertClick() {
        val editText = EditText(this)
        val padding = resources.getDimension(R.dimen.dp16).toInt()
        AlertDialog.Builder(this)
                .setView(editText, padding, padding, padding, padding)
                .setTitle(R.string.Option_detail_addSize)
                .setPositiveButton(R.string.Option_QR_sure) { dialog: DialogInterface?, which: Int ->
                    val name: String = editText.text.toString()
                            .trim { it <= ' ' }
                    // Whitespace-only input trims to empty and closes the dialog without adding.
                    if (name.isEmpty()) {
                        return@setPositiveButton
                    }
                    if (checkName(name)) {
                        // Checked case-insensitively, then sent in upper case using the device's
                        // default locale.
                        addSize(name.uppercase(Locale.getDefault()))
                    } else {
                        ToastUtils.showShort(mContext, name + " " + getString(R.string.is_exits))
                    }
                }
                .setNegativeButton(R.string.Cancel, null)
                .show()
        // The keyboard is opened 100 ms later, after the dialog is shown.
        editText.postDelayed(Runnable { SystemUtils.showKeyBoard(editText) }, 100)
    }


    /**
     * Returns false if any loaded Size row has the same name, ignoring case; "m" and "M" clash.
     */
    private fun checkName(name: String): Boolean {
        sourceData.forEach {
            val data = it.data
            if (data is Size && data.name.equals(name, true)) {
                return false
            }
        }
        return true
    }

    override fun onBackPressed() {
        // Back in edit mode only returns to select mode and keeps the screen open.
        if (isEdit) {
            showEdit(false)
            return
        }
        val data = mutableListOf<Size?>()
        selectSizeList.clear()
        sourceData.forEach {
            val datum = it.data
            datum?.run {
                if (datum is Size && datum.selected) {
                    data.add(datum)
                }
            }
        }

        // Sets a process-wide system property before sorting, so it also affects other sorts in
        // the process.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true")
        // Sorts ascending by selectedTime, treating a null entry as 0.
        data.sortWith { o1, o2 ->
            when {
                (o1?.selectedTime ?: 0) < (o2?.selectedTime ?: 0) -> -1
                (o1?.selectedTime ?: 0) == (o2?.selectedTime ?: 0) -> 0
                else -> 1
            }
        }
        // Inserting at the front reverses the sorted order, so the largest time comes first.
        // Example: S=2, M=1, L tapped at 1000 (-1000), XL at 2000 (-2000). Sorted: XL, L, M, S.
        // Result: S, M, L, XL. Earlier names keep their order and new picks follow in tap order.
        data.forEach {
            it?.let { it1 -> selectSizeList.add(0, it1.name) }
        }
        // No Intent data is attached; the chosen names are held only in selectSizeList.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun open(context: Activity) {
            val intent = Intent(context, SizeAddSearchActivity::class.java)
            context.startActivityForResult(intent, Request.ADD_SIZE)
        }
    }
}
