/*
 * Displays a list of pictures and videos one per page, starting at a chosen item, and lets the
 * user delete the item shown. getInstance packs the list and the start index into the launching
 * intent. onCreate reads them through getData, which builds the page fragments, then wires the
 * pager and sets an "n/total" title. Deleting takes two steps: the toolbar's right icon opens a
 * dialog whose first item shows progress. The outcome arrives later as a DeleteEvent, and on
 * success delete removes the current page.
 */
package com.solriro.alivideo.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager

import com.solriro.alivideo.R
import com.solriro.alivideo.bean.PicVideoBean
import com.solriro.alivideo.bean.ShowType
import com.solriro.alivideo.bean.eventbus.DeleteEvent
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.ui.base.BaseFragment
import com.solriro.alivideo.ui.base.BaseUpdatableStatePagerAdapter
import com.solriro.alivideo.ui.fragment.ImageViewFragment
import com.solriro.alivideo.ui.fragment.VideoFragment
import com.solriro.alivideo.ui.widget.ToolBarCompat
import com.solriro.alivideo.video.util.ToastUtils

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PicVideoDetailActivity:BaseActivity() {

    /**
     * This list is shared with pagerAdapter. delete removes from it and from picVideoBeanList at
     * the same index, so page i keeps showing bean i.
     */
    val fragments = ArrayList<BaseFragment>()
    /**
     * Index of the page on screen, updated by onPageSelected and read by the title, the dialog and
     * delete.
     */
    var currentIndex:Int=0
    var picVideoBeanList:ArrayList<PicVideoBean> ?= null
    /**
     * Counts pages, not beans. getData sets it to fragments.size and delete lowers it.
     */
    var totalCount = 0
    lateinit var pagerAdapter:BaseUpdatableStatePagerAdapter
    lateinit var viewPager:ViewPager

    companion object {
        const val SELECT_INDEX = "select_index"
        const val PIC_VIDEO_DATA = "pic_video_data"

        fun getInstance(context:Context,list:List<PicVideoBean>,index:Int){
            val intent = Intent(context,PicVideoDetailActivity::class.java)
            intent.putExtra(SELECT_INDEX,index)
            // getData casts this extra back to ArrayList, so callers must pass an ArrayList; any
            // other List type fails that cast.
            intent.putExtra(PIC_VIDEO_DATA,list as Serializable)
            context.startActivity(intent)
        }
    }

    private fun getData(){
        currentIndex = intent.getIntExtra(SELECT_INDEX,0)
        picVideoBeanList = intent.getSerializableExtra(PIC_VIDEO_DATA) as ArrayList<PicVideoBean>
        picVideoBeanList?.let {
            // Image items need picUrl, and video items need both vid and picUrl. Any other item
            // gets no page, so totalCount counts pages, not beans. For example, 3 beans with one
            // video missing vid gives totalCount 2. Only the beans that got a page are kept, so
            // page i shows bean i, and the selected bean's index becomes its page's index.
            val selectIndex = currentIndex
            val pagedBeans = ArrayList<PicVideoBean>()
            for ((index, picVideoBean) in it.withIndex()){
                // If the selected bean gets no page, currentIndex lands on the next bean that
                // does. For example, take the beans pic, video without vid, pic, with index 1
                // selected: currentIndex becomes 1, which is the third bean's page.
                if (index == selectIndex) currentIndex = fragments.size
                picVideoBean.apply {
                    if(ShowType.PIC == type){
                        picUrl?.let{ fragments.add(ImageViewFragment.getInstance(it))}
                    }else if(ShowType.VIDEO == type){
                        vid?.let {
                            picUrl?.let { it1 -> fragments.add(VideoFragment.getInstance(it1,it))
                            }
                        }

                    }
                }
                // Each bean adds at most one fragment, so a longer fragment list means this bean
                // got a page.
                if (fragments.size > pagedBeans.size) pagedBeans.add(picVideoBean)
            }
            picVideoBeanList = pagedBeans
           totalCount = fragments.size
        }


    }

    private fun setTitle(){
        // Shows a one-based position; for example, currentIndex 0 with 3 pages gives "1/3".
        getToolBarCompat()?.setTitle("${currentIndex+1}/$totalCount")
    }

    private fun showOperationDialog(){
        AlertDialog.Builder(this).setItems(R.array.pic_video_operation_list,object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // The first item shows a progress the user cannot cancel; deleteFinish closes it
                // when the result arrives.
                if(which == 0){
                    showProgress("正在删除",false)
                    picVideoBeanList?.get(currentIndex)?.id
                }
                if(which == 1){
                    dialog!!.dismiss()
                }
            }
        }).show()
    }

    private fun delete(){
        // isLast must be read before totalCount drops. Deleting the only remaining page finishes
        // the activity and leaves the lists untouched.
        val isLast:Boolean = currentIndex +1 == totalCount
        totalCount--
        if(totalCount == 0){
            finish()
        }else{
            // The bean and the fragment are removed at the same index, so the two lists stay
            // aligned.
            picVideoBeanList?.removeAt(currentIndex)
            fragments.removeAt(currentIndex)
            pagerAdapter.notifyDataSetChanged()
            // Deleting page 0 stays on page 0. Deleting a middle page moves back one; for example,
            // removing page 1 of 3 selects page 0.
            if(currentIndex == 0){
                viewPager.currentItem = 0
            }else{
                if(isLast) {
                    viewPager.currentItem = currentIndex
                }else{
                    viewPager.currentItem = currentIndex - 1
                }
            }
            // Refreshes the total. delete does not set currentIndex itself; only onPageSelected
            // changes it.
            setTitle()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteFinish(deleteEvent: DeleteEvent) {
        if(deleteEvent.isSuccess){
            delete()
        }else{
            ToastUtils.show(this,"删除失败")
        }
        // The progress closes whether or not the delete succeeded.
        hidePorgress()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pic_video_detail
    }

    override fun initToolbar() {
        val toolBar =  this.findViewById<ToolBarCompat>(R.id.toolbar)
        setToolBarCompat(toolBar)
        getToolBarCompat()?.setTitle("附件")
            ?.setOnLeftClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }
            })
            ?.setRightDrawable(resources.getDrawable(R.mipmap.icon_delete))
            ?.setOnRightClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    showOperationDialog()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the adapter is built, because it fills fragments and sets the
        // currentIndex used just below.
        getData()
        viewPager = this.findViewById(R.id.view_pager)
        pagerAdapter = BaseUpdatableStatePagerAdapter(this.supportFragmentManager,fragments)
        viewPager.adapter = pagerAdapter
        viewPager.currentItem = currentIndex
        viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                controlStatusAndToolBar(false)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                setTitle()
            }
        })
        setTitle()
    }
}
