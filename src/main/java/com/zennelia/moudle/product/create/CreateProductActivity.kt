/*
 * Builds a product form from a list of attributes. onActivityCreate binds the views, wires the
 * toolbar, draft, preview and description buttons to the presenter, and asks it to load the
 * attributes. onProductMessageResult stores the list and rebuilds the form: one handler and view
 * per attribute, kept in the same order. Later changes (a colour or size choice, a unit, a
 * condition, a choice returned from a second-level screen) reach the form by finding the handler
 * of the affected type and calling its updateView. The price tables keep their rows in their
 * attribute's selectValue as ColorSizeValue items, rebuilt by syncColorSize.
 */
package com.zennelia.moudle.product.create

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.zennelia.ProductManager
import com.zennelia.application.CreateProductSession
import com.zennelia.base.MvpBaseActivity
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.model.ProductAttributeType
import com.zennelia.domain.response.AttributeValue
import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.ColorSizeValue
import com.zennelia.domain.response.ProductCreateResponse
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.session.AttributeSession
import com.zennelia.moudle.template.TemplatePreviewActivity
import com.zennelia.moudle.template.TemplateSelectEntryType
import com.zennelia.moudle.widget.ObservableScrollView
import com.zennelia.moudle.widget.ToolbarCompat
import com.solriro.zennelia.common.utils.ToastUtils

/**
 * 创建商品: the category's attributes, one view each made by its handler (ProductAttributeFactory),
 * filled with the values the server holds for the goods. The bar at the foot (rlInput) edits the
 * cells of the price tables; the toolbar's right button sends the product.
 */
class CreateProductActivity : MvpBaseActivity<ProductPresenter>(), ProductCreateView {

    /**
     * Bound in onActivityCreate; reading any of these four before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var etInput: EditText
    lateinit var rlInput: RelativeLayout
    lateinit var btnConfirm: Button
    lateinit var scrollView: ObservableScrollView

    private lateinit var container: LinearLayout
    /**
     * Empty until onProductMessageResult, so the buttons wired in onActivityCreate send an empty
     * list until the first result.
     */
    private var attributes: List<ProductAttribute> = emptyList()
    /**
     * One handler per attribute, in the order of attributes; rebuilt with the form on each result.
     */
    private val handlers = ArrayList<IProductAttributeHandler>()
    /**
     * Null until the first result, and then openDescription sends a null extra.
     */
    private var descriptionUrl: String? = null

    override fun getLayoutId(): Int = R.layout.product_activity_create_product

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        etInput = findViewById(R.id.product_input)
        rlInput = findViewById(R.id.product_input_layout)
        btnConfirm = findViewById(R.id.product_input_confirm)
        scrollView = findViewById(R.id.product_scroll_view)
        container = findViewById(R.id.product_attribute_container)
        // The lambdas read the attributes field when clicked, so they send the list that the
        // latest result stored, not the empty one present now.
        findViewById<ToolbarCompat>(R.id.product_toolbar).setOnRightClickListener { mPresenter.addProduct(attributes) }
        findViewById<View>(R.id.product_save_draft).setOnClickListener { mPresenter.saveSketch(attributes) }
        findViewById<View>(R.id.product_preview).setOnClickListener { mPresenter.saveSketchBackground(attributes, true) }
        findViewById<View>(R.id.product_description).setOnClickListener { openDescription() }
        mPresenter.loadAttributes()
    }

    override fun onProductMessageResult(attributes: List<ProductAttribute>, descriptionUrl: String) {
        this.attributes = attributes
        this.descriptionUrl = descriptionUrl
        // The price tables start from the colours and sizes the goods already has.
        syncColorSize(defaultValues(ProductAttributeType.Color), defaultValues(ProductAttributeType.Size))
        // Runs after syncColorSize, so the price-table handlers made below see its rows. Clearing
        // both the views and the handlers lets a second result replace the form instead of adding
        // to it.
        container.removeAllViews()
        handlers.clear()
        for (attribute in attributes) {
            val handler = ProductAttributeFactory.generateByProductAttribute(this, attribute)
            val view = handler.generateView()
            handler.setTargetView(view)
            handlers.add(handler)
            container.addView(view)
        }
    }

    /**
     * The handler that shows the attribute of this type, or null when the category has none.
     */
    fun findTargetHandler(type: ProductAttributeType): IProductAttributeHandler? {
        // Every handler must be a BaseProductAttributeHandler, or this throws ClassCastException.
        // Callers use ?. so a type the category lacks is skipped.
        return handlers.firstOrNull { (it as BaseProductAttributeHandler).productAttribute.attributeType == type }
    }

    fun setInputViewEnable(enable: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space; onBackPressed checks for
        // VISIBLE.
        rlInput.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * A colour or size was chosen: the price tables get one row for each colour and size pair.
     */
    fun updateWhenAttributeSelectorChanged(attribute: ProductAttribute) {
        // Other types return early and leave the price tables as they are.
        if (attribute.attributeType != ProductAttributeType.Color && attribute.attributeType != ProductAttributeType.Size) {
            return
        }
        // A null selection counts as empty. For example, 2 colours and 3 sizes give 6 rows, and 2
        // colours with no size give none.
        syncColorSize(AttributeSession.selectColorAttr.orEmpty().map { it.attributeValue },
            AttributeSession.selectSizeAttr.orEmpty().map { it.attributeValue })
        // Refreshed only after the rows are rebuilt, because their views are drawn from
        // selectValue.
        findTargetHandler(ProductAttributeType.SpecificationPrice)?.updateView()
        findTargetHandler(ProductAttributeType.Number)?.updateView()
    }

    /**
     * The unit's name shows in the price tables and the price ranges.
     */
    fun updateWhenUnitChanged() {
        findTargetHandler(ProductAttributeType.PriceRange)?.updateView()
        findTargetHandler(ProductAttributeType.SpecificationPrice)?.updateView()
        findTargetHandler(ProductAttributeType.Number)?.updateView()
    }

    /**
     * An attribute that relies on the changed one is required while every value it relies on is
     * among the values that make it required.
     */
    fun updateWhenRelyConditionChanged(handler: BaseProductAttributeHandler, code: Int) {
        val type = handler.productAttribute.attributeType
        for (attribute in attributes) {
            // Only attributes that list the changed type are touched. Example: if X relies on A
            // (codes 1, 2) and B (code 3), and B's currentCode is already 3, then A changing to 2
            // makes X required, and A changing to 5 makes it optional.
            val relies = attribute.relyAttributeTypes ?: continue
            val rely = relies.firstOrNull { it.productAttributeType == type } ?: continue
            // The code is stored on the rely entry, so a later change of another attribute still
            // sees it.
            rely.currentCode = code
            attribute.data.required = relies.all { it.relatedCodes.contains(it.currentCode) }
        }
    }

    private fun defaultValues(type: ProductAttributeType): List<AttributeValue> {
        // With no attribute of that type the list is empty, and so are the tables at the start.
        val attribute = attributes.firstOrNull { it.attributeType == type } ?: return emptyList()
        return ProductColorSizeHelper.defElementAttr(attribute).orEmpty()
    }

    /**
     * Values already typed for a pair are kept; new pairs start empty.
     */
    private fun syncColorSize(colors: List<AttributeValue>, sizes: List<AttributeValue>) {
        // Each of the two attributes gets its own list, colour first. Colours [red, blue] and
        // sizes [S, M] give red/S, red/M, blue/S, blue/M.
        attributes.filter { it.attributeType == ProductAttributeType.SpecificationPrice || it.attributeType == ProductAttributeType.Number }
            .forEach { sku ->
                val old = (sku.data.selectValue as? List<*>).orEmpty().filterIsInstance<ColorSizeValue>()
                sku.data.selectValue = colors.flatMap { color ->
                    sizes.map { size ->
                        old.firstOrNull { it.colorId == color.valueID && it.sizeId == size.valueID }
                            ?: ColorSizeValue(color.valueID ?: 0, color.value, size.valueID ?: 0, size.value, null)
                    }
                }
            }
    }

    private fun openDescription() {
        val intent = Intent(this, TemplatePreviewActivity::class.java)
        intent.putExtra(TemplatePreviewActivity.VIEW_URL, descriptionUrl)
        // The raw "entry_type" key carries ENTRY_PREVIEW_PRODUCT's number, 3.
        intent.putExtra("entry_type", TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The second-level screen writes the choice into AttributeSession and closes.
        val type = when (requestCode) {
            // resultCode is not checked, so the handler is refreshed even when the second-level
            // screen was left without a choice. Other request codes return before any refresh.
            AttributeSession.RequestCodeForAttr -> ProductAttributeType.ProductAttributes
            AttributeSession.RequestCodeForAddr -> ProductAttributeType.ShippingAddress
            AttributeSession.RequestCodeForUnit -> ProductAttributeType.Unit
            AttributeSession.RequestCodeForShipFee -> ProductAttributeType.ShippingFee
            else -> return
        }
        findTargetHandler(type)?.updateView()
    }

    override fun onCreateResult(response: ProductCreateResponse?) {
        // The listener hears of the success before the screen closes; a null config or listener
        // skips it. The response is not read.
        ProductManager.config?.productListener?.actionState(true)
        finish()
    }

    override fun onSaveResult(response: BaseResponse<*>?) {
        ToastUtils.showShort(this, R.string.product_draft_saved)
    }

    override fun onAutoSaveResult(response: BaseResponse<*>?, hasPreview: Boolean) {
        if (hasPreview) {
            // A missing response or data passes null.
            ProductManager.config?.productListener?.loadWebUrl(response?.data?.toString())
        }
    }

    override fun onBackPressed() {
        // Back first closes the input bar and only then leaves the screen.
        if (rlInput.visibility == View.VISIBLE) {
            setInputViewEnable(false)
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both sessions are reached statically and outlive the activity, so they are cleared here
        // so this product's choices don't carry over.
        CreateProductSession.getInstance().clear()
        AttributeSession.clear()
    }
}
