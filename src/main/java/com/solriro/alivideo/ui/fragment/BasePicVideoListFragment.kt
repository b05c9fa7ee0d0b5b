/*
 * Shows picture and video items in a three-column grid, removes an item when a successful delete
 * arrives over EventBus, and opens a detail screen on tap once storage permissions are granted.
 * Both setAttachment and deleteFinish change picVideoList in place and then notify the adapter.
 * setAttachment may run before onViewCreated, while the adapter is still null; the items are then
 * displayed once the adapter is created and notified.
 */
package com.solriro.alivideo.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.common.utils.L
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.PicVideoBean
import com.solriro.alivideo.bean.eventbus.DeleteEvent
import com.solriro.alivideo.ui.activity.PicVideoDetailActivity
import com.solriro.alivideo.ui.adapter.PicVideoAdapter
import com.solriro.alivideo.ui.base.BaseFragment
import com.solriro.alivideo.video.util.OnPermissionCallback
import com.solriro.alivideo.video.util.RxPermissionUtil
import com.solriro.alivideo.video.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BasePicVideoListFragment : BaseFragment() {

    lateinit var recyclerView: RecyclerView
    var picVideoAdapter: PicVideoAdapter? = null
    /**
     * This same list instance goes to the adapter and to the detail screen, and it is only ever
     * changed in place.
     */
    val picVideoList = arrayListOf<PicVideoBean>()

    override fun getLayoutId(): Int = R.layout.fragment_pic_video_list

    /**
     * Runs on the main thread. A failed delete leaves the list unchanged. Only the first item with
     * a matching id is removed, and the return right after remove also leaves the for-each loop,
     * so the iterator never steps over the modified list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteFinish(deleteEvent: DeleteEvent) {
        L.e("deleteFinish" + deleteEvent.isSuccess + "  " + deleteEvent.id)
        if (deleteEvent.isSuccess) {
            for (item in picVideoList) {
                if (item.id == deleteEvent.id) {
                    picVideoList.remove(item)
                    picVideoAdapter?.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerview_pic_video)

        recyclerView.layoutManager = GridLayoutManager(context, 3)
        picVideoAdapter = PicVideoAdapter(picVideoList)
        picVideoAdapter?.setOnItemClickListener(object : PicVideoAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {                  //跳转到详情页面
                // Both read and write storage permissions are requested. The detail screen opens
                // only when the callback reports true; otherwise a toast asks the user to grant
                // them.
                RxPermissionUtil.requestPermission(context!!, object : OnPermissionCallback<Boolean>() {
                    override fun onResponse(response: Boolean) {
                        if (response) {
                            // The callback can arrive after the fragment has detached, so the
                            // activity is checked before the detail screen is opened.
                            if (activity != null) {
                                // The tapped position indexes into the same list the adapter
                                // displays.
                                PicVideoDetailActivity.getInstance(activity!!, picVideoList, position)
                            }
                        } else {
                            ToastUtils.show(context, "为了功能的正常使用，请同意对应的权限")
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

        })
        recyclerView.adapter = picVideoAdapter
        // Shows any items that setAttachment added before the view existed.
        picVideoAdapter?.notifyDataSetChanged()
    }

    fun setAttachment(list: ArrayList<PicVideoBean>?) {
        // A null list keeps the current content, while an empty list clears it.
        if (list != null) {
            picVideoList.clear()
            picVideoList.addAll(list)
            picVideoAdapter?.notifyDataSetChanged()
        }
    }

}
