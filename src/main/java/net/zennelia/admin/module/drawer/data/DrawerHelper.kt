/*
 * Builds and refreshes drawer list adapters from a DrawerBean. Both the new adapter and a refresh
 * get their node list from DrawerDataHandle.prepare for the same biKey and bean. getMainKeys
 * returns the biKeys of nine SceneProtocol list entries, and getDrawerPic turns a relative image
 * path into a full one using the domain constant.
 */
package net.zennelia.admin.module.drawer.data

import android.content.Context
import android.text.TextUtils

import com.chad.library.adapter.base.entity.node.BaseNode

import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.lib.core.bean.DrawerBean

class DrawerHelper {
    companion object{
        /**
         * 图片查看地址
         */
        const val DRAWER_IMAGE_DOMAIN="http://cdn-oss.example/"

        /**
         * 关联的数据源
         */
        @JvmStatic
        fun getMainKeys():MutableList<String>{
            // A new list is built on each call, so callers may change it without affecting later
            // calls; the order is five product lists, then client, supplier, document and bill
            // lists.
            val list= mutableListOf<String>()
            list.add(SceneProtocol.PRODUCT_LIST_INSTOCK.biKey)
            list.add(SceneProtocol.PRODUCT_LIST_PRESALE.biKey)
            list.add(SceneProtocol.PRODUCT_LIST_BOOKING.biKey)
            list.add(SceneProtocol.PRODUCT_LIST_RECEIPT.biKey)
            list.add(SceneProtocol.PRODUCT_LIST_DELIVERY.biKey)
            list.add(SceneProtocol.CLIENT_LIST.biKey)
            list.add(SceneProtocol.SUPPLIER_LIST.biKey)
            list.add(SceneProtocol.DOCUMENT_LIST.biKey)
            list.add(SceneProtocol.BILL_LIST.biKey)
            return list
        }

        /**
         * 创建adapter
         */
        fun createAdapter(context: Context,biKey: String,bean: DrawerBean):BaseDrawerAdapter{
            return BaseDrawerAdapter(context, DrawerDataHandle.prepare(biKey,bean),biKey)
        }


        /**
         * 刷新adapter
         */
        fun refreshAdapterData(drawerAdapter: BaseDrawerAdapter,biKey: String,bean: DrawerBean){
            // The cast assumes prepare returns a mutable list of BaseNode; notifyDataSetChanged
            // then redraws every row.
            drawerAdapter.setNewInstance(DrawerDataHandle.prepare(biKey,bean) as MutableList<BaseNode>)
            drawerAdapter.notifyDataSetChanged()
        }


        /**
         * 获取图片全路径
         */
        fun getDrawerPic(url: String):String{
            // An empty url gives "" rather than the bare domain, while "a.png" becomes the domain
            // followed by "a.png".
            return if (TextUtils.isEmpty(url)) {
                ""
            } else {
                DRAWER_IMAGE_DOMAIN + url
            }
        }
    }



}
