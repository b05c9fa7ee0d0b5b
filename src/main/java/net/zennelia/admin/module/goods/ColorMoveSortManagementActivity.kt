/*
 * Screen that lets the user reorder a list of colors by dragging. The list arrives as the "colors"
 * parcelable extra and is shown by ColorMoveSortManagementAdapter in a DragSortListView. Each drop
 * moves one item through the adapter. Tapping the toolbar's left icon puts the list back under
 * "colors", sets RESULT_OK and finishes.
 */
package net.zennelia.admin.module.goods

import android.content.Intent
import android.os.Bundle
import android.view.View

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.module.goods.adapter.ColorMoveSortManagementAdapter
import net.zennelia.admin.widget.draglistview.DragSortListView
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Color

class ColorMoveSortManagementActivity : BaseActivity() {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    @BindView(R.id.lv_drag)
    lateinit var lvDrag: DragSortListView

    lateinit var list: ArrayList<Color>

    var adapter: ColorMoveSortManagementAdapter? = null

    /**
     * A drop onto the same position changes nothing. The item is read before removal so it can be
     * reinserted. For example, dragging from 0 to 2 in A,B,C,D removes A, leaving B,C,D, then
     * inserts it at 2, giving B,C,A,D.
     */
    private val onDrop = DragSortListView.DropListener { from, to ->
        if (from != to) {
            val item = adapter?.getItem(from)
            adapter?.remove(from)
            if (item != null) {
                adapter?.insert(item, to)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_color_move_sort
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        afterOnCreate(savedInstanceState)
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        list = intent.getParcelableArrayListExtra("colors")
        mDKToolbar.setLeftIconListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent()
                intent.putParcelableArrayListExtra("colors",list)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        adapter = ColorMoveSortManagementAdapter(this@ColorMoveSortManagementActivity, list)
        lvDrag.setDropListener(onDrop)
        lvDrag.adapter = adapter
    }
}
