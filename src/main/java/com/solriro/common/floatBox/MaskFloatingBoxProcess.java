/*
 * A lazily created single instance that turns a MaskFloatConfigBuilder into a configured
 * FloatBoxView. initFloatBox takes the builder's config bean, or parses the built-in JSON when
 * none is given, and picks one FloatBoxBean by the builder's type. It passes that bean to the view
 * and installs a listener that forwards label taps to the caller. The JSON holds two maps,
 * client_floating_box with four entries and product_floating_box with one, which cover types 1 to
 * 5.
 */
package com.solriro.common.floatBox;

import com.solriro.common.floatBox.bean.FloatBoxBean;
import com.solriro.common.floatBox.bean.MaskFloatBean;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.util.Map;

public class MaskFloatingBoxProcess {

    private static MaskFloatingBoxProcess instance;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static MaskFloatingBoxProcess getInstance() {
        if (instance == null) {
            instance = new MaskFloatingBoxProcess();
        }
        return instance;
    }

    /**
     * Default config, parsed into MaskFloatBean when the builder has no bean; its two top-level
     * keys are read back through getClient_floating_box and getProduct_floating_box, and its entry
     * keys are the ones getFloatBoxBean looks up.
     */
    private String jsonStr = "{\n" +
            "    \"client_floating_box\": {\n" +
            "        \"binded_user\": {\n" +
            "            \"action_url\": \"https://web.example/mask-erp.html#/relation-yes\",\n" +
            "            \"default_scaling_state\": 1,\n" +
            "            \"hidden_btn_title\": \"隐藏\",\n" +
            "            \"hidden_btn_title_for_lang\": \"mask_hidden_btn_title\",\n" +
            "            \"icon\": \"http://images.example/app-resource/configuration_center/mask/bxgj_icon_binded_user.png\",\n" +
            "            \"show_hidden_btn\": 1,\n" +
            "            \"text\": \"已关联云店系统\",\n" +
            "            \"text_for_lang\": \"mask_binded_user_tips\"\n" +
            "        },\n" +
            "        \"detected_possible_user\": {\n" +
            "            \"action_url\": \"https://web.example/mask-erp.html#/relation-mn\",\n" +
            "            \"default_scaling_state\": 1,\n" +
            "            \"hidden_btn_title\": \"隐藏\",\n" +
            "            \"hidden_btn_title_for_lang\": \"mask_hidden_btn_title\",\n" +
            "            \"icon\": \"http://images.example/app-resource/configuration_center/mask/bxgj_icon_detected_possible.png\",\n" +
            "            \"show_hidden_btn\": 1,\n" +
            "            \"text\": \"他可能在用云店，点击邀请他与你联系\",\n" +
            "            \"text_for_lang\": \"mask_detected_maybe_possible_tips\"\n" +
            "        },\n" +
            "        \"undetected_client\": {\n" +
            "            \"action_url\": \"https://web.example/mask-erp.html#/relation-mn\",\n" +
            "            \"default_scaling_state\": 1,\n" +
            "            \"hidden_btn_title\": \"隐藏\",\n" +
            "            \"hidden_btn_title_for_lang\": \"mask_hidden_btn_title\",\n" +
            "            \"icon\": \"http://images.example/app-resource/configuration_center/mask/bxgj_icon_undetected.png\",\n" +
            "            \"show_hidden_btn\": 1,\n" +
            "            \"text\": \"推荐他/她用云店，一键导入进货单\",\n" +
            "            \"text_for_lang\": \"mask_undetected_client_tips\"\n" +
            "        },\n" +
            "        \"undetected_supplier\": {\n" +
            "            \"action_url\": \"https://web.example/mask-erp.html#/relation-mn\",\n" +
            "            \"default_scaling_state\": 1,\n" +
            "            \"hidden_btn_title\": \"隐藏\",\n" +
            "            \"hidden_btn_title_for_lang\": \"mask_hidden_btn_title\",\n" +
            "            \"icon\": \"http://images.example/app-resource/configuration_center/mask/bxgj_icon_undetected.png\",\n" +
            "            \"show_hidden_btn\": 1,\n" +
            "            \"text\": \"推荐他/她用云店，及时了解下游状态\",\n" +
            "            \"text_for_lang\": \"mask_undetected_supplier_tips\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"product_floating_box\": {\n" +
            "        \"product_downstream_state\": {\n" +
            "            \"action_url\": \"https://web.example/mask-erp.html#/ds-trace\",\n" +
            "            \"default_scaling_state\": 2,\n" +
            "            \"hidden_btn_title\": \"隐藏\",\n" +
            "            \"hidden_btn_title_for_lang\": \"mask_hidden_btn_title\",\n" +
            "            \"icon\": \"http://images.example/app-resource/configuration_center/mask/bxgj_icon_downstream_state.png\",\n" +
            "            \"show_hidden_btn\": 0,\n" +
            "            \"text\": \"查看下游状态\",\n" +
            "            \"text_for_lang\": \"mask_product_downstream_state\"\n" +
            "        }\n" +
            "    }\n" +
            "}";

    /**
     * Returns this so that calls can be chained; a null builder or a null view leaves everything
     * unchanged. The default JSON is parsed again on every call without a bean. An unmapped type
     * gives a null bean, which initBoxWithBusiness ignores, but the listener is still installed.
     */
    public MaskFloatingBoxProcess initFloatBox(MaskFloatConfigBuilder builder, MaskFloatingBoxListener listener){
        if(builder == null)
            return this;
        if(builder.getFloatBoxView() == null)
            return this;
        MaskFloatBean floatBean = builder.getMaskFloatBean();
        if(floatBean == null)
            floatBean = JsonUtils.fromJson(jsonStr,MaskFloatBean.class);

        FloatBoxBean floatBoxBean = getFloatBoxBean(floatBean,builder.getType());
        builder.getFloatBoxView().initBoxWithBusiness(floatBoxBean);
        builder.getFloatBoxView().setListener(new FloatBoxView.FloatViewListener() {
            @Override
            public void linkClick(String url) {
                // With a null caller listener, link taps are dropped.
                if(listener != null)
                    listener.actionUrlClick(url);
            }

            @Override
            public void hiddenButtonClick() {

            }
        });
        return this;
    }

    /**
     * Maps the type to a fixed key: types 1 to 4 look in the client map and type 5 in the product
     * map, so type 3 returns the undetected_client entry. Any other type returns null. floatBean
     * must not be null.
     */
    private FloatBoxBean getFloatBoxBean(MaskFloatBean floatBean,int type){
        FloatBoxBean floatBoxBean = null;
        //type {1:已关联，2：可能关联，3:未检测到关联商家，4:未检测到关联供应商,5:商品下游状态}
        switch (type){
            case 1:
                floatBoxBean = getRealFloatBoxBean(floatBean.getClient_floating_box(),"binded_user");
                break;
            case 2:
                floatBoxBean = getRealFloatBoxBean(floatBean.getClient_floating_box(),"detected_possible_user");
                break;
            case 3:
                floatBoxBean = getRealFloatBoxBean(floatBean.getClient_floating_box(),"undetected_client");
                break;
            case 4:
                floatBoxBean = getRealFloatBoxBean(floatBean.getClient_floating_box(),"undetected_supplier");
                break;
            case 5:
                floatBoxBean = getRealFloatBoxBean(floatBean.getProduct_floating_box(),"product_downstream_state");
                break;
        }
        return floatBoxBean;
    }

    /**
     * Returns null for a null map as well as for a missing key.
     */
    private FloatBoxBean getRealFloatBoxBean(Map<String,FloatBoxBean> map,String key){
        if(map == null)
            return null;

        return map.get(key);
    }

    /**
     * Callback on the caller's side that receives the action URL of the tapped label.
     */
    public interface MaskFloatingBoxListener{
        void actionUrlClick(String url);
    }
}
