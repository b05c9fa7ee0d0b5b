/*
 * Builds the color or size attribute row on the create-product screen and keeps AttributeSession
 * in step with it. addColorSizeView reloads the session's full and selected lists for one type
 * from the attribute's first element, inflates an AttributeShowView that shows the selected values
 * plus a trailing add button, and routes every button click to showDialog. showDialog lets the
 * user pick from the full list. On completion it rewrites the session selection, the row's buttons
 * and the attribute's select values, then notifies the hosting activity.
 */
package com.zennelia.moudle.product.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zennelia.application.StringConverter;
import com.zennelia.domain.model.ProductAttribute;
import com.zennelia.domain.response.AttributeValue;
import com.zennelia.domain.response.ElementItem;
import com.zennelia.moudle.product.R;
import com.zennelia.moudle.product.create.convert.ProductColorSize;
import com.zennelia.moudle.product.create.session.AttributeSession;
import com.zennelia.moudle.product.helper.AttributeSelectorUtils;
import com.zennelia.moudle.widget.AttributeSelectorDialog;
import com.zennelia.moudle.widget.AttributeShowView;
import com.zennelia.moudle.widget.ButtonWrapper;
import com.solriro.zennelia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * 尺寸颜色帮助类
 */
public class ProductColorSizeHelper {
    /**
     * Input type codes that choose which pair of session lists is used; any other value makes
     * addColorSizeView throw IllegalArgumentException before the session is touched.
     */
    public static final int ColorType = 100;
    public static final int SizeType = 101;
    /**
     * Replaces both session lists for the given type with what the attribute currently holds, so
     * calling it again for the same type discards the earlier session contents for that type.
     */
    public static View addColorSizeView(final int inputType, final Context mContext, final ProductAttribute attribute, final StringConverter stringConverter) {
        // The type is validated here, so the later if/else pairs only ever see ColorType or
        // SizeType and the bare else branches mean SizeType.
        if (inputType == ColorType) {
            AttributeSession.getAllColorAttr().clear();
        } else if (inputType == SizeType) {
            AttributeSession.getAllSizeAttr().clear();
        } else {
            throw new IllegalArgumentException("非法参数");
        }

        // Null when the attribute has no elements, in which case the full list for this type stays
        // empty.
        List<AttributeValue> allElementAttr = allElementAttr(attribute);
        if (allElementAttr != null) {
            for (AttributeValue sizeAttr : allElementAttr) {
                if (inputType == ColorType) {
                    AttributeSession.getAllColorAttr().add(new ProductColorSize(sizeAttr, sizeAttr.getValue(), false));
                } else if (inputType == SizeType) {
                    AttributeSession.getAllSizeAttr().add(new ProductColorSize(sizeAttr, sizeAttr.getValue(), false));
                }
            }
        }

        if (inputType == ColorType) {
            AttributeSession.getSelectColorAttr().clear();
        } else if (inputType == SizeType) {
            AttributeSession.getSelectSizeAttr().clear();
        }

        // Preset selections come from the first element's select values, matched by value ID in
        // defElementAttr; null leaves the selection empty.
        List<AttributeValue> defAttrs = defElementAttr(attribute);
        if (defAttrs != null) {
            for (AttributeValue sizeAttr : defAttrs) {
                if (inputType == ColorType) {
                    AttributeSession.getSelectColorAttr().add(new ProductColorSize(sizeAttr, sizeAttr.getValue(), false));
                } else if (inputType == SizeType) {
                    AttributeSession.getSelectSizeAttr().add(new ProductColorSize(sizeAttr, sizeAttr.getValue(), false));
                }
            }
        }

        List buttonWrappers;
        // The row shows only the current selection: the selected list is passed as both arguments,
        // whereas showDialog passes the full list first.
        if (inputType == ColorType) {
            buttonWrappers = AttributeSelectorUtils.attributesToWrappers(
                    AttributeSession.getSelectColorAttr(),
                    AttributeSession.getSelectColorAttr());
        } else {
            buttonWrappers = AttributeSelectorUtils.attributesToWrappers(
                    AttributeSession.getSelectSizeAttr(),
                    AttributeSession.getSelectSizeAttr());
        }

        // -3 marks the "add" button
        buttonWrappers.add(ButtonWrapper.of(-3,"+"));

        // Inflated with a null parent, so the caller must add the returned view to a container
        // itself.
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_product_color_view, null);
        final AttributeShowView asvProductColor = inflate.findViewById(R.id.asv_product_color);
        asvProductColor.setTitle(ProductAttributeFactoryKt.titleName(attribute.getData().getRequired(), attribute.getData().getName()));
        asvProductColor.setStringConverter(stringConverter);

        // Colors are laid out three per row and sizes five per row.
        if (inputType == ColorType) {
            asvProductColor.setSpanCount(3);
        } else {
            asvProductColor.setSpanCount(5);
        }

        asvProductColor.setButtonWrappers(buttonWrappers);
        // Every button, the add button included, opens the same dialog; the clicked wrapper is not
        // used.
        asvProductColor.setOnButtonWrapperClickListener(new AttributeShowView.OnButtonWrapperClickListener() {
            @Override
            public void onClick(ButtonWrapper wrapper) {
                // Access type 1 skips the dialog's empty-selection guard, which only applies to
                // type 2, so the user may deselect every value.
                final int finalMAccessProductType = 1;
                // The session lists are looked up at click time, so each dialog starts from
                // whatever the session holds then, including choices from earlier dialogs.
                showDialog(mContext, inputType, attribute, asvProductColor, finalMAccessProductType, stringConverter,
                        (inputType == ColorType) ? AttributeSession.getAllColorAttr() : AttributeSession.getAllSizeAttr(),
                        (inputType == ColorType) ? AttributeSession.getSelectColorAttr() : AttributeSession.getSelectSizeAttr());
            }
        });
        return inflate;
    }

    /**
     * Opens a single-group selector over allProductSize with selectedProductSize pre-marked;
     * mContext must be a CreateProductActivity, because the completion handler casts it to notify
     * the screen.
     */
    public static void showDialog(final Context mContext,
                                   final int inputType,
                                   final ProductAttribute attribute,
                                   final AttributeShowView asvProductColor,
                                   final int mAccessProductType,
                                   final StringConverter stringConverter, final List<ProductColorSize> allProductSize, List<ProductColorSize> selectedProductSize) {
        final AttributeSelectorDialog dialog = new AttributeSelectorDialog(mContext);
        // A single map entry keyed by EMPTY_GROUP holds every button.
        Map data = new HashMap<>();
        data.put(AttributeSelectorDialog.EMPTY_GROUP, AttributeSelectorUtils.attributesToWrappers(allProductSize, selectedProductSize));
        dialog.setButtons(data)
                .setAttributeTitle(ProductAttributeFactoryKt.titleName(attribute.getData().getRequired(),attribute.getData().getName()))
                .setSectionNameConverter(stringConverter)
                .setUnitNameConverter(stringConverter)
                .setButtonRow(3)
                .setBtnCompletedListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -2 selects the chosen buttons
                        List<ButtonWrapper> newWrappers = dialog.getButtonWrappers(-2);
                        // With access type 2, an empty selection is refused with a short toast and
                        // the dialog stays open; every other type accepts it.
                        if (newWrappers.isEmpty() && mAccessProductType == 2) {
                            ToastUtils.showShort(mContext,"不可清空");
                            return;
                        }
                        // Appends the add-button marker so the row keeps a button for reopening
                        // the dialog.
                        newWrappers.add(ButtonWrapper.of(-3,null));
                        asvProductColor.setButtonWrappers(newWrappers);


                        // The session selection is replaced in place with the chosen items, so the
                        // next dialog opened from the row pre-marks this choice.
                        if (inputType == ColorType) {
                            AttributeSession.getSelectColorAttr().clear();
                            AttributeSession.getSelectColorAttr().addAll(dialog.getButtons(-2));
                        } else if (inputType == SizeType) {
                            AttributeSession.getSelectSizeAttr().clear();
                            AttributeSession.getSelectSizeAttr().addAll(dialog.getButtons(-2));
                        }
                        // Select values are rebuilt from each chosen item's AttributeValue in
                        // dialog order; a null button list sets them to null rather than to an
                        // empty list.
                        List<AttributeValue> selectValue = new ArrayList<>();
                        List<ProductColorSize> newSelAttrs = dialog.getButtons(-2);
                        if (newSelAttrs!= null) {
                            for (ProductColorSize newSelAttr : newSelAttrs) {
                                selectValue.add(newSelAttr.getAttributeValue());
                            }
                            attribute.getData().setSelectValue(selectValue);
                        } else {
                            attribute.getData().setSelectValue(null);
                        }
                        // The dialog is dismissed before the activity is told, and the activity
                        // receives the same attribute object that was just updated.
                        dialog.dismiss();
                        ((CreateProductActivity)mContext).updateWhenAttributeSelectorChanged(attribute);
                    }
                })
                .show();
    }

    /**
     * 获取默认的尺寸或颜色
     *
     * @param attribute
     */
    public static List<AttributeValue> defElementAttr(ProductAttribute attribute) {
        // Only the first element is read; any later elements are ignored.
        final List<ElementItem> elements = attribute.getData().getElement();
        if (elements != null && !elements.isEmpty()) {
            final ElementItem elementItem = elements.get(0);
            final List<AttributeValue> attrValues = elementItem.getAttrValues();
            // Each select value is treated as a pair whose second component is a value ID; the
            // first component is never read.
            final List<Pair<Long, Long>> selectValues = (List<Pair<Long, Long>>) elementItem.getSelectValue();
            final List<AttributeValue> selectedAttrValues = new ArrayList<>();
            // Null select values return null, while select values that match nothing return an
            // empty list.
            if (selectValues == null) {
                return null;
            }
            // Example: select values [(7, 12), (7, 30)] against attribute values with IDs 11 and
            // 12 give just the value with ID 12. Pairs with a null second part are skipped, and a
            // repeated ID adds the same value twice.
            for (Pair<Long, Long> selectValue : selectValues) {
                if (selectValue != null && selectValue.getSecond() != null) {
                    for (AttributeValue attrValue : attrValues) {
                        if (selectValue.getSecond().equals(attrValue.getValueID())) {
                            selectedAttrValues.add(attrValue);
                        }
                    }
                }
            }
            return selectedAttrValues;
        } else {
            return null;
        }
    }

    /**
     * 获得所有的尺寸或颜色
     *
     * @param attribute
     */
    public static List<AttributeValue> allElementAttr(final ProductAttribute attribute) {
        // Returns the first element's attribute values, or null when the element list is null or
        // empty.
        final List<ElementItem> element = attribute.getData().getElement();
        if(element!=null && element.size() > 0) {
            return element.get(0).getAttrValues();
        } else {
            return null;
        }

    }
}
