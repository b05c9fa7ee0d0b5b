/*
 * Binds one row per color of a goods item to a stock-entry view, reading and writing per-warehouse
 * quantities in the goods' SKU JSON array in place. For each color, getItemView finds the SKU
 * objects whose color_id matches. It shows the color label and image, then builds either one
 * quantity field when there are no sizes, or a row of size headers with one EditText per size.
 * Text watchers write the entered quantity, and the stock multiplied by the pack size, back into
 * the matched SKU objects under warehouse-keyed properties, so the SKU JSON held by goods is the
 * state every row edits. Deletes, photo actions and color selection are forwarded to the
 * StockInterface, and barcodes are handed to the holder's BarcodeLayout.
 */
package net.zennelia.admin.module.goods.adapter

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.google.gson.JsonObject
import com.solriro.zennelia.common.utils.BigDecimalUtils
import com.solriro.zennelia.common.utils.L
import com.wansir.lib.logger.Logger

import java.math.BigDecimal

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.goods.goodsInterface.StockInterface
import net.zennelia.admin.module.helper.EditControlHelper
import net.zennelia.admin.module.helper.PrecisionHelper
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.admin.widget.BarcodeLayout
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.Color
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.Warehouse

/**
 * colors supplies the rows, and wareHousePosition picks the single Warehouse from warehouseList
 * whose quantities every row shows and edits; goods carries the SKU array that the watchers
 * mutate.
 */
class SimpleStockAdapter(val colors: List<Color>, private val wareHousePosition: Int, var context: Context, val goods: GoodsBean,
                         val warehouseList: List<Warehouse>, private val stockInterface: StockInterface) : MRecyclerBaseAdapter<Color, SimpleStockAdapter.StockHolder>(context, colors) {
    /**
     * Read once at construction; when true the delete button is shown even outside create mode.
     */
    private var isForeign: Boolean = AppTypeUtils.isForeign
    override fun getHolder(convertView: View): StockHolder {
        return StockHolder(convertView)
    }

    /**
     * Indexes the constructor list directly, so position must lie within colors.
     */
    fun getItem(position: Int): Color {
        return colors[position]
    }

    /**
     * Matches this color to its SKU objects, fills the label and image, then either wires the
     * single quantity field or rebuilds the per-size columns, and finally passes goods_sn values
     * to the barcode layout; several paths return early once their part is done.
     */
    override fun getItemView(holder: StockHolder, item: Color, position: Int) {
        val sku = goods.sku
        val warehouse = warehouseList[wareHousePosition]
        // Plugin 129 gates the barcode row; when it is disabled the layout is hidden but barcodes
        // are still set on it further down.
        if (!DataManager.getInstance().isPluginEnable(129)) {
            holder.barcodeLayout.visibility = View.GONE
        }
        val newItem: Color = getItem(position)
        // With pack display on and num_per_pack "12", a color named Red shows as "Red x12"; when
        // showX1 is set it shows "Red x1" whatever the pack size.
        val colorName = if (isShowPacket()) {
            String.format("%s x%s", newItem.name, (if (goods.showX1) "1" else goods.num_per_pack))
        } else {
            newItem.name
        }
        holder.color.text = colorName
        //是否显示删除按钮
        if (stockInterface.isCreate || isForeign) {
            holder.delete.visibility = View.VISIBLE
            // layoutPosition is read when the click happens, so the callback gets the row's
            // current position even after earlier rows were removed.
            holder.delete.setOnClickListener { stockInterface.onColorDelete(holder.layoutPosition) }
        } else {
            holder.delete.visibility = View.GONE
        }
        // Rows are recycled, so the size headers and stock fields built for a previous color are
        // cleared before rebuilding.
        holder.sizeLayout.removeAllViews()
        holder.stockLayout.removeAllViews()
        // The first SKU whose color_id equals this color's id represents the color; entries
        // without color_id are skipped.
        var findSku: JsonObject? = null
        if (sku != null) {
            for (jsonElement in sku.asJsonArray) {
                val aSku = jsonElement.asJsonObject
                if (aSku.get("color_id") != null) {
                    if (aSku.get("color_id").asLong == newItem.id) {
                        findSku = aSku
                        break
                    }
                }
            }
        }
        //拿不到SKU  不显示
        if (findSku == null) {
            // Detaching the stored watcher first keeps the previous color's watcher from reacting
            // to this reset or staying on a recycled field.
            if (holder.etSingle.tag is TextWatcher) {
                holder.etSingle.removeTextChangedListener(holder.etSingle.tag as TextWatcher)
            }
            holder.etSingle.setText("")
            holder.barcodeLayout.setSingleBarcodeChangeListener(null)
            return
        }
        // Non-null copy captured by the click and watcher lambdas below.
        val finalSku: JsonObject = findSku
        if (findSku.get("pic_url") != null) {
            val url = findSku.get("pic_url").asString
            val fixedImageUri = ZenneliaUtil.getFixedImageUri(url, true)
            val originUri = Uri.parse(url)
            // The background overlay is shown only when the SKU is not treated as a single photo.
            if (stockInterface.isSinglePhoto(findSku)) {
                holder.background.visibility = View.GONE
            } else {
                holder.background.visibility = View.VISIBLE
            }
            holder.image.loadView(fixedImageUri, originUri)
        } else {
            // An empty URI clears any image left over from a recycled row.
            holder.image.setImageURI("")
        }

        // No sizes: one quantity field edits the color's SKU directly and the size divider lines
        // are hidden.
        if (stockInterface.sizes.isEmpty()) {
            holder.etSingle.visibility = View.VISIBLE
            holder.line1.visibility = View.GONE
            holder.line2.visibility = View.GONE
            holder.line3.visibility = View.GONE
            // The tag holds the watcher from the previous bind; removing it stops watchers from
            // stacking on a recycled field, where each would write into a different SKU.
            if (holder.etSingle.tag is TextWatcher) {
                holder.etSingle.removeTextChangedListener(holder.etSingle.tag as TextWatcher)
                holder.etSingle.filters = arrayOf<InputFilter>()
            }
            val pluginSetting = PluginManager.getMutableStockPluginSetting()


            // With part shipping enabled the field shows the store_stock value for the warehouse,
            // otherwise the num value; for warehouse id 7 that reads store_stock_7 or num_7.
            val key = if (pluginSetting != null && pluginSetting.isPartShippingEanble) {
                String.format("store_stock_%s", warehouse.id)
            } else {
                String.format("num_%s", warehouse.id)
            }
            val num1 = findSku[key]
            Logger.e("sku:$findSku num1:$num1 asstring:asstring")

            // A missing key leaves the field empty. The text is set before the new watcher is
            // attached, so filling the field does not write back into the SKU.
            val etSingleText = Editable.Factory().newEditable(num1?.asString ?: "")
            Logger.e("colorName:$colorName etSingleText:$etSingleText sku:${findSku.toString()}")
            holder.etSingle.text = etSingleText

            val watcher = object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                           count: Int) {

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                               after: Int) {
                }

                // Empty text is ignored, so clearing the field leaves the SKU's previous values
                // unchanged.
                override fun afterTextChanged(s: Editable) {
                    L.e("afterTextChanged   $s")
                    val data = s.toString()
                    if (data.isEmpty()) {
                        return
                    }
                    var quantity = BigDecimal.ZERO
                    try {
                        quantity = BigDecimalUtils.stringToBigdecimal(s.toString())
                    } catch (e: NumberFormatException) {
                        // 非法输入按 0 处理
                    }

                    // stock is the quantity in single units: quantity times num_per_pack, or times
                    // 1 when showX1 is set, with ONE passed as the fallback for num_per_pack. For
                    // 3 packs of 12, num_ and store_stock_ get 3 while stock_, one_num_ and
                    // one_store_stock_ get 36.
                    val stock = BigDecimalUtils.safeMultiply(quantity, if (goods.showX1) BigDecimal.ONE else BigDecimalUtils.stringToBigdecimal(goods.num_per_pack, BigDecimal.ONE))
                    if (warehouseList.size == 1) {
                        // Gson's addProperty replaces any value under the same key, so repeated
                        // edits overwrite rather than accumulate.
                        finalSku.addProperty(String.format("num_%s", warehouse.id), quantity)
                        finalSku.addProperty(String.format("stock_%s", warehouse.id), stock)
                        finalSku.addProperty(String.format("one_num_%s", warehouse.id), stock)
                        finalSku.addProperty(String.format("store_stock_%s", warehouse.id), quantity)
                        finalSku.addProperty(String.format("one_store_stock_%s", warehouse.id), stock)
                        Logger.e("1finalSku2:${finalSku.toString()}")
                    } else {
                        finalSku.addProperty(String.format("num_%s", warehouse.id), quantity)
                        finalSku.addProperty(String.format("stock_%s", warehouse.id), stock)
                        finalSku.addProperty(String.format("one_num_%s", warehouse.id), stock)
                        finalSku.addProperty(String.format("store_stock_%s", warehouse.id), quantity)
                        finalSku.addProperty(String.format("one_store_stock_%s", warehouse.id), stock)
                        Logger.e("2finalSku2:${finalSku.toString()}")
                    }
                }
            }
            holder.etSingle.addTextChangedListener(watcher)
            // Filters are installed after the text is set, so the initial value from the SKU is
            // not passed through them.
            holder.etSingle.filters = EditControlHelper.editTextFilter(false, PrecisionHelper.isDecimalPrecision(), PrecisionHelper.getCommonPrecision(12))
            //将textwatcher 变为变量  在刷新时可以保证不会被重新添加
            holder.etSingle.tag = watcher
        } else {
            // With sizes, the single field is hidden and the per-size columns built below take
            // over; line3 is left as it was.
            holder.etSingle.visibility = View.GONE
            holder.line1.visibility = View.VISIBLE
            holder.line2.visibility = View.VISIBLE
        }

        // The selected color id is set on the interface before the single-photo or multi-photo
        // action is dispatched.
        holder.image.setOnClickListener {
            stockInterface.setSelectColorId(finalSku.get("color_id").asLong);
            if (stockInterface.isSinglePhoto(finalSku)) {

                stockInterface.singleClick()
            } else {
                stockInterface.multiOption(finalSku)
            }
        }
        // A long press opens the option dialog for a single photo and otherwise does the same
        // multi-photo action as a click; returning true consumes the event so no click follows.
        holder.image.setOnLongClickListener(View.OnLongClickListener {
            stockInterface.setSelectColorId(finalSku.get("color_id").asLong);
            if (stockInterface.isSinglePhoto(finalSku)) {

                stockInterface.showOptionDialog(finalSku)
            } else stockInterface.multiOption(finalSku)
            true
        })

        // Cleared before rebinding so a listener from a previous color cannot write into this
        // row's SKU; only the no-size path sets a new one.
        holder.barcodeLayout.setSingleBarcodeChangeListener(null)
        //尺码
        val goodsSnArray = ArrayList<String>()
        val sizeNameArray = ArrayList<String>()
        //无尺码
        if (stockInterface.sizes.isEmpty()) {
            // sku is non-null here, since a matching SKU was found above and that needs the array.
            val skuArray = sku!!.asJsonArray
            // This repeats the color match done for findSku, so size is that same SKU object and
            // the early return below is not reached once findSku exists.
            var findSize: JsonObject? = null

            for (element in skuArray) {
                val sizeObject = element.asJsonObject
                if (sizeObject.get("color_id") != null
                    && sizeObject.get("color_id").asLong
                    == newItem.id
                ) {
                    findSize = sizeObject
                    break
                }
            }
            val size = findSize ?: return
            val goodsSn = size.get("goods_sn")
            goodsSnArray.add(if (goodsSn == null || goodsSn.isJsonNull()) "" else goodsSn.asString)
            // Passes the empty size list, so the barcode layout gets one goods_sn and no size
            // names; a missing or JSON-null goods_sn becomes an empty string.
            holder.barcodeLayout.setBarcode(newItem.id,
                                            position,
                                            stockInterface.sizes.toTypedArray(),
                                            goodsSnArray.toTypedArray(),
                                            null)
            // Edits in the barcode layout write the new goods_sn straight into this SKU object.
            holder.barcodeLayout.setSingleBarcodeChangeListener(BarcodeLayout.OnSingleBarcodeChangeListener { _, barcode ->
                size.addProperty("goods_sn", barcode)
            })
            return
        }
        //有尺码
        for (i in stockInterface.sizes.indices) {//通过尺码名称去遍历
            // Collects goods_sn and size_name for each size in stockInterface.sizes that has a SKU
            // for this color; sizes without one are skipped, so both lists stay aligned with each
            // other but may be shorter than sizes.
            val skuArray = sku!!.asJsonArray
            var findSize: JsonObject? =null
            for (element in skuArray) {
                val sizeObject = element.asJsonObject
                if (sizeObject.get("color_id") != null && sizeObject.get(
                        "size_name"
                    ) != null
                    && sizeObject.get("color_id")
                        .asLong == newItem.id
                    && sizeObject.get("size_name")
                        .asString == stockInterface.sizes[i]
                ) {
                    findSize = sizeObject
                    break
                }
            }
            if (findSize == null) continue
            val goodsSn = findSize.get("goods_sn")
            goodsSnArray.add(if (goodsSn == null || goodsSn.isJsonNull()) "" else goodsSn.asString)
            sizeNameArray.add(findSize["size_name"].asString)
        }
        for (i in 0 until goods.sizeList.size) {//通过SizeList的数据去遍历
            // A size entry without a readable size_name becomes an empty string, which matches
            // only an empty collected name.
            val sizeName:String = try {
                goods.sizeList[i].asJsonObject["size_name"].asString
            } catch (e: Exception) {
                ""
            }
            // isNotFound marks a goods size with no SKU for this color; its column still takes
            // space but gets a blank header and a disabled field.
            val isNotFound = findSizeListPosition(sizeName, sizeNameArray) == -1
            // The lookup here matches against stockInterface.sizes at the same index i, so it
            // relies on sizes and goods.sizeList sharing order and length.
            val skuArray = sku!!.asJsonArray
            var findSize: JsonObject? =null
            for (element in skuArray) {
                val sizeObject = element.asJsonObject
                if (sizeObject.get("color_id") != null && sizeObject.get(
                        "size_name"
                    ) != null
                    && sizeObject.get("color_id")
                        .asLong == newItem.id
                    && sizeObject.get("size_name")
                        .asString == stockInterface.sizes[i]
                ) {
                    findSize = sizeObject
                    break
                }
            }
            // Header and field both use zero width with weight 1, so each size gets an equal share
            // of the row; padding is 8dp in pixels, e.g. 16 px at density 2.
            val density = mContext.resources.displayMetrics.density
            val textView = TextView(mContext)
            textView.setBackgroundResource(android.R.color.transparent)
            val layoutParams =
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1f
            textView.layoutParams = layoutParams
            textView.setPadding(0, (density * 8).toInt(), 0, (density * 8).toInt())
            textView.gravity = Gravity.CENTER
            textView.text = if (isNotFound) {
                ""
            } else {
                stockInterface.sizes[i]
            }
            textView.textSize = 14f
            textView.setTextColor(ResourceUtil.getColor(R.color.gray_9b))

            holder.sizeLayout.addView(textView)
            // A divider goes between columns but not after the last index of sizes; its width is
            // density truncated, e.g. 2 px at density 2.75.
            if (i != stockInterface.sizes.size - 1) {
                val view = View(mContext)
                view.setBackgroundResource(R.color.gray_ee)
                view.layoutParams = LinearLayout.LayoutParams(
                    density.toInt(),
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                holder.sizeLayout.addView(view)
            }
            val editText = EditText(mContext)
            editText.setBackgroundResource(android.R.color.transparent)
            val editTextParams =
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            editTextParams.weight = 1f
            editText.textSize = 14f
            editText.layoutParams = editTextParams
            editText.setPadding(0, (density * 8).toInt(), 0, (density * 8).toInt())
            editText.gravity = Gravity.CENTER
            editText.setTextColor(android.graphics.Color.BLACK)
            // Same key choice as the single field: store_stock_ with part shipping enabled,
            // otherwise num_.
            val pluginSetting = PluginManager.getMutableStockPluginSetting()
            val element = if (pluginSetting != null && pluginSetting.isPartShippingEanble) {
                if (findSize!=null) {
                    findSize[String.format("store_stock_%s", warehouse.id)]
                } else null
            } else {
                if (findSize!= null) {
                    findSize[String.format("num_%s", warehouse.id)]
                } else null
            }
            // A SKU without the key, or no SKU at all, leaves the new field empty.
            if (null != element) {
                editText.text = Editable.Factory().newEditable(element.asString)
            }
            editText.setSelectAllOnFocus(true)
            // Editable only in create mode or when modification is allowed; a missing size below
            // forces it disabled regardless.
            editText.isEnabled = stockInterface.isCreate || stockInterface.isModifyEnable
            editText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER

            editText.filters = EditControlHelper.editTextFilter(false, PrecisionHelper.isDecimalPrecision(), PrecisionHelper.getCommonPrecision(12))
            if (isNotFound) {
                editText.setText("")
                editText.isEnabled = false
            }
            // Stable val for the watcher to capture; when it is null the safe calls make every
            // edit a no-op.
            val sizeSku = findSize
            // Each bind creates fresh EditTexts, so these watchers are never removed; the old
            // fields leave with removeAllViews.
            editText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                           count: Int) {
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                               after: Int) {
                }
                override fun afterTextChanged(s: Editable) {
                    val data = s.toString()
                    if (data.isEmpty()) {
                        return
                    }
                    var quantity = BigDecimal.ZERO
                    try {
                        quantity = BigDecimalUtils.stringToBigdecimal(s.toString())
                    } catch (e: NumberFormatException) {
                        // 非法输入按 0 处理
                    }

                    // Same conversion as the single field: quantity times the pack size, or times
                    // 1 when showX1 is set.
                    val stock = BigDecimalUtils.safeMultiply(quantity, if (goods.showX1) BigDecimal.ONE else BigDecimalUtils.stringToBigdecimal(goods.num_per_pack, BigDecimal.ONE))
                    if (warehouseList.size == 1) {
                        sizeSku?.addProperty(String.format("num_%s", warehouse.id), quantity)
                        sizeSku?.addProperty(String.format("stock_%s", warehouse.id), stock)
                        sizeSku?.addProperty(String.format("one_num_%s", warehouse.id), stock)
                        sizeSku?.addProperty(String.format("store_stock_%s", warehouse.id), quantity)
                        sizeSku?.addProperty(String.format("one_store_stock_%s", warehouse.id), stock)
                    } else {
                        sizeSku?.addProperty(String.format("num_%s", warehouse.id), quantity)
                        sizeSku?.addProperty(String.format("stock_%s", warehouse.id), stock)
                        sizeSku?.addProperty(String.format("one_num_%s", warehouse.id), stock)
                        sizeSku?.addProperty(String.format("store_stock_%s", warehouse.id), quantity)
                        sizeSku?.addProperty(String.format("one_store_stock_%s", warehouse.id), stock)
                    }
                }
            })
            // Selects all text whenever the field gains focus, alongside setSelectAllOnFocus
            // above.
            editText.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && v is EditText) {
                    v.selectAll()
                }
            }
            holder.stockLayout.addView(editText)

            if (i != stockInterface.sizes.size - 1) {
                val view = View(mContext)
                view.setBackgroundResource(R.color.gray_ee)
                view.layoutParams = LinearLayout.LayoutParams(
                    density.toInt(),
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                holder.stockLayout.addView(view)
            }
        }
        // Hands the aligned size names and goods_sn values plus the goods size list to the barcode
        // layout; no single-barcode listener is set on this path.
        holder.barcodeLayout.setBarcode(newItem.id, position, sizeNameArray.toTypedArray(), goodsSnArray.toTypedArray(), goods.sizeList)
    }

    /**
     * Pack notation shows when the environment supports goods units, or when editing an existing
     * goods whose num_per_pack is not "1"; editing with num_per_pack "6" shows "x6".
     */
    private fun isShowPacket(): Boolean {
        val manager = DataManager.getInstance()
        return (manager.environment.canUseGoodUnit() || (!stockInterface.isCreate && "1" != goods.num_per_pack))
    }

    /**
     * Linear search returning the first index whose name equals sizeName, or -1; TextUtils.equals
     * also treats two nulls as equal.
     */
    private fun findSizeListPosition(sizeName: String, sizeNameArray: List<String>): Int {
        for (i in sizeNameArray.indices) {
            if (TextUtils.equals(sizeName, sizeNameArray[i])) {
                return i
            }
        }
        return -1
    }

    /**
     * Row layout whose views StockHolder binds by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_stock
    }

    /**
     * Fields are injected by ButterKnife from item_stock ids; as lateinit properties they throw if
     * read before binding has run.
     */
    open class StockHolder(view: View) : BaseRViewHolder(view) {
        @BindView(R.id.tv_1)
        lateinit var color: TextView

        @BindView(R.id.size_layout)
        lateinit var sizeLayout: LinearLayout

        /**
         * Its tag stores the TextWatcher attached on the last bind so the next bind can remove it.
         */
        @BindView(R.id.et_single)
        lateinit var etSingle: EditText

        @BindView(R.id.stock_layout)
        lateinit var stockLayout: LinearLayout

        @BindView(R.id.image)
        lateinit var image: FrescoImageView

        @BindView(R.id.background)
        lateinit var background: View

        @BindView(R.id.barcode_layout)
        lateinit var barcodeLayout: BarcodeLayout

        @BindView(R.id.delete)
        lateinit var delete: View

        @BindView(R.id.line1)
        lateinit var line1: View

        @BindView(R.id.line2)
        lateinit var line2: View

        @BindView(R.id.line3)
        lateinit var line3: View

    }
}
