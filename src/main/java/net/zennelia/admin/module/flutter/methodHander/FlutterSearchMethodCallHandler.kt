/*
 * Handles "gesture" calls from a Flutter search screen: it turns the arguments into a
 * CustomerInfoBean and, for "onTap", opens that customer through PluginCheckHelper. For "delete"
 * it starts a confirmation activity for result. Deleting takes two steps: the gesture stores the
 * customer, its action and id, and the pending Result, and deleteCustomer must then be called to
 * send the request and complete that stored Result. Each new delete gesture overwrites the stored
 * fields, so only the latest one can be answered.
 */
package net.zennelia.admin.module.flutter.methodHander

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.solriro.zennelia.common.utils.L
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.reactivex.functions.Consumer
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.constant.Request
import net.zennelia.admin.helper.PluginCheckHelper
import net.zennelia.admin.module.flutter.base.BaseBoostFlutterActivity
import net.zennelia.admin.module.security.DeleteCheckActivity
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.lib.core.bean.Response

/**
 * Binds the "com.solriro.flutter/search" channel, which handles "gesture" calls for delete and tap
 * on a customer.
 */
class FlutterSearchMethodCallHandler (private val flutterView: BinaryMessenger, activity: Activity) {

    companion object {
        const val METHOD_CHANNEL_SEARCH = "com.solriro.flutter/search"

    }

    private val methodChannel: MethodChannel
    private var localCustomer: CustomerInfoBean? = null
    private var localResult : MethodChannel.Result? = null
    private var localMap : MutableMap<String, Any> = mutableMapOf()
    /**
     * This stays null unless the constructor's activity is a BaseBoostFlutterActivity.
     */
    private var flutterActivity : BaseBoostFlutterActivity? = null
    init {
        methodChannel = MethodChannel(flutterView, METHOD_CHANNEL_SEARCH)

        if (activity is BaseBoostFlutterActivity){
            flutterActivity = activity
        }

        methodChannel.setMethodCallHandler { methodCall, result ->
            L.i("$METHOD_CHANNEL_SEARCH  ${methodCall.method}")
            when (methodCall.method) {
                "gesture" -> {
                    // The map is emptied at the start of every gesture call, including "onTap".
                    localMap.clear()
                    if (methodCall.arguments != null) {
                        L.json(methodCall.arguments.toString())
                        val action = methodCall.argument<String>("action")
                        val id = methodCall.argument<String>("id")
                        val type = methodCall.argument<String>("type")
                        val clientType = methodCall.argument<String>("clientType")
                        val name = methodCall.argument<String>("name")
                        // If action or id is missing, the handler returns without replying to
                        // Flutter.
                        if (action == null || id == null) return@setMethodCallHandler
                        val clientInfo = CustomerInfoBean()
                        // toLong throws NumberFormatException if id is not numeric.
                        clientInfo.id = id.toLong()
                        clientInfo.name = name
                        // "client" maps to 1 and any other non-null type maps to 2. A null type
                        // leaves the bean's default.
                        type?.let{ clientInfo.type = if ("client" == type) 1 else 2}
                        when (action) {
                            "delete" -> {
                                val intent = Intent(activity, DeleteCheckActivity::class.java)
                                intent.putExtra("title", clientInfo.name)
                                intent.putExtra("is_supplier", clientInfo.isSupplier)
                                intent.action = "delete_customer"
                                localMap["action"] = action
                                localMap["id"] = id
                                localCustomer = clientInfo
                                localResult = result
                                // Flutter's reply waits until deleteCustomer completes the stored
                                // localResult. The activity result arrives under
                                // Request.DELETE_CUSTOMER.
                                activity.startActivityForResult(intent, Request.DELETE_CUSTOMER)
                            }

                            "onTap" ->{
                                PluginCheckHelper().onCustomerClick(activity, clientInfo,"")
                            }
                        }
                    }
                }
                else -> result.notImplemented()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun deleteCustomer() {
        val map = ParamsBuilder().build()
        // A delete gesture must have stored localCustomer first. Otherwise the nullable id turns
        // into the text "null" for cid.
        map["cid"] = localCustomer?.id.toString()
        Zennelia.getInstance().customer().delete(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(Consumer<Response> {
                    // A successful delete response replies to Flutter with localMap.
                    localResult?.success(localMap)
                }, Consumer<Throwable> {
                    L.e(it.toString())
                    // The error goes back to Flutter with code "delete" and the throwable's
                    // message.
                    localResult?.error("delete", it.message, null)
                }
                )
    }
}
