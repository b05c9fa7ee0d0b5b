/*
 * Loads, saves and lists receipt print templates for a shop through the user service, reporting
 * each result to the TemplateDetailView. dataSync fetches the current template for a shop and
 * printer type, and getTemplateType fetches the template types that can be chosen. onSaveClick
 * flattens a TemplateDetailBean and the edited title texts into request parameters and posts them.
 * The keys it sends depend on printerType: value 2 sends the larger set with JSON-encoded rows,
 * print rounds and shop QR codes, and any other value sends a smaller set. The from value is never
 * sent; it is handed back to onFinish unchanged.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ShopQrcode;
import net.zennelia.lib.core.bean.TemplateDetailBean;
import net.zennelia.lib.core.bean.TemplateDetailResponse;
import net.zennelia.lib.core.bean.TemplateType;
import net.zennelia.lib.core.bean.TemplateTypeResponse;

public class TemplateDetailPresenter extends BasePresenter<TemplateDetailPresenter.TemplateDetailView> {
    /**
     * shop_id and printer_type together select the template, and the info bean from the reply goes
     * to onSuccess.
     */
    public void dataSync(long shopId, int printerType) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("shop_id", shopId);
        builder.put("printer_type", printerType);
        Zennelia.getInstance()
                .user()
                .getTemplateDetail(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<TemplateDetailResponse>(getView()) {
                    @Override
                    public void onResponse(TemplateDetailResponse result) {
                        getView().onSuccess(result.getInfo());
                    }
                });
    }

    /**
     * title is sent as line1 and header as line2. titleBanner becomes the title key for word-type
     * titles when printerType is 2, and for every save with any other printerType.
     */
    public void onSaveClick(TemplateDetailBean detailBean, String title, String header,
                            long shopId, int printerType, List<ShopQrcode> shopQrcodeList, String titleBanner, int from) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("print_num", detailBean.getPrintNum());
        builder.put("line1", title);
        builder.put("line2", header);
        builder.put("shop_id", shopId);
        builder.put("printer_type", printerType);

        if (printerType == 2) {//110
            builder.put("custom_temple_optimize", "1");
            // List and object fields are turned into JSON strings with GsonUtils, so each one goes
            // out as a single parameter value.
            builder.put("print_num_name", GsonUtils.getInstance().beanToJson(detailBean.getPrintNumName()));
            builder.put("client_page_num", detailBean.getClientPageNum());
            builder.put("is_display_zero", detailBean.isDisplayZero());
            builder.put("is_display_debt", detailBean.isDisplayDebt());
            builder.put("receipt_debt_mode", detailBean.getReceiptDebtMode());
            builder.put("is_display_line", detailBean.isDisplayLine());
            builder.put("is_display_payment", detailBean.isDisplayPayment());
            builder.put("is_display_delivery", detailBean.isDisplayDelivery());
            builder.put("is_display_client_info", detailBean.isDisplayClientInfo());
            builder.put("is_display_pre_price", detailBean.isDisplayPrePrice());
            builder.put("is_display_goods_remark", detailBean.isDisplayGoodsRemark());
            builder.put("template_type", detailBean.getTemplateType());
            builder.put("products_row", GsonUtils.getInstance().beanToJson(detailBean.getProductsRow()));
            builder.put("unuse_products_row", GsonUtils.getInstance().beanToJson(detailBean.getUnuseProductsRow()));
            builder.put("print_rounds", GsonUtils.getInstance().beanToJson(detailBean.getPrintRounds()));
            // The flags from here to the end of this group are also passed through beanToJson, so
            // they go out in JSON text form, while the flags above are put directly.
            builder.put("is_display_goods_discount_total", GsonUtils.getInstance().beanToJson(detailBean.isDisplayGoodsDiscountTotal()));
            builder.put("is_display_upward_round", GsonUtils.getInstance().beanToJson(detailBean.isDisplayUpwardRound()));
            builder.put("is_display_doc_price_in_words", GsonUtils.getInstance().beanToJson(detailBean.isDisplayPriceInWords()));
            builder.put("is_display_item_ref_quantity", GsonUtils.getInstance().beanToJson(detailBean.isDisplayItemRefQuantity()));
            // A null list sends no shop_qrcode keys at all. A list shorter than three is padded
            // with empty ShopQrcode entries so that indexes 0 to 2 exist. For example, a list of
            // one gets entries added at 1, 2 and 3, ending with four. The padding is applied to
            // the caller's list itself.
            if (shopQrcodeList != null) {
                if (shopQrcodeList.size() < 3) {
                    int size = shopQrcodeList.size();
                    for (int i = size; i < 4; i++) {
                        shopQrcodeList.add(new ShopQrcode("", ""));
                    }
                }
                builder.put("shop_qrcode", GsonUtils.getInstance().beanToJson(shopQrcodeList.get(0)));
                builder.put("shop_qrcode_1", GsonUtils.getInstance().beanToJson(shopQrcodeList.get(1)));
                builder.put("shop_qrcode_2", GsonUtils.getInstance().beanToJson(shopQrcodeList.get(2)));
            }
            // A title type of "word" sends the edited banner text as the title, and any other type
            // sends the bean's stored title. equals is called on getTitleType, so the title type
            // must not be null.
            if (detailBean.getTitleType().equals("word")) {
                builder.put("title", titleBanner);
            } else {
                builder.put("title", detailBean.getTitle());
            }
            builder.put("title_type", detailBean.getTitleType());
            builder.put("title_pic", GsonUtils.getInstance().beanToJson(detailBean.getTitlePic()));

        } else {//80
            // Any printer type other than 2 takes this branch. It sends a smaller key set, and
            // always uses the banner text as the title.
            builder.put("is_display_debt", detailBean.isDisplayDebt());
            builder.put("receipt_debt_mode", detailBean.getReceiptDebtMode());
            builder.put("is_display_doc_price_in_words", GsonUtils.getInstance().beanToJson(detailBean.isDisplayPriceInWords()));
            builder.put("template_type", detailBean.getTemplateType());
            builder.put("is_display_line", detailBean.isDisplayLine());
            builder.put("is_display_delivery", detailBean.isDisplayDelivery());
            builder.put("is_display_client_info", detailBean.isDisplayClientInfo());
            builder.put("is_display_goods_remark", detailBean.isDisplayGoodsRemark());
            // The goods and SKU division-line flags are sent only in this branch.
            builder.put("is_display_goods_division_line", detailBean.isDisplayItemRefLine());
            builder.put("is_display_sku_division_line", detailBean.isDisplaySkuLine());
            builder.put("is_display_item_ref_quantity", detailBean.isDisplayItemRefQuantity());
            builder.put("title", titleBanner);
        }
        Zennelia.getInstance()
                .user()
                .setTemplateDetail(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response result) {
                        // from comes back to the view as given, next to the save response.
                        getView().onFinish(result, from);
                    }
                });
    }

    public void getTemplateType(int printerType) {
        ParamsBuilder builder = new ParamsBuilder();
        // Printer type 1 is sent as "80", and any other value, 2 included, is sent as "110".
        builder.put("printer_type", printerType == 1 ? "80" : "110");
        Zennelia.getInstance()
                .user()
                .getTemplateType(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<TemplateTypeResponse>(getView()) {
                    @Override
                    public void onResponse(TemplateTypeResponse result) {
                        getView().getTemplateType(result.getList());
                    }
                });
    }

    public interface TemplateDetailView extends IView {

        void onSuccess(TemplateDetailBean result);

        void onFinish(Response result, int from);

        void getTemplateType(List<TemplateType> result);
    }
}
