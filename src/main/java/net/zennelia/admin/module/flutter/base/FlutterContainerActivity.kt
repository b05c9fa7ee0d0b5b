/*
 * Opens a Flutter page inside an Android activity and sends native results back to it. The
 * companion helpers build the launch intent: they store the toMainActivity flag under
 * "FLUTTER_CODE" and optional MapParams under "FLUTTER_DATA". One helper also stores a
 * "transition" value, and finish reads it again to choose the exit animation. Native screens
 * opened from here report through onActivityResult, which answers a pending Flutter MethodChannel
 * result, calls the search handler, or starts the cash-printing chain that ends in printCash.
 */
package net.zennelia.admin.module.flutter.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.wansir.lib.logger.Logger

import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.R
import net.zennelia.admin.constant.Request
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.setting.PrinterActivity
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.widget.PrintDialog

class FlutterContainerActivity : BaseBoostFlutterActivity() {

    companion object {

        /**
         * Builds the launch intent without starting it, so the caller decides how to start it. No
         * "transition" extra is written, so finish uses its default animation.
         */
        @JvmStatic
        @JvmOverloads
        fun getFlutterContainerActivityIntent(
            context: Context?,
            mapParams: MapParams? = null,
            toMainActivity: Boolean = false
        ): Intent {
            val intent =
                Intent(context, FlutterContainerActivity::class.java)
            intent.putExtra("FLUTTER_CODE", toMainActivity)
            mapParams?.let {
                intent.putExtra("FLUTTER_DATA", it)
            }
            // A non-Activity context, such as an application context, cannot start an activity in
            // its own task, so a new task is requested.
            if(context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        @JvmStatic
        @JvmOverloads
        fun jumpFlutterContainerActivity(
            context: Context?,
            mapParams: MapParams? = null,
            toMainActivity: Boolean = false,
            requestCode: Int? = null /*如果要用返回码则需要在Acitvity的 onActivityResult中处理*/
        ) {
            val intent =
                Intent(context, FlutterContainerActivity::class.java)
            intent.putExtra("FLUTTER_CODE", toMainActivity)
            val transition = if (mapParams == null) {
                0
            } else {
                intent.putExtra("FLUTTER_DATA", mapParams)
                ((mapParams.pair.second as Map<*, *>)["transition"] as? Int ?: 0).also {
                    intent.putExtra("transition", it)
                }
            }
            if(context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // Without an explicit code, an Activity still launches for result with
            // FLUTTER_REQUEST_CODE, so its onActivityResult sees the Flutter page's answer. Other
            // contexts just start the page.
            if (null == requestCode) {
                if(context is Activity)  context.startActivityForResult(intent, Request.FLUTTER_REQUEST_CODE)
                else context?.startActivity(intent)
            } else {
                if(context is Activity)  context.startActivityForResult(intent, requestCode)
                if(context is Fragment)  context.startActivityForResult(intent, requestCode)
            }
            // This runs right after the start call, so the launching screen leaves with a
            // fade-out. finish repeats the same animation when the stored extra is 1.
            if (transition == 1) {
               (context as Activity).overridePendingTransition(0, R.anim.fade_out)
            }
        }

        /**
         * Launches through the fragment, so the result comes back to that fragment's
         * onActivityResult. A null fragment launches nothing.
         */
        @JvmStatic
        @JvmOverloads
        fun jumpFlutterContainerActivity(
            fragment: Fragment?,
            mapParams: MapParams? = null,
            toMainActivity: Boolean = false,
            requestCode: Int? = null /*如果要用返回码则需要在Acitvity的 onActivityResult中处理*/
        ) {
            val intent =
                Intent(fragment?.context, FlutterContainerActivity::class.java)
            intent.putExtra("FLUTTER_CODE", toMainActivity)
            mapParams?.let {
                intent.putExtra("FLUTTER_DATA", it)
            }
            // Only a host that is no Activity needs FLAG_ACTIVITY_NEW_TASK; with it the system
            // would cancel a result at once.
            if(fragment?.context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (null == requestCode) {
                fragment?.startActivity(intent)
            } else {
                fragment?.startActivityForResult(intent, requestCode)
            }

        }


    }

    /**
     * The animation call comes after super.finish so that it replaces the default close animation.
     * Only intents built by the Context overload of jumpFlutterContainerActivity, with a
     * transition of 1, carry this extra.
     */
    override fun finish() {
        super.finish()
        if (intent.getIntExtra("transition", 0) == 1) {
            overridePendingTransition(0, R.anim.fade_out)
        }
    }

    /**
     * The Flutter result stays open until PrinterActivity returns. onActivityResult then answers
     * it with the chosen printer serial, or with null on cancel.
     */
    fun startPrintAc(result: MethodChannel.Result?) {
        startActivityForResult(Intent(this, PrinterActivity::class.java), Request.PRINTER_SN)
        printResult = result
    }

    /**
     * Holds the pending Flutter result for the printer picker. startPrintAc sets it, and it is
     * cleared once answered.
     */
    private var printResult: MethodChannel.Result? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are routed by request code. A cancel from any request answers the
        // pending printer result with null.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Request.PRINTER_SN -> {
                    val printSn = data?.getStringExtra("printer_sn")
                    Logger.e("printSn:$printSn")
                    printResult?.success(printSn)
                    // a Flutter result may only be answered once
                    printResult = null
                }
                // The handler is null-checked, so a delete result with no handler attached is
                // dropped.
                Request.DELETE_CUSTOMER -> {
                    flutterSearchMethodCallHandler?.deleteCustomer()
                }
                // After a cash result, the user is offered a print of the arrears history, unless
                // the environment is Efolix.
                Request.CASH -> {
                    data?.let {
                        val isEfoli = DataManager.getInstance().getEnvironment().isEfolix
                        if(!isEfoli) {
                            AlertDialog.Builder(this)
                                .setMessage(R.string.Client_printArrearsHistory)
                                .setPositiveButton(
                                    R.string.Order_print
                                ) { dialog, which ->
                                    it.setClass(mContext, PrinterActivity::class.java)
                                    // The cash result intent is reused with all its extras and
                                    // sent to PrinterActivity, so the picker's answer comes back
                                    // under FLUTTER_PRINTER_SN.
                                    startActivityForResult(it, Request.FLUTTER_PRINTER_SN)
                                }
                                .setNegativeButton(R.string.Cancel, null)
                                .show()
                        }
                    }
                }
                // A result for request code 51 whose action is "buy.market" closes this container
                // too.
                51 -> {
                    data?.let {
                        if ("buy.market" == it.action) {
                            finish()
                        }
                    }
                }
                // Second step of the cash chain: prints using the serial and document id read from
                // the picker's returned data.
                Request.FLUTTER_PRINTER_SN -> {
                    data?.let {
                        printCash(it.getStringExtra("printer_sn"), it.getStringExtra("DOC_ID"), 0)
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            printResult?.success(null)
            printResult = null
        }
    }

    /**
     * Sends a type-9 print request for the document id. next is the print count chosen in a
     * PrintDialog, and 0 marks the first call. If the response has a nonzero nextPrintTimes, a
     * dialog offers another round and calls back in with the chosen count. For example,
     * nextPrintTimes 2 leads to the dialog, then printCash(sn, id, i). Otherwise a success toast
     * is shown.
     */
    @SuppressLint("CheckResult")
    private fun printCash(sn: String?, id: String?, next: Int) {
        val paramsBuilder = ParamsBuilder()
            .put("id", id)
            .put("type", 9)

        // print_times is sent only on repeat rounds, never on the first request.
        if (next != 0) {
            paramsBuilder.put("print_times", next)
        }
        // A null serial leaves sn out of the request.
        if (sn != null) {
            paramsBuilder.put("sn", sn)
        }
        val subscribe = Zennelia.getInstance().order().print(paramsBuilder.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(
                {
                    val result1 = it.result
                    if (result1 != null && result1.nextPrintTimes != 0) {
                        val dialog = PrintDialog(
                            this, result1.nextPrintTimes, result1.time,
                            { i -> printCash(sn, id, i) }
                        )
                        dialog.show()
                    } else {
                        Toast.makeText(
                            mContext,
                            getString(R.string.Client_print_printSuccess),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }, {

                }
            )
        // Keeps the subscription in mDisposables together with the activity's other subscriptions.
        mDisposables.add(subscribe)
    }

}
