/*
 * Holds the state of one product edit as a process-wide singleton. getProductAttributes turns a
 * server attribute response into ProductAttribute rows and snapshots the response's flat bean into
 * sourceMap and requestMap. addProduct or saveSketch later rebuild requestMap from that snapshot
 * plus the user's selected values, then send it with the default params and the configured
 * category and goods ids. getProductAttributes must run before either submit, because
 * updateRequestMap throws while the maps are null, and clear puts the session back into that
 * state. The nested saleInfo and shippingInfo JSON strings are parsed, patched for each attribute
 * and written back as strings.
 */
package com.zennelia.application;

import android.text.TextUtils;

import com.zennelia.ProductManagerKt;
import com.zennelia.domain.model.ProductAttribute;
import com.zennelia.domain.model.ProductAttributeKt;
import com.zennelia.domain.model.ProductAttributeType;
import com.zennelia.domain.model.ProductInputType;
import com.zennelia.domain.model.RelyTypeCode;
import com.zennelia.domain.response.AttributeItem;
import com.zennelia.domain.response.AttributeValue;
import com.zennelia.domain.response.BaseResponse;
import com.zennelia.domain.response.ColorSizeValue;
import com.zennelia.domain.response.ElementItem;
import com.zennelia.domain.response.PriceRangeValue;
import com.zennelia.domain.response.ProductAttributeResponse;
import com.zennelia.domain.response.ProductCreateResponse;
import com.zennelia.domain.response.RelyItem;
import com.zennelia.domainImpl.http.ParamsBuilder;
import com.zennelia.moudle.product.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.solriro.zennelia.common.utils.L;
import com.solriro.zennelia.common.utils.StringUtils;
import com.solriro.zennelia.common.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

public class CreateProductSession {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CreateProductSession instance;
    /**
     * 原始json
     */
    private Map<String, String> sourceMap;

    /**
     * 待发送json
     */
    private Map<String, String> requestMap;

    private CreateProductSession() {

    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static CreateProductSession getInstance() {
        if (instance == null) {
            synchronized (CreateProductSession.class) {
                if (instance == null) {
                    instance = new CreateProductSession();
                }
            }
        }
        return instance;
    }

    /**
     * Read from the product config on every call rather than cached, so a config installed later
     * is picked up.
     */
    private Map<String, String> getDefParams() {
        return ProductManagerKt.productConfig().getDefParams();
    }

    /**
     * Returns null instead of an Observable when a required row fails validation, after a toast
     * has already been shown, so callers must check for null before subscribing. Throws
     * IllegalArgumentException when attributes have not been loaded or clear has run.
     */
    public Observable<ProductCreateResponse> addProduct(List<ProductAttribute> dataList) {
        if (!updateRequestMap(true, dataList)) {
            return null;
        }
        Map<String, String> params = new ParamsBuilder()
                .put(getDefParams())
                .put(requestMap)
                .put("category_id", ProductManagerKt.productConfig().getCategoryId())
                .put("goods_id", ProductManagerKt.productConfig().getProductId())
                .build();
        L.json("addProduct", JsonUtils.toJson(params));
        return ApplicationServiceManager.getProductService().createProduct(params);
    }

    /**
     * Passes filterInvalid as false, so no required check runs and no toast appears. The ignored
     * result can only be true on this path, because updateRequestMap returns false only from a
     * required check.
     */
    public Observable<BaseResponse<JsonElement>> saveSketch(List<ProductAttribute> dataList) {
        updateRequestMap(false, dataList);
        Map<String, String> params = new ParamsBuilder()
                .put(getDefParams())
                .put(requestMap)
                .put("category_id", ProductManagerKt.productConfig().getCategoryId())
                .put("goods_id", ProductManagerKt.productConfig().getProductId())
                .build();
        L.json("addProduct", JsonUtils.toJson(params));
        return ApplicationServiceManager.getProductService().saveProduct(params);
    }

    /**
     * 以原json为基础，写入当前选择的值
     *
     * @return true: 通过验证 false: 必填项校验未通过
     */
    private boolean updateRequestMap(boolean filterInvalid, List<ProductAttribute> dataList) {
        // Both maps exist only between getProductAttributes and clear, so this is the guard for
        // calling a submit outside that window.
        if (requestMap == null || sourceMap == null || dataList == null) {
            throw new IllegalArgumentException("empty request bean key!");
        }
        // Every call starts again from the untouched server snapshot. A row whose selection is now
        // null is therefore sent with its original server value, not with a value written by an
        // earlier call.
        requestMap.clear();
        requestMap.putAll(sourceMap);

        //step1
        List<ProductAttribute> saleDataList = new ArrayList<>();
        List<ProductAttribute> shipDataList = new ArrayList<>();
        ProductAttribute dataBean;
        AttributeItem item;
        // Sorts rows by page. First-page rows are validated and written straight into requestMap
        // now. Sale and shipping rows are collected and written later into their nested JSON
        // objects. Rows on any other page are ignored.
        for (int i = 0; i < dataList.size(); i++) {
            dataBean = dataList.get(i);
            if (dataBean == null) {
                continue;
            }
            item = dataBean.getData();
            // Rows with no selected value are dropped here, before any required check, so they
            // never reach checkRequired in any of the three steps.
            if (item.getSelectValue() == null) {
                continue;
            }
            if (dataBean.getTargetPager() == ProductAttributeKt.PagerFirst) {//basicInfo
                // Validation stops at the first failing row and returns false. requestMap is then
                // left partly updated, but the next call clears and refills it.
                if (filterInvalid && !checkRequired(dataBean)) {
                    return false;
                }
                // Array-typed values are serialised to a JSON array string. Everything else uses
                // toString, so a Long 12 becomes "12".
                if (dataBean.getTargetDataType() == ProductAttributeKt.DataTypeArray) {
                    @SuppressWarnings("unchecked")
                    List<AttributeValue> value = (List<AttributeValue>) item.getSelectValue();
                    requestMap.put(dataBean.getTargetKey(), JsonUtils.getGson().toJson(value));
                } else {
                    requestMap.put(dataBean.getTargetKey(), item.getSelectValue().toString());
                }
            } else if (dataBean.getTargetPager() == ProductAttributeKt.PagerSecond) {//saleInfo
                saleDataList.add(dataBean);
            } else if (dataBean.getTargetPager() == ProductAttributeKt.PagerThird) {//shippingInfo
                shipDataList.add(dataBean);
            }
        }

        //step2
        JsonObject saleInfo = JsonUtils.fromJson(requestMap.get("saleInfo"), JsonObject.class);
        if (saleInfo != null && !saleInfo.isJsonNull() && !saleDataList.isEmpty()) {
            for (int i = 0; i < saleDataList.size(); i++) {
                dataBean = saleDataList.get(i);
                if (filterInvalid && !checkRequired(dataBean)) {
                    return false;
                }

                item = dataBean.getData();

                saleInfo.remove(dataBean.getTargetKey());
                //sku特殊化逻辑 规格价格 销售数量
                if (dataBean.getAttributeType() == ProductAttributeType.SpecificationPrice || dataBean.getAttributeType() == ProductAttributeType.Number) {
                    @SuppressWarnings("unchecked")
                    List<ColorSizeValue> value = (List<ColorSizeValue>) item.getSelectValue();
                    for (ColorSizeValue colorSizeValue : value) {
                        if (StringUtils.isEmpty(colorSizeValue.getAmountOnSale())) {
                            colorSizeValue.setAmountOnSale("0");
                        }
                        if (StringUtils.isEmpty(colorSizeValue.getRetailPrice())) {
                            colorSizeValue.setRetailPrice("0");
                        }
                        if (StringUtils.isEmpty(colorSizeValue.getPrice())) {
                            colorSizeValue.setPrice("0");
                        }
                    }
                    saleInfo.add(dataBean.getTargetKey(), JsonUtils.getGson().toJsonTree(value));
                } else if (dataBean.getAttributeType() == ProductAttributeType.PriceRange) {//价格范围
                    @SuppressWarnings("unchecked")
                    List<PriceRangeValue> list = (List<PriceRangeValue>) item.getSelectValue();
                    saleInfo.add(dataBean.getTargetKey(), JsonUtils.getGson().toJsonTree(list));
                } else if (dataBean.getTargetDataType() == ProductAttributeKt.DataTypeArray) {//多选 AttributeValue
                    @SuppressWarnings("unchecked")
                    List<AttributeValue> list = (List<AttributeValue>) item.getSelectValue();
                    saleInfo.add(dataBean.getTargetKey(), JsonUtils.getGson().toJsonTree(list));
                } else {
                    // Scalar sale values are stored as JSON strings, so a Long 3 is written as
                    // "3", not as the number 3.
                    saleInfo.addProperty(dataBean.getTargetKey(), item.getSelectValue().toString());
                }
            }
            //更新saleInfo json
            requestMap.put("saleInfo", JsonUtils.getGson().toJson(saleInfo));
        }

        //step3
        JsonObject shippingInfo = JsonUtils.fromJson(requestMap.get("shippingInfo"), JsonObject.class);
        if (shippingInfo != null && !shippingInfo.isJsonNull() && !shipDataList.isEmpty()) {
            for (int i = 0; i < shipDataList.size(); i++) {
                dataBean = shipDataList.get(i);
                if (filterInvalid && !checkRequired(dataBean)) {
                    return false;
                }
                item = dataBean.getData();
                shippingInfo.remove(dataBean.getTargetKey());
                shippingInfo.addProperty(dataBean.getTargetKey(), item.getSelectValue().toString());
            }
            //更新shippingInfo json
            requestMap.put("shippingInfo", JsonUtils.getGson().toJson(shippingInfo));
        }
        // Reached when every checked row passed, or when no row needed checking.
        return true;
    }

    /**
     * 验证数据为空的子项
     */
    private boolean checkRequired(ProductAttribute data) {
        // Rows not flagged required pass at once. The flag comes from the key table in
        // parseAttribute and may later be changed by parseDefaultAttribute.
        if (!data.getData().getRequired()) {
            return true;
        }
        // msg stays empty while the row passes. Any branch that sets it makes the method show a
        // toast and return false.
        String msg = "";
        AttributeItem item = data.getData();
        // A scalar row fails only when nothing is selected. The first element's input type then
        // decides whether the prompt asks the user to enter a value or to choose one.
        if (data.getTargetDataType() != ProductAttributeKt.DataTypeArray) {
            if (item.getSelectValue() == null) {
                ProductInputType inputType = ProductAttributeKt.getByType(item.getElement().get(0).getInputType());
                if (inputType == ProductInputType.InputNumber || (inputType == ProductInputType.InputText && TextUtils.isEmpty(item.getSelectValue().toString()))) {
                    msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_enter) + item.getName();
                } else {
                    msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_choose) + item.getName();
                }
            }
        } else {
            // For product attributes, the method collects the attribute IDs present in the
            // selection, then fails at the first required element whose ID is missing. A text
            // element fails only when its own value is also empty, so typed text passes without a
            // matching selection. For example, a required choice element with ID 7 and no selected
            // value with ID 7 produces the "please choose" prompt followed by its name.
            if (data.getAttributeType() == ProductAttributeType.ProductAttributes) {
                List<ElementItem> elements = item.getElement();
                //产品属性没有选项不是必填项，无论是否勾选都可以
                if (elements == null || elements.isEmpty()) {
                    return true;
                }
                @SuppressWarnings("unchecked")
                List<AttributeValue> selectValue = (List<AttributeValue>) item.getSelectValue();
                List<Long> attrIDs = new ArrayList<>();
                for (AttributeValue value : selectValue) {
                    if (value != null && value.getAttributeID() != null) {
                        attrIDs.add(value.getAttributeID());
                    }
                }
                for (ElementItem element : elements) {
                    //必填项没有填写具体属性
                    if (element.getRequired() && !attrIDs.contains(element.getAttrID())) {
                        ProductInputType inputType = ProductAttributeKt.getByType(element.getInputType());
                        if (inputType == ProductInputType.InputText) {
                            //输入框，没有填写具体属性值
                            if (TextUtils.isEmpty((CharSequence) element.getSelectValue())) {
                                msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_enter) + element.getName();
                                break;
                            }
                        } else {
                            //没有选择具体属性
                            msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_choose) + element.getName();
                            break;
                        }
                    }
                }
            } else if (data.getTargetDataType() == ProductAttributeKt.DataTypeArray && (item.getSelectValue() == null || ((List) item.getSelectValue()).isEmpty())) {
                if (data.getAttributeType() == ProductAttributeType.Color || data.getAttributeType() == ProductAttributeType.Size) { //颜色尺码sku子项
                    msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_choose) + item.getName();
                } else {
                    msg = ApplicationServiceManagerKt.Companion.getContext().getString(R.string.please_enter) + item.getName();
                }
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            //没有选择或是没有输入提示信息
            ToastUtils.showShort(ProductManagerKt.getProductContext(), msg);
            return false;
        }
        return true;
    }

    /**
     * Uses the same default params and ids as the submits but changes no session state. Its
     * response is what getProductAttributes consumes.
     */
    public Observable<ProductAttributeResponse> loadAttributes() {
        Map<String, String> params = new ParamsBuilder()
                .put(getDefParams())
                .put("category_id", ProductManagerKt.productConfig().getCategoryId())
                .put("goods_id", ProductManagerKt.productConfig().getProductId())
                .build();
        return ApplicationServiceManager.getProductService().getProductAttribute(params);
    }

    /**
     * Rows are added page by page (basic, then sale, then shipping), so the returned order follows
     * the pages. Defaults are filled from the bean next, and then both maps are replaced by new
     * ones, which drops any earlier session state.
     */
    public List<ProductAttribute> getProductAttributes(ProductAttributeResponse data) {
        List<ProductAttribute> list = new ArrayList<>();
        //step1 base info
        parseAttribute(ProductAttributeKt.PagerFirst, list, data.getData().getBasicInfo());
        //step2 sales info
        parseAttribute(ProductAttributeKt.PagerSecond, list, data.getData().getSaleInfo());
        //step3 shipping info
        parseAttribute(ProductAttributeKt.PagerThird, list, data.getData().getShippingInfo());
        //step4 default info
        parseDefaultAttribute(list, data.getData().getBean());
        //step5 request map
        Map<String, JsonElement> bean = data.getData().getBean();
        requestMap = new HashMap<>();
        sourceMap = new HashMap<>();
        JsonElement valueJson;
        String value;
        // Each top-level bean value is flattened to a string. JSON strings are unquoted, so "abc"
        // becomes abc. Numbers, booleans, objects, arrays and JSON null keep their JSON text, so
        // the nested saleInfo becomes an object string that updateRequestMap later parses, and
        // JSON null becomes "null".
        for (String key : bean.keySet()) {
            valueJson = bean.get(key);
            if (valueJson.isJsonNull() || !valueJson.isJsonPrimitive() || !valueJson.getAsJsonPrimitive().isString()) {
                value = valueJson.toString().replaceAll("\"", "\"");
            } else {
                value = valueJson.getAsJsonPrimitive().getAsString();
            }
            requestMap.put(key, value);
            // Both maps receive the same strings. sourceMap is never written after this, so it
            // serves as the reset base for every submit.
            sourceMap.put(key, value);
        }
        return list;
    }

    /**
     * 从默认数据中填充各配置项的选中值
     *
     * @param array bean json
     */
    private void parseDefaultAttribute(List<ProductAttribute> productAttributes, Map<String, JsonElement> array) {
        // Rows without elements are skipped and get no preselected value. First-page rows look up
        // their key at the top level of the bean; sale and shipping rows look inside the nested
        // saleInfo or shippingInfo object.
        for (ProductAttribute item : productAttributes) {
            AttributeItem item2 = item.getData();
            List<ElementItem> child = item2.getElement();
            if (child == null || child.isEmpty()) {
                continue;
            }
            JsonElement jsonElement = null;
            // A first-page key missing from the bean is skipped here. For the other pages,
            // JsonObject.get returns null for a missing key, and the null check below skips the
            // row.
            if (item.getTargetPager() == ProductAttributeKt.PagerFirst) {
                if (!array.containsKey(item.getTargetKey())) {
                    continue;
                }
                jsonElement = array.get(item.getTargetKey());
            } else if (item.getTargetPager() == ProductAttributeKt.PagerSecond) {
                jsonElement = ((JsonObject)array.get("saleInfo")).get(item.getTargetKey());
            } else if (item.getTargetPager() == ProductAttributeKt.PagerThird) {
                jsonElement = ((JsonObject)array.get("shippingInfo")).get(item.getTargetKey());
            }
            if (jsonElement != null && !jsonElement.isJsonNull()) {
                //-------------------------------必填联动规则begin------------------------------------
                List<RelyItem> relyList = child.get(0).getRelyAnd();
                if (relyList != null && !relyList.isEmpty()) {
                    JsonObject saleInfo = (JsonObject) array.get("saleInfo");
                    List<RelyTypeCode> codes = null;
                    for (RelyItem rely : relyList) {
                        if (rely != null && !TextUtils.isEmpty(rely.getRelyColumn()) && rely.getValueIfRequired() != null && !rely.getValueIfRequired().isEmpty()) {
                            JsonElement relyElement = saleInfo.get(rely.getRelyColumn());
                            if (relyElement == null || relyElement.isJsonNull()) {
                                continue;
                            }
                            // getAsInt needs the stored value to be a number or a numeric string.
                            int code = relyElement.getAsInt();
                            // codes is created as soon as one rule has a value, before the key
                            // lookup. The row therefore becomes required even when no code was
                            // added because the column is not in the key table.
                            if (codes == null) {
                                codes = new ArrayList<>();
                            }
                            Triple<ProductAttributeType, Integer, Boolean> info = getProductAttributeTypeByKey(rely.getRelyColumn());
                            if (info != null) {
                                codes.add(new RelyTypeCode(info.getFirst(), rely.getValueIfRequired(), code));
                            }
                        }
                    }
                    item.setRelyAttributeTypes(codes);
                    if (codes != null) {
                        item2.setRequired(true);
                    }
                }
                //-------------------------------必填联动规则end------------------------------------

                if (item.getTargetDataType() == ProductAttributeKt.DataTypeString) {
                    child.get(0).setSelectValue(jsonElement.getAsString());
                    item2.setSelectValue(jsonElement.getAsString());
                } else if (item.getTargetDataType() == ProductAttributeKt.DataTypeValue) {
                    for (ElementItem child2 : child) {
                        child2.setSelectValue(Arrays.asList(new Pair<>(child2.getAttrID(), jsonElement.getAsLong())));
                        item2.setSelectValue(jsonElement.getAsLong());
                    }
                } else if (item.getTargetDataType() == ProductAttributeKt.DataTypeDecimal) {
                    for (ElementItem child2 : child) {
                        child2.setSelectValue(Arrays.asList(new Pair<>(child2.getAttrID(), jsonElement.getAsBigDecimal())));
                        item2.setSelectValue(jsonElement.getAsBigDecimal());
                    }
                } else if (item.getAttributeType() == ProductAttributeType.SpecificationPrice || item.getAttributeType() == ProductAttributeType.Number) {//规格价格，销售信息里的独立key
                    List<ColorSizeValue> value = JsonUtils.fromJson(jsonElement, new TypeToken<List<ColorSizeValue>>(){}.getType());
                    item2.setSelectValue(value);
                } else if (item.getAttributeType() == ProductAttributeType.PriceRange) {//sku价格范围 特殊化
                    List<PriceRangeValue> list = JsonUtils.fromJson(jsonElement, new TypeToken<List<PriceRangeValue>>(){}.getType());
                    item2.setSelectValue(list);
                } else if (item.getTargetDataType() == ProductAttributeKt.DataTypeArray) {//多选，规格
                    List<AttributeValue> value = JsonUtils.fromJson(jsonElement, new TypeToken<List<AttributeValue>>(){}.getType());
                    item2.setSelectValue(value);

                    if (value == null || value.isEmpty()) {
                        continue;
                    }
                    //A.自定义属性 编辑模式 ex shoes
                    for (AttributeValue attrValues : value) {
                        if (attrValues != null && attrValues.getValueID() != null && attrValues.getValueID() <= 0) {
                            //找到属性下项的add
                            for (ElementItem elementItem : child) {
                                if (elementItem.getAttrID().equals(attrValues.getAttributeID())) {
                                    List<AttributeValue> attrValueList = elementItem.getAttrValues();
                                    if (attrValueList != null) {
                                        attrValueList.add(attrValues);
                                    } else {
                                        attrValueList = new ArrayList<>();
                                        attrValueList.add(attrValues);
                                        elementItem.setAttrValues(attrValueList);
                                    }
                                }
                            }
                        }
                    }
                    //B.记录列表已经选中的项
                    for (ElementItem elementItem : child) {
                        for (AttributeValue attrValues : value) {
                            if (attrValues != null && attrValues.getAttributeID() != null && elementItem.getAttrID() != null) {
                                if (attrValues.getAttributeID().equals(elementItem.getAttrID())) {
                                    if (elementItem.getSelectValue() == null) {
                                        List<Pair<Long, Long>> selectList = new ArrayList<>();
                                        selectList.add(new Pair<>(elementItem.getAttrID(), attrValues.getValueID()));
                                        elementItem.setSelectValue(selectList);
                                    } else {
                                        @SuppressWarnings("unchecked")
                                        List<Pair<Long, Long>> selectList = (List<Pair<Long, Long>>) elementItem.getSelectValue();
                                        selectList.add(new Pair<>(elementItem.getAttrID(), attrValues.getValueID()));
                                    }
                                }
                            }
                        }
                    }
                }
                // For non-array rows, the required flag is taken from the first element. This
                // replaces the key-table flag and any flag set by a dependency rule above.
                if (item.getTargetDataType() != ProductAttributeKt.DataTypeArray) {
                    item2.setRequired(child.get(0).getRequired());
                }
            }
        }
    }

    private void parseAttribute(int targetPage, List<ProductAttribute> container, List<AttributeItem> array) {
        // Only columns found in the key table become rows; any other column is dropped. The
        // table's required flag overwrites whatever the server sent for that item.
        for (AttributeItem data : array) {
            if (data == null) {
                continue;
            }
            String targetKey = data.getColumn();
            Triple<ProductAttributeType, Integer, Boolean> triple = getProductAttributeTypeByKey(targetKey);
            if (triple != null) {
                data.setRequired(triple.getThird());
                container.add(new ProductAttribute(triple.getFirst(), targetPage, data, data.getColumn(), triple.getSecond(), null));
            }
        }
    }

    /**
     * Maps a column key to its attribute type, data type and required flag. Empty or unknown keys
     * give null, which parseAttribute treats as unsupported and the dependency parsing skips.
     * Matching is case-sensitive, so "retailPrice" would not match "retailprice".
     */
    private Triple<ProductAttributeType, Integer, Boolean> getProductAttributeTypeByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        switch (key) {
            case  "bizType"://使用范围
                return new Triple<>(ProductAttributeType.ProductType, ProductAttributeKt.DataTypeValue, false);
            case  "retailprice"://零售价
                return new Triple<>(ProductAttributeType.RetailPrice, ProductAttributeKt.DataTypeString, false);
            case  "sendGoodsAddressId"://邮寄地址
                return new Triple<>(ProductAttributeType.ShippingAddress, ProductAttributeKt.DataTypeValue, false);
            case  "subject"://标题
                return new Triple<>(ProductAttributeType.MessageTitle, ProductAttributeKt.DataTypeString, false);
            case  "attributes"://产品属性
                return new Triple<>(ProductAttributeType.ProductAttributes, ProductAttributeKt.DataTypeArray, true);
            case  "color"://颜色
                return new Triple<>(ProductAttributeType.Color, ProductAttributeKt.DataTypeArray, true);
            case  "size"://尺码
                return new Triple<>(ProductAttributeType.Size, ProductAttributeKt.DataTypeArray, true);
            case  "supportOnlineTradeCopy"://经营方式
                return new Triple<>(ProductAttributeType.Online, ProductAttributeKt.DataTypeValue, true);
            case  "unitCopy"://计量单位
                return new Triple<>(ProductAttributeType.Unit, ProductAttributeKt.DataTypeValue, true);
            case  "quoteType"://报价类型
                return new Triple<>(ProductAttributeType.QuotationType, ProductAttributeKt.DataTypeValue, true);
            case  "priceRanges"://价格范围
                return new Triple<>(ProductAttributeType.PriceRange, ProductAttributeKt.DataTypeArray, true);
            case  "skuInfoSpecification"://规格价格
                return new Triple<>(ProductAttributeType.SpecificationPrice, ProductAttributeKt.DataTypeArray, true);
            case  "skuInfoCount"://销售数量
                return new Triple<>(ProductAttributeType.Number, ProductAttributeKt.DataTypeArray, true);
            default:
                break;
        }
        return null;
    }

    /**
     * 释放引用对象
     */
    public void clear() {
        // Once both maps are null, addProduct and saveSketch throw until getProductAttributes runs
        // again. The singleton instance itself remains.
        requestMap = null;
        sourceMap = null;
    }
}
