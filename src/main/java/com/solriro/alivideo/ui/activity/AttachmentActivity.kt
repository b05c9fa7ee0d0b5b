/*
 * Shows the current attachment as two swipeable lists, private first and public second, each a
 * BasePicVideoListFragment filled from VideoManager.attachment. A RadioGroup and a ViewPager
 * mirror each other, and both report the chosen side to VideoManager.setPrivate. The pages live in
 * the fragments list that onCreate hands to the adapter. setData refills that list on create and
 * again whenever a GetDataSuccessEvent arrives. onActivityResult shows a blocking progress after a
 * successful result on either request code, and getDataSuccess hides it once the lists are
 * rebuilt.
 */
package com.solriro.alivideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.solriro.alivideo.R
import com.solriro.alivideo.bean.eventbus.GetDataSuccessEvent
import com.solriro.alivideo.manager.OnFunctionClickListener
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.ui.base.BaseUpdatableStatePagerAdapter
import com.solriro.alivideo.ui.fragment.BasePicVideoListFragment
import com.solriro.alivideo.ui.widget.ToolBarCompat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AttachmentActivity:BaseActivity(){

    lateinit var privateListFragment:BasePicVideoListFragment
    lateinit var publicListFragment:BasePicVideoListFragment
    /**
     * Page 0 is the private list and page 1 the public one, because setData adds them in that
     * order; the radio and page listeners both rely on this order.
     */
    val fragments = ArrayList<Fragment>()
    lateinit var radioGroup: RadioGroup
    lateinit var adapter: BaseUpdatableStatePagerAdapter

    companion object {
        /**
         * These are the request codes that onActivityResult matches. Other code can read them, but
         * only this class can change them.
         */
        var REQUEST_CODE_PRO = 111
            private set
        var REQUEST_CODE_AIR = 11111
            private set
    }

    /**
     * Builds new fragments on every call instead of updating the old ones. It clears the list
     * first, so repeated calls never grow it past two pages. It calls
     * adapter.notifyDataSetChanged, so adapter must already be assigned before the first call. A
     * null attachment passes a null list to each fragment.
     */
    private fun setData(){
        privateListFragment = BasePicVideoListFragment()
        fragments.clear()
        privateListFragment.setAttachment(VideoManager.attachment?.privatePicVideoList)
        fragments.add(privateListFragment)
        publicListFragment = BasePicVideoListFragment()
        publicListFragment.setAttachment(VideoManager.attachment?.publicPicVideoList)
        fragments.add(publicListFragment)
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDataSuccess(getDataSuccessEvent:GetDataSuccessEvent){
        setData()
        hidePorgress()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_attachment
    }

    override fun initToolbar() {
        val toolBar = this.findViewById<ToolBarCompat>(R.id.toolbar)
        setToolBarCompat(toolBar)
        getToolBarCompat()?.setTitle("附件")
            ?.setRightText("添加")
            ?.setOnRightTextClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                VideoManager.showOperationList(this@AttachmentActivity,object :OnFunctionClickListener{
                    override fun onTakeVideoClick() {
                    }

                    override fun onTakePhotoClick() {
                    }

                    override fun onChooseFromPhotoAlbumClick() {
                    }

                    override fun onChooseFromVideoAlbumClick() {
                    }
                })
            }
        })?.setOnLeftClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("onActivityResult","$requestCode   $resultCode")
        if(REQUEST_CODE_AIR == requestCode||REQUEST_CODE_PRO == requestCode){
            if(resultCode == Activity.RESULT_OK){
                // The progress cannot be canceled by the user; in this class only getDataSuccess
                // closes it.
                showProgress("正在上传请稍等",false)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewPager = this.findViewById<ViewPager>(R.id.view_pager)
        radioGroup = this.findViewById(R.id.radio_group)
        radioGroup.setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Any checked id other than the private button selects page 1 and turns private
                // mode off.
                if(R.id.radio_button_private == checkedId){
                    viewPager.currentItem = 0
                    VideoManager.setPrivate(true)
                }else{
                    viewPager.currentItem = 1
                    VideoManager.setPrivate(false)
                }
            }
        })
        // Starts in private mode, so VideoManager.setPrivate(true) runs before any page is shown.
        radioGroup.check(R.id.radio_button_private)

        adapter = BaseUpdatableStatePagerAdapter(this.supportFragmentManager,fragments)

        setData()

        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object :androidx.viewpager.widget.ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the radio buttons in step with a swipe. For example, swiping to page 1
                // checks the public button and sets private mode off.
                val private = if(position == 0){
                    radioGroup.check(R.id.radio_button_private)
                    true
                }else{
                    radioGroup.check(R.id.radio_button_public)
                    false
                }
                VideoManager.setPrivate(private)
            }
        })
    }
}
