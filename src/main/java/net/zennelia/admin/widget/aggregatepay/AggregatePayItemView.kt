/*
 * Shows an aggregate-payment row with Alipay and WeChat icons, the collected amount and a refund
 * button, and drives the shared PayManager for paying and refunding. The host calls initShowAlipay
 * or initShowWechatpay to restore an existing charge, or dealResponse with the enabled payment
 * ways. dealResponse then configures PayManager once through initPaySetting. The PayManager
 * callbacks write back into the same state: the two JsonObjects, mAggregateMoney, refundId and the
 * icon visibility. The host is told about changes through AggregateResultListener. Refunding and
 * paying cast the view's context to AppCompatActivity, so the view must live in one.
 */
package net.zennelia.admin.widget.aggregatepay

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.JsonObject
import com.solriro.zennelia.pay.PayCashConfig
import com.solriro.zennelia.pay.PayCommonConfig
import com.solriro.zennelia.pay.PayManager
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest
import com.solriro.zennelia.pay.domain.request.RefundPayRequest
import com.solriro.zennelia.pay.domain.response.AggregatePay
import com.solriro.zennelia.pay.domain.response.PayBaseResponse
import com.solriro.zennelia.pay.moudle.callback.AggregatePayCodeResultListener
import com.solriro.zennelia.pay.moudle.callback.AggregatePayResultListener
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener
import com.solriro.zennelia.pay.moudle.callback.StatisticsListener
import com.solriro.zennelia.pay.utils.IPUtils

import java.math.BigDecimal

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.ZenneliaInterceptor
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.finance.flow.RefundFlowDialogFragment
import net.zennelia.admin.module.flutter.methodHander.TrackAction
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.util.ResourceUtil
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.lib.core.bean.AggregatePayBean

class AggregatePayItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds payment_id -11 and, after a charge, the charge id and price; a successful refund
     * removes id and price but keeps payment_id.
     */
    var aliPayJsonObj: JsonObject? = null

    /**
     * Same shape as aliPayJsonObj, with payment_id -12.
     */
    var weChatJsonObj: JsonObject? = null

    /**
     * Amount currently collected: parsed from the price string, replaced only by a non-zero
     * payment result, and set back to zero after a refund.
     */
    var mAggregateMoney: BigDecimal = BigDecimal.ZERO

    /**
     * Every call through this listener is null-safe, so without one the row still updates but the
     * host hears nothing.
     */
    var mAggregatePayResultListener: AggregateResultListener? = null

    // 是否开启聚合支付
    var aggregatePayEnable = false

    // 是否已经初始化聚合支付详情
    private var isInitAggregateItem = false

    // 是否已经设置支付信息
    private var hasInitPaySetting = false
    /**
     * Charge id sent as pay_id when refunding; set by the initShow methods and by a non-zero
     * payment result.
     */
    private var refundId: String? = null

    @BindView(R.id.iv_alipay)
    lateinit var mIvAlipay: ImageView

    @BindView(R.id.iv_wechat)
    lateinit var mIvWechat: ImageView

    @BindView(R.id.iv_refund)
    lateinit var mIvRefund: ImageView

    @BindView(R.id.tv_aggregate_pay)
    lateinit var mTvAggregatePay: TextView

    @BindView(R.id.ll_aggregate_pay)
    lateinit var mLLAggregatePay: LinearLayout

    // 处理聚合支付类型

    private val mAggregatePayA: AggregatePayA by lazy {
        AggregatePayA()
    }

    init {
        // Inflates item_aggregate into this frame and binds the lateinit views, so it must run
        // before any method touches them.
        ButterKnife.bind(this, View.inflate(context, R.layout.item_aggregate, this))
    }

    /**
     * Restores an existing Alipay charge: the row stays unclickable until a refund, and
     * isInitAggregateItem stops dealResponse from overwriting the JsonObjects or hiding the row.
     */
    fun initShowAlipay(price: String, id: String) {
        mLLAggregatePay.visibility = View.VISIBLE
        mIvAlipay.visibility = View.VISIBLE
        mIvWechat.visibility = View.GONE
        mLLAggregatePay.isClickable = false
        mIvRefund.visibility = View.VISIBLE
        mTvAggregatePay.text = price
        isInitAggregateItem = true
        aliPayJsonObj = JsonObject()
        aliPayJsonObj?.run {
            addProperty("payment_id", -11)
            addProperty("id", id)
            addProperty("price", price)
        }
        // The BigDecimal constructor throws NumberFormatException for non-numeric text; "12.50"
        // gives 12.50.
        mAggregateMoney = BigDecimal(price)
        refundId = id
    }

    /**
     * Mirror of initShowAlipay for WeChat, with payment_id -12.
     */
    fun initShowWechatpay(price: String, id: String) {
        mLLAggregatePay.visibility = View.VISIBLE
        mIvAlipay.visibility = View.GONE
        mIvWechat.visibility = View.VISIBLE
        mLLAggregatePay.isClickable = false
        mIvRefund.visibility = View.VISIBLE
        mTvAggregatePay.text = price
        isInitAggregateItem = true
        weChatJsonObj = JsonObject()
        weChatJsonObj?.run {
            addProperty("payment_id", -12)
            addProperty("id", id)
            addProperty("price", price)
        }
        mAggregateMoney = BigDecimal(price)
        refundId = id
    }

    /**
     * 处理接口回调
     */
    fun dealResponse(aggregatePayBean: AggregatePayBean) {
        // A null result or payment_way list leaves the view unchanged.
        getAggregatePayResult(aggregatePayBean.result?.payment_way)
    }

    /**
     * 获取聚合支付返回类型，是微信还是支付宝
     */
    private fun getAggregatePayResult(payment_way: List<AggregatePayBean.Result.PaymentWay?>?) {
        if (payment_way != null) {
            // 判断是微信还是支付宝
            mLLAggregatePay.visibility = View.VISIBLE
            // An entry counts only when its id matches and enable is 1; if both ways are enabled,
            // the WeChat flag is assigned after the Alipay one.
            for (paymentWay in payment_way) {
                if (paymentWay != null) {
                    if (paymentWay.id == -11L && paymentWay.enable == 1) { // 支付宝
                        mAggregatePayA.aggregatePayEnable = AggregatePayA.FLAG_AGGREGATE_PAY_ALI
                        if (!isInitAggregateItem) {
                            mIvAlipay.visibility = View.VISIBLE
                            aliPayJsonObj = JsonObject()
                            aliPayJsonObj?.run {
                                addProperty("payment_id", -11)
                                // Gson replaces a key that is written twice, so payment_id ends as
                                // paymentWay.id, which is -11 on this branch, and price starts at
                                // "0".
                                addProperty("payment_id", paymentWay.id)
                                addProperty("price", BigDecimal.ZERO.toString())
                            }
                        }
                    }
                    if (paymentWay.id == -12L && paymentWay.enable == 1) { // 微信
                        mAggregatePayA.aggregatePayEnable = AggregatePayA.FLAG_AGGREGATE_PAY_WECHAT
                        if (!isInitAggregateItem) {
                            mIvWechat.visibility = View.VISIBLE
                            weChatJsonObj = JsonObject()
                            weChatJsonObj?.run {
                                addProperty("payment_id", -12)
                                addProperty("payment_id", paymentWay.id)
                                addProperty("price", BigDecimal.ZERO.toString())
                            }
                        }
                    }
                }
            }

            // The block is shown first and hidden again below only when payType is 0 and no charge
            // was restored.
            mAggregatePayResultListener?.showBlock(true)

            if (mAggregatePayA.payType != 0) {
                // 设置默认的支付参数
                initPaySetting()
            } else {
                if (!isInitAggregateItem) {
                    // With a restored charge the row stays visible, so its refund button remains
                    // usable.
                    mLLAggregatePay.visibility = View.GONE
                    mAggregatePayResultListener?.showBlock(false)
                }
            }

        }
    }

    /**
     * Runs at most once per view, guarded by hasInitPaySetting; both dealResponse and the refund
     * click call it.
     */
    private fun initPaySetting(){
        if (hasInitPaySetting){
            return
        }

        val color = ResourceUtil.getColor(R.color.gray_nav_bar)
        val cashConfig1: PayCommonConfig = PayCommonConfig.Builder()
            .setToolBarDrawable(ColorDrawable(color))
            .setToolBarTitleTextColor(ResourceUtil.getColor(R.color.white))
            .setInterceptor(ZenneliaInterceptor())
            .setLeftBackIconRes(R.mipmap.toolbar_ic_back)
            .create()
        // The payType value at this moment is passed, and since the config is built only once,
        // later flag changes don't reach it.
        val cashConfig: PayCashConfig = PayCashConfig.Builder()
            .setDefParams(ParamsBuilder().build())
            .setUrl(DataManager.getInstance().baseDomain)
            .setEnableEdit(true)
            .setEnableScan(true)
            .setPayType(mAggregatePayA.payType)
            .setAggregatePayResultListener(object : AggregatePayResultListener {
                override fun onSuccess(aggregatePayBean: PayBaseResponse<AggregatePay>) {
                    receiveAggreMoneySuccess(aggregatePayBean)
                }

                override fun onFailed(errorCode: Int, errorMsg: String) {
                    ToastUtils.showShort(App.getContext(), errorMsg)
                }
            })
            .setRefundResultListener(object : RefundResultListener {
                override fun onSuccess(refundPayResponse: PayBaseResponse<*>) {
                    ToastUtils.showShort(App.getContext(), refundPayResponse.getMessage())
                    // Restores icons by payType: 2 shows Alipay, 1 WeChat, 3 both, and anything
                    // else hides the row. Making the row clickable again lets a new payment start.
                    if (mAggregatePayA.payType == 2) {
                        mLLAggregatePay.isClickable = true
                        mIvAlipay.visibility = VISIBLE
                        mIvWechat.visibility = GONE
                    } else if (mAggregatePayA.payType == 1) {
                        mLLAggregatePay.isClickable = true
                        mIvAlipay.visibility = GONE
                        mIvWechat.visibility = VISIBLE
                    } else if (mAggregatePayA.payType == 3) {
                        mLLAggregatePay.isClickable = true
                        mIvAlipay.visibility = VISIBLE
                        mIvWechat.visibility = VISIBLE
                    } else {
                        mLLAggregatePay.visibility = GONE
                    }
                    mIvRefund.visibility = GONE
                    mTvAggregatePay.text = "0.00"
                    // payment_id is kept so the objects still identify their payment way.
                    aliPayJsonObj?.run {
                        remove("price")
                        remove("id")
                    }
                    weChatJsonObj?.run {
                        remove("price")
                        remove("id")
                    }
                    mAggregateMoney = BigDecimal.ZERO
                    // The host resets its amount, and the block's visibility follows whether
                    // payType is non-zero.
                    mAggregatePayResultListener?.run {
                        resetMoney()
                        showBlock(mAggregatePayA.payType != 0)
                    }
                }

                override fun onFailed(errorCode: Int, errorMsg: String) {
                    ToastUtils.showShort(App.getContext(), errorMsg)
                }
            })
            .setAggregatePayCodeResultListener(object : AggregatePayCodeResultListener {
                override fun onSuccess(response: PayBaseResponse<AggregatePay>) {
                    ToastUtils.showShort(App.getContext(), response.message)
                    receiveAggreMoneySuccess(response)
                }

                override fun onFailed(errorCode: Int, errorMsg: String) {
                    ToastUtils.showShort(App.getContext(), errorMsg)
                }
            })
            .setStatisticsListener(object : StatisticsListener {
                // Only records a tracking event for getting the QR code by scanner.
                override fun scan() {
                    // 扫一扫
                    FlutterMethodHandlerHelper.flutterSystemMethodCallHandler
                        .invokeMethodEventTrack(TrackAction.CASH_GET_QRCODE_BY_SCANNER)
                }
            })
            .create()

        val payManager = PayManager.getInstance()
            .init(App.getContext(), 1)
            .setPayCommonConfig(cashConfig1)

        // The cash config is attached after the common config on the same PayManager instance.
        payManager.setPayCashConfig(cashConfig)
        hasInitPaySetting = true
    }

    /**
     * Shared by the pay and pay-code listeners. payType 2 forces payment_id -11 and payType 3
     * forces -12; other types keep the server's value. Example: payType 3 with payMoney 8.00
     * writes price "8.00" and the id into weChatJsonObj, shows the WeChat icon, sets the text and
     * mAggregateMoney to 8.00, and stores the id as refundId.
     */
    private fun receiveAggreMoneySuccess(response: PayBaseResponse<AggregatePay>) {
        val aggregatePay = response.result
        Log.e("mrko--->id", "" + aggregatePay.id)
        Log.e("mrko--->payment_id", "" + aggregatePay.getPayment_id())
        ToastUtils.showShort(App.getContext(), response.getMessage())
        // 处理返回数据
        val aggregatePayType = aggregatePay.payType
        if (aggregatePayType == 2) {
            aggregatePay.setPayment_id(-11L)
        } else if (aggregatePayType == 3) {
            aggregatePay.setPayment_id(-12L)
        }
        // 返回单字单金额
        val payMoney = aggregatePay.payMoney
        if (aggregatePay.getPayment_id() == -11L) { // 支付宝
            // Creates the object if dealResponse never enabled this way.
            if (aliPayJsonObj == null) {
                aliPayJsonObj = JsonObject()
                aliPayJsonObj?.addProperty("payment_id", -11)
            }
            aliPayJsonObj?.run {
                addProperty("price", payMoney.toString())
                addProperty("id", aggregatePay.id)
            }

            mIvAlipay.visibility = VISIBLE
            mIvWechat.visibility = GONE
        } else if (aggregatePay.getPayment_id() == -12L) { // 微信
            if (weChatJsonObj == null) {
                weChatJsonObj = JsonObject()
                weChatJsonObj?.addProperty("payment_id", -12)
            }
            weChatJsonObj?.run {
                addProperty("price", payMoney.toString())
                addProperty("id", aggregatePay.id)
            }
            mIvAlipay.visibility = GONE
            mIvWechat.visibility = VISIBLE

        }
        // The refund icon appears even for a zero result; the amount, refundId and host reset
        // change only when the amount is non-zero.
        mIvRefund.visibility = VISIBLE
        // compareTo ignores scale, so 0.00 counts as zero, whereas equals would treat it as
        // different from 0.
        if (payMoney.compareTo(BigDecimal.ZERO) != 0) { // 金额不为0时才显示
            mLLAggregatePay.isClickable = false
            mTvAggregatePay.text = payMoney.toString()
            mAggregateMoney = payMoney
            refundId = aggregatePay.id.toString()
            mAggregatePayResultListener?.resetMoney()
        }
    }

    @OnClick(
        R.id.iv_refund,
        R.id.ll_aggregate_pay
    )
    fun onClickL(v: View) {
        when (v.id) {
            R.id.iv_refund -> {
                // 退款
                initPaySetting()
                val getMoneyDialogFragment: RefundFlowDialogFragment =
                    RefundFlowDialogFragment.newInstance(0L)
                val phoneNum: String? = DataManager.getInstance()
                    .environment
                    .company_account
                getMoneyDialogFragment.setOnClickListener(object :
                    RefundFlowDialogFragment.OnDialogClickListener {
                    // The refund starts only after the dialog is confirmed; it sends refundId and
                    // the company account read when the button was clicked.
                    override fun onConfrimClicked() {
                        // 触发退款
                        val refundPayRequest = RefundPayRequest()
                        refundPayRequest.setPay_id(refundId.toString())
                        refundPayRequest.setPhone(phoneNum)
                        PayManager.getInstance()
                            .init(App.getContext(), 1)
                            .startRefund(context as AppCompatActivity, refundPayRequest)
                    }
                })
                getMoneyDialogFragment.show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "missiles"
                )
            }
            // The row click is only forwarded to the host; no request starts here.
            R.id.ll_aggregate_pay -> mAggregatePayResultListener?.llAggregateClick()
        }
    }

    /**
     * 点击聚合支付item，触发请求
     */
    fun llAggregatePayClicked(id: String, fee: String) {
        // Both requests carry the same client id and the "batch_pay" mode. The QR request also
        // carries the device IP as merchant host. PayManager is neither initialised nor configured
        // here, so this relies on an earlier dealResponse or refund click.
        val aggregatePayRequest = AggregatePayRequest()
        aggregatePayRequest.setClient_id(id)
        aggregatePayRequest.setFee(fee)
        aggregatePayRequest.setMode("batch_pay")
        //聚合支付请求
        val qrCodeContentRequest = QrCodeContentRequest()
        qrCodeContentRequest.setClientId(id)
        qrCodeContentRequest.setMerchant_host(IPUtils.getIpAddress(App.getContext()))
        qrCodeContentRequest.setMode("batch_pay")
        PayManager.getInstance()
            .startPay(
                context as AppCompatActivity,
                aggregatePayRequest,
                qrCodeContentRequest
            )
    }

    /**
     * Callbacks through which the host keeps its own total and block visibility in step with this
     * row.
     */
    interface AggregateResultListener {
        // 显示隐藏
        fun showBlock(isShow: Boolean)

        // 重置金额
        fun resetMoney()

        // 聚合支付按钮点击行为
        fun llAggregateClick()
    }

    fun release() {
        // Releases the shared PayManager singleton, not just this view's state.
        PayManager.getInstance().release()
    }
}
