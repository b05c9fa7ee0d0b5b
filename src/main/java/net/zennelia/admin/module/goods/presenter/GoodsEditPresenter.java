/*
 * Runs the goods edit screen's server calls (get, add, update, colour save, item-ref check and
 * category sync) on RxUtils schedulers and hands each result to the attached GoodsEditView.
 * setGoodsInfo copies image-recognition results into a GoodsBean, pushes sizes, colours and images
 * to the view, then starts an m_category sync. getSections builds the ordered list of section ids
 * for the edit form from plugin flags and cached categories. It also records where the two bhb
 * rows begin, which getBhbCatItemPosition reports, so it is only meaningful after getSections has
 * run.
 */
package net.zennelia.admin.module.goods.presenter;

import android.net.Uri;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BrandBean;
import net.zennelia.lib.core.bean.CategoriesResponse;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.ColorResponse;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.GoodsInfoResponse;
import net.zennelia.lib.core.bean.IdentifyPicCreateData;
import net.zennelia.lib.core.bean.InfoBean;
import net.zennelia.lib.core.bean.MCategoryBean;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SeasonBean;
import net.zennelia.lib.core.bean.YearBean;

public class GoodsEditPresenter extends BasePresenter<GoodsEditPresenter.GoodsEditView> {
    /**
     * Index of section 12 in the list from the most recent getSections call that added it; -1
     * until then, and not reset when a later call leaves the section out.
     */
    private int bhbCatItemPosition = -1;

    /**
     * Wraps the single id into a params map and reuses goodsGet.
     */
    public void loadData(String id) {
        Map<String, String> params = new ParamsBuilder()
                .put("id", id)
                .build();
        goodsGet(params);
    }

    public void goodsGet(Map<String, String> params) {
        Zennelia.getInstance().goods().get(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsInfoResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsInfoResponse response) {
                        GoodsEditPresenter.this.getView().goodsGetResult(response);
                    }
                });
    }

    public void goodsAdd(Map<String, String> params) {
        Zennelia.getInstance().goods().add(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // Falls back to 1 when num_per_pack is missing or not an integer; "12"
                        // stores 12, while a null value makes parseInt throw and 1 is kept. The
                        // value is stored only after the server accepts the add.
                        int previousNumPerPack = 1;
                        try{
                            previousNumPerPack = Integer.parseInt(params.get("num_per_pack"));
                        }catch (Exception e){

                        }
                        DataManager.getInstance().setNewProductPacket(previousNumPerPack);
                        GoodsEditPresenter.this.getView().goodsAddResult(response);
                    }
                });
    }

    public void goodsUpdate(Map<String, String> params) {
        Zennelia.getInstance().goods().update(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        GoodsEditPresenter.this.getView().goodsUpdateResult(response);
                    }
                });
    }

    public void userSaveColor(Map<String, String> params) {
        Zennelia.getInstance().user().saveColor(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<ColorResponse>(getView()) {
                    @Override
                    public void onResponse(ColorResponse response) {
                        GoodsEditPresenter.this.getView().userSaveColorResult(response);
                    }
                });
    }

    /**
     * A success reports the item ref as not repeated. Only failure code 6020 reports it as
     * repeated; any other failure leaves the view without an answer.
     */
    public void checkItemRef(String itemRef, long groupId) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("goods_group_id", groupId);
        builder.put("item_ref", itemRef);
        Zennelia.getInstance().goods().checkItemRef(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        GoodsEditPresenter.this.getView().itemRefIsRepeat(false);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        if (code == 6020) {
                            GoodsEditPresenter.this.getView().itemRefIsRepeat(true);
                        }
                    }
                });
    }

    /**
     * Both arguments must be non-null. Category, season, brand and year are each copied only when
     * recognition returned them, so missing ones keep whatever the bean already held.
     */
    public void setGoodsInfo(GoodsBean goodsBean, IdentifyPicCreateData identifyPic) {
        goodsBean.setItemRef(identifyPic.getItemRef());
        goodsBean.setGoodsFrom(identifyPic.getGoodsFrom());
        goodsBean.setStcRecogniseId(identifyPic.getStcRecogniseId());
        goodsBean.setRemark_material(identifyPic.getMaterial());

        InfoBean mCategory = identifyPic.getMCat();
        if (identifyPic.getMCat() != null) {
            MCategoryBean mCategoryBean = new MCategoryBean();
            mCategoryBean.setId(mCategory.getId());
            mCategoryBean.setName(mCategory.getName());
            goodsBean.setMCategory(mCategoryBean);
            goodsBean.setMCatId(identifyPic.getMCat().getId());
        }
        /*设置季度*/
        InfoBean season = identifyPic.getSeason();
        if (season != null) {
            SeasonBean seasonBean = new SeasonBean();
            // The nested bean gets the id parsed to a long through strToLong, while the goods
            // bean's own id field below gets the raw string.
            seasonBean.setId(NumberFormatUtils.strToLong(season.getId()));
            seasonBean.setName(season.getName());
            goodsBean.setSeason(seasonBean);
            goodsBean.setSeason_id(identifyPic.getSeason().getId());
        }

        /*品牌*/
        InfoBean brand = identifyPic.getBrand();
        if (brand != null) {
            BrandBean brandBean = new BrandBean();
            brandBean.setId(NumberFormatUtils.strToLong(brand.getId()));
            brandBean.setName(brand.getName());
            goodsBean.setBrand(brandBean);
            goodsBean.setBrandId(brand.getId());
        }
        /*设置年份*/
        InfoBean year = identifyPic.getYear();
        if (year != null) {
            YearBean yearBean = new YearBean();
            yearBean.setId(NumberFormatUtils.strToLong(year.getId()));
            yearBean.setName(year.getName());
            goodsBean.setYear(yearBean);
            goodsBean.setYearId(year.getId());
        }

        // Sizes are always pushed, as an empty list when none were recognised, so the view's
        // previous sizes are replaced either way.
        List<String> sizeAttrList = identifyPic.getSizeArr();
        if (sizeAttrList != null && sizeAttrList.size() > 0) {
            getView().setSizes(sizeAttrList);
        } else {
            getView().setSizes(new ArrayList<>());
        }
        // Every recognised colour is added, and only the first is selected; for [red, blue], red
        // is added and selected, then blue is added.
        boolean isSelectColor = false;
        List<Color> colorAttrList = identifyPic.getColorArr();
        if (colorAttrList != null && colorAttrList.size() > 0) {
            for (Color colorAttr : colorAttrList) {
                getView().addColor(colorAttr);
                if (!isSelectColor) {
                    getView().setSelectColorId(colorAttr.id);
                    isSelectColor = true;
                }
            }
        }
        // Images are only pushed when a colour was selected, that is when at least one colour was
        // recognised.
        setStockFirstItemImage(identifyPic, isSelectColor);

        //同步m_category分类
        JsonArray array = new JsonArray();
        // The type parameter is the JSON text of a one-element array, ["m_category"].
        array.add("m_category");
        refreshCategory(array.toString());
    }

    /**
     * 图像识别后预设首图
     */
    public void setStockFirstItemImage(IdentifyPicCreateData identifyPic, boolean isSelectColor) {
        if (identifyPic == null)
            return;
        if (isSelectColor) {
            List<Uri> images = identifyPic.getImg();
            if (images != null && images.size() > 0)
                getView().onPhotoReceiver(images);
        }
    }

    /**
     * 刷新分类
     */
    public void refreshCategory(String type) {
        // On success the synced categories are stored through DataManager. Failures are handled by
        // the callback base class, not by this method.
        Map<String, String> params = new ParamsBuilder().put("type", type).build();
        Zennelia.getInstance().user().syncCategories(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<CategoriesResponse>(getView()) {
                    @Override
                    public void onResponse(CategoriesResponse response) {
                        DataManager.getInstance().onCategoriesSync(response.getAttrMap(), response.getList(), response.getAttrAlias());
                    }
                });
    }

    /**
     * Adds section ids in display order. Ids 0, 1, 18, 7, 20, 15, 16 and 17 are always present.
     * The others depend on plugin flags, edit mode or non-empty cached categories.
     */
    public List<Integer> getSections(boolean inNewMod, boolean editEnable) {
        List<Integer> sectionPos = new ArrayList<>();
        sectionPos.add(0);//产品名称
        sectionPos.add(1);//货号
        {
            // In new mode section 2 needs plugin 132 and purchasing enabled. Otherwise it also
            // needs plugin 201 to be off.
            boolean showAddStock = inNewMod ?
                    (DataManager.getInstance().isPluginEnable(132) && DataManager.getInstance().getEnvironment().purchaseEnable()) : (!DataManager.getInstance().isPluginEnable(201) && DataManager.getInstance().isPluginEnable(132) && DataManager.getInstance().getEnvironment().purchaseEnable());
            if (showAddStock) {
                sectionPos.add(2);
            }
        }
        sectionPos.add(18);//分组商品
        if (editEnable) {
            sectionPos.add(3);//条形码
        }
        if (DataManager.getInstance().isPluginEnable(209) && editEnable) {
            sectionPos.add(21);
        }
        if (DataManager.getInstance().isPluginEnable(149))
            sectionPos.add(4);
        if (DataManager.getInstance().isPluginEnable(217))
            sectionPos.add(22);
        if (DataManager.getInstance().isPluginEnable(109))
            sectionPos.add(5);
        if (DataManager.getInstance().isPluginEnable(110))
            sectionPos.add(6);
        sectionPos.add(7);//分类
        // The fabric section needs both a non-empty m_category cache and plugin 199.
        if (!DataManager.getInstance().getCategories("m_category").isEmpty() && DataManager.getInstance().isPluginEnable(199)) {//面料
            sectionPos.add(19);
        }
        sectionPos.add(20);//颜色
        if (!DataManager.getInstance().getCategories("brand").isEmpty())
            sectionPos.add(8);//品牌
        if (!DataManager.getInstance().getCategories("year").isEmpty())
            sectionPos.add(9);//年份
        if (!DataManager.getInstance().getCategories("season").isEmpty())
            sectionPos.add(10);//季节
        if (DataManager.getInstance().isPluginEnable(123))
            sectionPos.add(11);//产品面料

        //只要开通微信商城渠道，分类与上架,不管上下架都展示
        if (DataManager.getInstance().isPluginEnable(128) && (DataManager.getInstance().isRealWXshowEnable() || DataManager.getInstance().isPluginEnable(191))) {
            // The index is taken before adding, so it points at section 12. If 14 ids are already
            // in the list, 12 lands at index 14 and 13 at index 15.
            bhbCatItemPosition = sectionPos.size();
            sectionPos.add(12);//办好宝分类
            sectionPos.add(13);//办好宝上架/回收站
        }
        sectionPos.add(15);//附加信息
        sectionPos.add(16);//备注
        sectionPos.add(17);
        if (DataManager.getInstance().isPluginEnable(136))//扩展信息
            sectionPos.add(14);//商检证书
        return sectionPos;
    }

    public int getBhbCatItemPosition() {
        return bhbCatItemPosition;
    }

    /**
     * Callbacks the presenter uses to deliver request results and recognition data to the screen.
     */
    public interface GoodsEditView extends IView {
        void goodsGetResult(GoodsInfoResponse response);

        void goodsAddResult(Response response);

        void goodsUpdateResult(Response response);

        void userSaveColorResult(ColorResponse colorResponse);

        void itemRefIsRepeat(boolean isExist);

        void setSelectColorId(long colorId);

        void addColor(Color color);

        void onPhotoReceiver(List<Uri> imageUris);

        void setSizes(List<String> sizes);
    }

}
