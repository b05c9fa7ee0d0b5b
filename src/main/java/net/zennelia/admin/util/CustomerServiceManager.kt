/*
 * Turns JPush and Udesk SDK callbacks into app navigation and RxBus events. init registers the
 * callbacks with SDKHelper. A received push goes straight to the JSON parser with the receive
 * action. A tapped notification is parsed with the click action only when the main activity is
 * open; otherwise LoginActivity is started. The parser switches on the payload's "type" string
 * against ReceiveMsgType values and posts a matching BaseEvent, so subscribers elsewhere do the
 * actual navigation. Parse errors are reported through CrashReportUtil instead of being thrown
 * back into the SDK callback.
 */
package net.zennelia.admin.util

import android.content.Context
import android.content.Intent
import com.solriro.zennelia.common.kotlinExtend.then
import net.zennelia.admin.App
import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.SDKHelper
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.LoginActivity
import net.zennelia.admin.sdk.JPushCallBack
import net.zennelia.admin.sdk.UdeskCallBack
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import org.json.JSONObject

class CustomerServiceManager {

    companion object {

        @JvmStatic
        fun init(){
            // The application Context is what the SDK receives, and the callback objects built
            // here are this file's only route from the SDKs into the handlers below, so init has
            // to run before any push can be handled.
            val context:Context = App.getContext()
            SDKHelper.initJPush(context, object : JPushCallBack {
                // Tapping a notification arrives through jpushMsgDeal and plain delivery through
                // jpushMsgReceive. The two paths differ in which action code reaches the parser,
                // and in the main-activity check on the tap path.
                override fun jpushMsgDeal(extras: String) {
                    jpushMsgDealHandle(extras)
                }


                override fun jpushMsgReceive(extras: String) {
                    jpushMsgReceiveHandle(extras)
                }
            },object :UdeskCallBack{
                override fun newMsgCallback(msgCount: Int) {
                    // The SDK's unread count is posted unchanged as the EVENT_CHAT_UNREAD payload,
                    // zero included.
                    RxBus.getDefault().post(BaseEvent(Event.EVENT_CHAT_UNREAD, msgCount))
                }
            })
        }


        private fun jpushMsgReceiveHandle(extras:String){
            // Receive skips the main-activity check. Under the receive action the only type with
            // any effect is TYPE_UP_DOWN_STREAM, and a payload without "type" does nothing.
            mainActivityIsExist(extras, JPUSH_NOTIFY_ACTION.ACTION_MSG_RECEIVE.action)
        }

        private fun jpushMsgDealHandle( extras: String) {
            // Both branches of the foreground check take the same steps, so only
            // isMainActivityOpened decides. If it is open, the payload is parsed as a click. If
            // not, LoginActivity is started, the extras are never parsed, and that tap posts no
            // event.
            if(AppUtils.isAppForeground(App.getContext())){
                if (AppInitHelper.isMainActivityOpened()){
                    mainActivityIsExist(extras)
                }else{
                    toWelcomeActivity()
                }
            }else{
                if  (AppInitHelper.isMainActivityOpened()) {
                    mainActivityIsExist(extras)
                }else{
                    toWelcomeActivity()
                }
            }
        }

        private fun mainActivityIsExist(extras: String) {
            mainActivityIsExist(extras, JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action)
        }

        /**
         * JSONObject throws on malformed text, and getString or getLong throw when a key is
         * missing. The catch below absorbs this, so a broken payload posts nothing.
         */
        private fun mainActivityIsExist(extras: String, entryType: Int) {
            try {
                val json = JSONObject(extras)
                // A payload without "type" opens the stock-warning action only when tapped.
                if (!json.has("type")) {
                    if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action)
                        toMainActivity()
                }else{
                    val msgType = json.getString("type")
                    // Unknown type strings match no branch and are ignored. Example: a tapped
                    // {"type":"5","url":"u"} posts EVENT_NOTIFICATION_UP_DOWN_STREAM with "u",
                    // while the same payload received calls saveUpDownStreamNum.
                    when (msgType) {
                        ReceiveMsgType.TYPE_UDESK_MSG.type -> {
                            //在线客服
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) //点击通知栏的消息
                                RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_CHAT))
                        }

                        ReceiveMsgType.TYPE_REPLEN_ORDER_CREATED.type -> {
                            //报货单生成
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                                // Both keys are required. If doc_number is absent, the exception
                                // skips the post even though doc_id was read. The pair is built in
                                // id-then-number order.
                                val receiveDataId = json.getString("doc_id")
                                val receiveDocNumber = json.getString("doc_number")

                                RxBus.getDefault().post(BaseEvent(Event.EVENT_NOTIFICATION_REPLENISHMENT_ORDER, Tuple2.create(receiveDataId,receiveDocNumber)))
                            }
                        }

                        ReceiveMsgType.TYPE_STOCK_WARN.type -> {
                            //库存预警
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action)
                                RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_STOCK_WARNING_PUSH))
                        }

                        ReceiveMsgType.TYPE_UP_DOWN_STREAM.type -> {
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                                //上下游
                                val url = json.getString("url")
                                RxBus.getDefault().post(BaseEvent(Event.EVENT_NOTIFICATION_UP_DOWN_STREAM, url))
                            } else if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_RECEIVE.action) {
                                // This is the only branch where the receive action does something,
                                // and it posts no event.
                                DataManager.getInstance().saveUpDownStreamNum()
                            }
                        }

                        ReceiveMsgType.TYPE_CUSTOMER_APPLY_AUTH.type -> {
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                                //客户申请授权
                                val shopId = json.getLong("shop_id")
                                RxBus.getDefault().post(BaseEvent(Event.EVENT_NOTIFICATION_CUSTOMER_APPLY_AUTH, shopId))
                            }
                        }

                        ReceiveMsgType.TYPE_UDESK_MSG_WITH_MESSAGE.type -> {
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                                // first_message must be present or the whole tap is dropped by the
                                // catch.
                                val msg = json.getString("first_message").then("")
                                //在线客服
                                RxBus.getDefault().post(BaseEvent(Event.EVENT_NOTIFICATION_CHAT_WITH_MESSAGE,msg))
                            }
                        }

                        ReceiveMsgType.TYPE_RENEWAL.type -> {
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                                //门店版续费提醒
                                RxBus.getDefault().post(BaseEvent<Any>(143))
                            }
                        }

                        ReceiveMsgType.TYPE_REPORT.type -> {
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                                //虚拟店日报
                                RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_REPORT))
                            }
                        }

                        ReceiveMsgType.TYPE_BHB_RENEWAL.type -> {
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                                //商圈版续费提醒
                                RxBus.getDefault().post(BaseEvent<Any>(145))
                            }
                        }

                        ReceiveMsgType.TYPE_ACCESS_ANALYSIS.type -> {
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                                //店铺访问统计
                                RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_BHB_ACCESS_ANALYSIS))
                            }
                        }

                        ReceiveMsgType.TYPE_BHB_MSG.type -> {
                            //商圈版
                            if (entryType == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                                RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_BHB_MSG))
                            }
                        }
                    }
                }
            }catch (e: Exception) {
                // The exception is recorded, not rethrown, so the SDK callback returns normally.
                CrashReportUtil.recErrorMsg(e)
            }
        }

        private fun toMainActivity() {
            val intent = Intent()
            // This is an implicit intent, so the target is whichever activity declares this
            // action. CLEAR_TOP finishes activities stacked above an existing instance of it.
            intent.action = "net.zennelia.action.stock.warning"
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // NEW_TASK is required because App.getContext() is not an Activity, and starting an
            // activity from such a Context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.getContext().startActivity(intent)
        }


        @JvmStatic
        private fun toWelcomeActivity(){
            val homRegister = Intent(App.getContext(), LoginActivity::class.java)
            // Assigning flags replaces them with NEW_TASK alone. Unlike toMainActivity, activities
            // already in the task are not cleared.
            homRegister.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            App.getContext().startActivity(homRegister)
        }

        @JvmStatic
        fun  initKefuSystem(firstMessage:String){
            // The first message is passed straight to SDKHelper.initKeFu. This does not depend on
            // init having run.
            SDKHelper.initKeFu(firstMessage)

        }
    }

}
