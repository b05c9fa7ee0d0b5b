/*
 * Renders a goods editing form in a RecyclerView, one row per integer type code in the adapter's
 * list, with every row using one shared layout whose views are shown, hidden and filled per type.
 * getItemView reads the held GoodsBean to fill each row and attaches text watchers and switch
 * listeners that write edits straight back into that same bean. onItemClick forwards taps on
 * selector rows to the hosting GoodsEditActivity, which also hands out other rows' holders so the
 * shelf row (type 12) and the hot row (type 13) can keep their switches in step. Stock warning
 * settings are parsed on demand into a cached map and passed to a shop selection screen over
 * RxBus.
 */
package net.zennelia.admin.module.goods.adapter;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wansir.lib.logger.Logger;
import com.wansir.lib.ui.widget.IconTextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import com.zennelia.base.MRecyclerBaseAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.module.goods.StockWarning;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.TextWatcherEditText;
import net.zennelia.lib.core.bean.BrandBean;
import net.zennelia.lib.core.bean.CatInfoBean;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.MCategoryBean;
import net.zennelia.lib.core.bean.SeasonBean;
import net.zennelia.lib.core.bean.YearBean;

/**
 * List items are Integer row type codes; each code picks the labels, widgets and bindings of one
 * form row, and the same code serves as the view type.
 */
public class SectionAdapter extends MRecyclerBaseAdapter<Integer, SectionAdapter.SectionHolder> {

  /**
   * The bean that every row reads and every attached listener writes; listeners read this field
   * when they fire, so after setGoodsData, edits from already bound rows land in the new bean.
   */
  private GoodsBean goods;
  /**
   * The constructor's context cast to the activity, so construction throws ClassCastException for
   * any other context; it receives click callbacks and supplies other rows' holders.
   */
  private GoodsEditActivity goodsEditActivity;
  /**
   * Receives the trimmed, non-empty item ref after each edit of row type 0, unless isChange is
   * true.
   */
  private OnItemRefCheckListener onItemRefCheckListener;
  /**
   * Read only in row type 0's watcher: while true, item ref edits are still stored in the bean but
   * no check is requested.
   */
  private boolean isChange;
  /**
   * Replaced on every row type 0 edit and kept so the previous handler's pending colour update can
   * be cancelled first.
   */
  private Handler handler;

  @Override
  public int getLayoutId() {
    // One layout serves every row type; getItemView decides which of its views are visible.
    return R.layout.item_goods_info;
  }

  public SectionAdapter(Context context, List<Integer> list, GoodsBean goods,
    OnItemRefCheckListener onItemRefCheckListener) {
    super(context, list);
    this.goods = goods;
    this.goodsEditActivity = (GoodsEditActivity) context;
    this.onItemRefCheckListener = onItemRefCheckListener;
  }

  @Override
  public int getItemViewType(int position) {
    // The list value itself is the view type, so a list of [0, 4, 1] yields types 0, 4 and 1 at
    // positions 0, 1 and 2.
    return getList().get(position);
  }

  /**
   * 商品种类信息
   */
  @Override
  public void getItemView(final SectionHolder holder, Integer objects, int itemPosition) {
    //解决由于也复用造成的数据错乱问题
    holder.editText.removeAllTextChangedListener();
    //解决由于switch布局复用造成的显示错乱问题
    holder.switcher.setVisibility(GONE);
    // Holders are reused across row types, so the switch visibility, text size, switch enabled
    // state and specification block are reset before the type switch picks what this row needs.
    holder.editText.setTextSize(16);
    holder.switcher.setEnabled(true);
    holder.specificationsLayout.setVisibility(View.GONE);

    // Dispatches on the code at this position; a code without a case leaves the row with only the
    // resets above.
    switch (getItemViewType(itemPosition)) {
      // 商品编号
      case 0:
        holder.text1.setText(R.string.Option_Book_goodsNumber);
        holder.text2.setVisibility(GONE);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(VISIBLE);
        holder.editText.setHint(R.string.Login_Apply_required);
        holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        holder.arrow.setVisibility(GONE);
        // The text is set before the watcher is attached, and old watchers were removed above, so
        // filling the field from the bean neither writes back nor requests an item ref check.
        String typeRef = goods.getItemRef();
        if (typeRef != null) {
          holder.editText.setText(typeRef);
        } else {
          holder.editText.setText("");
        }
        holder.editText.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Each keystroke first resets the colour to black and clears the repeat flag, so the
            // check for the new text starts from not repeated.
            holder.editText.setTextColor(Color.BLACK);
            goods.setRepeatItemRef(false);
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(android.text.Editable s) {
            // The trimmed text is stored on every change, including an empty string.
            String itemRef = s.toString().trim();
            goods.setItemRef(itemRef);
            // Cancels the colour update still pending from the previous keystroke, so typing A
            // then B quickly leaves one update for AB, run one second after the B.
            if (handler != null) {
              handler.removeCallbacksAndMessages(null);
            }
            handler = new Handler();
            // A check is requested at once for non-empty text, but its outcome shows only through
            // the repeat flag read when the delayed runnable runs.
            if (!TextUtils.isEmpty(itemRef) && !isChange) {
              if (onItemRefCheckListener != null) {
                onItemRefCheckListener.onItemRefCheckListener(itemRef);
              }
            }
            // One second after the last edit the field turns red if the bean's repeat flag is set
            // by then, otherwise black.
            handler.postDelayed(new Runnable() {
              @Override public void run() {
                Logger.i("itemRefIsRepeat:" + goods.isRepeatItemRef() + " itemref:" + goods.getItemRef());
                if (goods.isRepeatItemRef()) {
                  holder.editText.setTextColor(Color.RED);
                } else {
                  holder.editText.setTextColor(Color.BLACK);
                }
              }
            },1000);
          }
        });
        holder.editText.setSelectAllOnFocus(false);
        int length = holder.editText.getText().toString().trim().length();
        // The cursor goes to the trimmed length, so for the text "ab " it lands at 2, before the
        // trailing space.
        holder.editText.setSelection(length);
        break;
      //售价
      case 1:
        // Plugin 135 decides whether the sale price row shows the A mark and the arrow; the row is
        // display only and taps go to onPriceClick.
        boolean priceControlOpen = DataManager.getInstance().isPluginEnable(135);
        holder.text1.setText(R.string.Producr_salePrice);
        holder.text2.setVisibility(VISIBLE);
        holder.text2.setHint(R.string.Login_Apply_required);
        holder.vipMark.setText("A");
        holder.editText.setVisibility(GONE);
        holder.vipMark.setVisibility(priceControlOpen ? VISIBLE : GONE);
        holder.arrow.setVisibility(priceControlOpen ? View.VISIBLE : View.GONE);

        String price = goods.getPrice();
        // A stored price is reformatted for display with the original price precision; a null
        // price shows empty so the hint appears.
        holder.text2.setText(price != null ? PrecisionStrategyHelper.stringToString(price, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true) : "");
        break;
      //进价
      case 2:
        holder.text1.setText(R.string.purchase_price);
        holder.text2.setVisibility(GONE);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(VISIBLE);
        holder.editText.setHint(R.string.Option_setting);
        // Selecting all on focus lets a new price replace the old one with a single entry.
        holder.editText.setSelectAllOnFocus(true);
        holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.arrow.setVisibility(GONE);
        String priceIn = goods.getPrice_in();
        // The value is set before EditControlHelper wraps the field and before the watcher is
        // attached, so the initial fill is not written back to the bean.
        holder.editText.setText(priceIn != null ? PrecisionStrategyHelper.stringToString(priceIn, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true) : "");
        EditControlHelper.editTextWrapper(false, true,
          holder.editText, PrecisionHelper.getCommonPrecision(15));
        holder.editText.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            // Empty input is ignored, so clearing the field keeps the last price_in in the bean
            // and in every SKU.
            if (!TextUtils.isEmpty(s.toString().trim())) {
              // The typed text passes through NumberFormatUtils.douToStr, and that one converted
              // string is used for both the bean and the SKUs.
              String douToStr = NumberFormatUtils.douToStr(s.toString().trim());
              goods.setPrice_in(douToStr);
              //商品的采购价有网店的在改变采购价的时候 sku里的采购价格也应该做相应的改变
              JsonElement skuEs = goods.getSku();
              // Every object in the bean's sku array gets the same price_in, edited in place in
              // the bean's JSON; goods without sku data only update the bean field.
              if (skuEs != null) {
                JsonArray asJsonArray = skuEs.getAsJsonArray();
                for (JsonElement element : asJsonArray) {
                  element.getAsJsonObject().addProperty("price_in", douToStr);
                }
              }
            }
          }
        });
        holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            String priceIn = editText.getText().toString();
            // When focus leaves with non-empty text, the text is reformatted to the display
            // precision; that setText fires the watcher again, which writes the reformatted value
            // back.
            if (!hasFocus && !TextUtils.isEmpty(priceIn)) {
              editText.setText(PrecisionStrategyHelper.stringToString(priceIn, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
            }
          }
        });
        break;
      //包装数
      case 3:
        String numPerPack = goods.getNum_per_pack();
        // The default goods unit setting picks the layout: "1" shows a read-only value with an
        // invisible arrow, "2" a tappable value with a visible arrow, "3" an editable number field
        // via showPackedNum.
        String goodsUnit = DataManager.getInstance().getEnvironment().getGoodsDefaultUnit();
        int value = -1;
        switch (goodsUnit) {
          case "1":
            value = 0;
            break;
          case "2":
            value = 1;
            break;
          case "3":
            value = 2;
            break;
          // Any other unit leaves value at -1, so none of the branches below sets up the row.
          default:
            break;
        }
        switch (value) {
          case 2:
            showPackedNum(holder, numPerPack);
            break;
          case 1:
            holder.text1.setText(R.string.Product_packAge);
            holder.text2.setVisibility(VISIBLE);
            holder.vipMark.setVisibility(GONE);
            holder.text2.setHint(R.string.NoSelect);
            holder.editText.setVisibility(GONE);
            holder.arrow.setVisibility(VISIBLE);
            holder.text2.setText(numPerPack != null ? numPerPack : "");
            break;
          case 0:
            holder.text1.setText(R.string.Product_packAge);
            holder.text2.setVisibility(VISIBLE);
            holder.vipMark.setVisibility(GONE);
            holder.text2.setHint(R.string.NoSelect);
            holder.editText.setVisibility(GONE);
            // INVISIBLE keeps the arrow's space in the layout while hiding it, and onItemClick
            // does nothing for unit "1".
            holder.arrow.setVisibility(INVISIBLE);
            holder.text2.setText(numPerPack != null ? numPerPack : "");
            break;
        }
        break;
      //品名
      case 4:
        holder.text1.setText(R.string.Option_name);
        holder.text2.setVisibility(GONE);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setHint(R.string.Option_setting);
        holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        holder.arrow.setVisibility(GONE);
        // Name edits are written back trimmed on every change.
        String text = goods.getName();
        holder.editText.setText(text != null ? text : "");
        holder.editText.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            goods.setName(s.toString().trim());

            Logger.e("NAME");
          }
        });
        break;
      //包装类型
      case 5:
        holder.text1.setText(R.string.Option_packingRatio);
        holder.text2.setVisibility(VISIBLE);
        holder.text2.setHint(R.string.NoSelect);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(VISIBLE);
        // Rows 5 and 6 are display only; a tap opens a picker through onCategoryClick with the
        // stored remark and the row's label.
        holder.itemView.setClickable(true);
        String remarkPackage = goods.getRemark_package();
        holder.text2.setText(remarkPackage != null ? remarkPackage : "");
        break;
      //材料
      case 6:
        holder.text1.setText(R.string.Option_Material);
        holder.text2.setVisibility(VISIBLE);
        holder.text2.setHint(R.string.NoSelect);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(VISIBLE);
        holder.itemView.setClickable(true);
        String text2 = goods.getRemark_material();
        holder.text2.setText(text2 != null ? text2 : "");
        break;
      //商品分类
      case 7:
        holder.text1.setText(R.string.Product_goodsCategory);
        holder.text2.setVisibility(VISIBLE);
        holder.text2.setHint(R.string.NoSelect);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.itemView.setClickable(true);
        CatInfoBean catInfo = goods.getCatInfo();
        holder.text2
          .setText(catInfo != null && catInfo.getName() != null ? catInfo.getName() : "");
        // A category whose name equals the not classified string is shown as empty, so the
        // NoSelect hint appears instead.
        if (holder.text2.getText().toString().equals(mContext.getString(R.string.Product_notClass))) {
          holder.text2.setText("");
        }
        break;
      //品牌
      case 8:
        // Titles for rows 8, 9 and 10 come from DataManager aliases keyed brand, year and season,
        // not from string resources.
        holder.text1.setText(DataManager.getInstance().getAlias("brand"));
        holder.text2.setVisibility(VISIBLE);
        holder.text2.setHint(R.string.NoSelect);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.itemView.setClickable(true);
        BrandBean brand = goods.getBrand();
        holder.text2
          .setText(brand != null && brand.getName() != null ? brand.getName() : "");
        break;
      //年份
      case 9:
        String year = DataManager.getInstance().getAlias("year");
        holder.text1.setText(year);
        holder.text2.setVisibility(VISIBLE);
        holder.text2.setHint(R.string.NoSelect);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.itemView.setClickable(true);
        YearBean yearBean = goods.getYear();
        holder.text2
          .setText(yearBean != null && yearBean.getName() != null ? yearBean.getName() : "");
        break;
      //季节
      case 10:
        String season = DataManager.getInstance().getAlias("season");
        holder.text1.setText(season);
        holder.text2.setVisibility(VISIBLE);
        holder.text2.setHint(R.string.NoSelect);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.itemView.setClickable(true);
        SeasonBean seasonBean = goods.getSeason();
        holder.text2
          .setText(seasonBean != null && seasonBean.getName() != null ? seasonBean.getName() : "");
        break;
      //备注
      case 11:
        holder.text1.setText(R.string.Order_remarked);
        holder.editText.setVisibility(VISIBLE);
        holder.editText.setHint(R.string.Option_setting);
        holder.text2.setVisibility(GONE);
        holder.vipMark.setVisibility(GONE);
        holder.arrow.setVisibility(GONE);
        holder.itemView.setClickable(true);
        // Only a non-null desc is written into the field; the watcher then stores each change
        // trimmed.
        String desc = goods.getDesc();
        if (desc != null) {
          holder.editText.setText(desc);
        }
        holder.editText.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            goods.setDesc(s.toString().trim());

            Logger.e("REMARK");
          }
        });
        break;
      //网店显示
      case 12:
        // Plugin 191 changes this row's title and decides whether it shows an on-shelf switch or a
        // client category selector.
        boolean openReplenish = DataManager.getInstance().isPluginEnable(191);
        holder.text1.setText(openReplenish ? mContext.getString(R.string.Buhuobao_canViewCate) : mContext.getString(R.string.Product_weixinShelves));
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        // In foreign builds the switch appears only with plugin 191; without the plugin the row
        // shows just its title.
        if (AppTypeUtils.isForeign()) {
          if (openReplenish) {
            holder.text1.setText(mContext.getString(R.string.Option_micro_store_up));
            holder.switcher.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.GONE);
            // The switch shows on shelf as the inverse of showUnshelf; checking writes status "1"
            // and unchecking writes "2".
            holder.switcher.setChecked(!goods.showUnshelf());
            holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goods.setStatus(isChecked ? "1" : "2");
                if (!isChecked) {
                  // The reverse rule: taking the goods off the shelf also turns off the hot switch
                  // of row 13. Hot is written "0" here too, so a hidden item never stays marked
                  // hot, even when row 13 is not bound.
                  goods.setHot("0");
                  // indexOf(13) finds the position of row type 13 in the list; when the activity
                  // returns no holder for it, only the bean is changed.
                  SectionHolder viewHolderBeanForPos = (SectionHolder) goodsEditActivity.getHolder(getList().indexOf(13));
                  if (viewHolderBeanForPos != null) {
                    viewHolderBeanForPos.switcher.setChecked(false);
                  }
                }
              }
            });
          }
        } else {
          if (openReplenish) {
            holder.text2.setVisibility(VISIBLE);
            holder.text2.setHint(R.string.Product_downShelf);
            holder.arrow.setVisibility(View.VISIBLE);
            holder.itemView.setClickable(true);
            // In domestic builds with plugin 191 the row lists the clientCat5 names joined by
            // commas, and a tap goes to onReplenishmentClick.
            String str = getClient5(goods);
            holder.text2
                    .setText(str);
            SectionHolder holder5 = (SectionHolder) goodsEditActivity.getHolder(getList().indexOf(13));
            if (holder5 != null) {
              // With no client categories, hot is forced to "0" and row 13's switch is unchecked
              // and disabled, otherwise re-enabled; this runs only when row 12 binds while row
              // 13's holder exists.
              if (TextUtils.isEmpty(str)) {
                goods.setHot("0");
                holder5.switcher.setChecked(false);
                holder5.switcher.setEnabled(false);
              } else {
                holder5.switcher.setEnabled(true);
              }
            }

          } else {
            // Domestic builds without plugin 191 use the same switch rules as the foreign branch
            // above.
            holder.switcher.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.GONE);
            holder.switcher.setChecked(!goods.showUnshelf());
            holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goods.setStatus(isChecked ? "1" : "2");
                if (!isChecked) {
                  goods.setHot("0");
                  SectionHolder viewHolderBeanForPos = (SectionHolder) goodsEditActivity.getHolder(getList().indexOf(13));
                  if (viewHolderBeanForPos != null) {
                    viewHolderBeanForPos.switcher.setChecked(false);
                  }
                }
              }
            });
          }
        }
        break;
      //特卖
      case 13:
        boolean openReplenish2 = DataManager.getInstance().isPluginEnable(191);
        holder.text1.setText(openReplenish2 ? mContext.getString(R.string.Option_buhuoBabyHot) : mContext.getString(R.string.Product_weixinHot));
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.switcher.setVisibility(View.VISIBLE);
        holder.arrow.setVisibility(View.GONE);
        String client5 = getClient5(goods);
        // Hot can be set only when the goods has at least one clientCat5 entry; with none, hot is
        // forced to "0" before showHot is read, so the switch shows off and disabled.
        if (TextUtils.isEmpty(client5)) {
          goods.setHot("0");
          holder.switcher.setEnabled(false);
        }else {
          holder.switcher.setEnabled(true);
        }
        holder.switcher.setChecked(goods.showHot());
        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            goods.setHot(isChecked ? "1" : "0");
            // With plugin 191 on, marking hot also checks row 12's switch, whose own listener,
            // where one is attached, then writes status "1"; this is the reverse of row 12
            // clearing hot on unshelf.
            if (openReplenish2 && isChecked) {
              SectionHolder viewHolderBeanForPos = (SectionHolder) goodsEditActivity.getHolder(getList().indexOf(12));
              if (viewHolderBeanForPos != null) {
                viewHolderBeanForPos.switcher.setChecked(true);
              }
            }
          }
        });
        break;
      //库存预警
      case 14:
        // The stock warning row is only a label and arrow; its data is read and sent in
        // onStockWarningClick.
        holder.text1.setText(R.string.Product_stockWaring);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(VISIBLE);
        holder.itemView.setClickable(true);
        break;
      case 15:
        //自定义盒标1
        String box1 = DataManager.getInstance().getCustomSaleCategoryByName("box1").getDesc().getName();
        holder.text1.setText(box1);
        holder.text2.setVisibility(INVISIBLE);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.switcher.setVisibility(VISIBLE);
        holder.arrow.setVisibility(GONE);

        String box1Value = goods.getBox1();
        holder.switcher.setChecked("1".equals(box1Value));
        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            goods.setBox1(isChecked ? "1" : "0");
          }
        });
        break;
      case 16:
        String box2 = DataManager.getInstance().getCustomSaleCategoryByName("box2").getDesc().getName();
        holder.text1.setText(box2);
        holder.text2.setVisibility(INVISIBLE);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.switcher.setVisibility(VISIBLE);
        holder.arrow.setVisibility(GONE);

        String box2Value = goods.getBox2();
        holder.switcher.setChecked("1".equals(box2Value));
        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            goods.setBox2(isChecked ? "1" : "0");
          }
        });
        break;
      case 17:
        String box3 = DataManager.getInstance().getCustomSaleCategoryByName("box3").getDesc().getName();
        holder.text1.setText(box3);
        holder.text2.setVisibility(INVISIBLE);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.switcher.setVisibility(VISIBLE);
        holder.arrow.setVisibility(GONE);

        String box3Value = goods.getBox3();
        holder.switcher.setChecked("1".equals(box3Value));
        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            goods.setBox3(isChecked ? "1" : "0");
          }
        });
        break;
      case 18:
        holder.text1.setText(R.string.Product_discount);
        holder.text2.setVisibility(VISIBLE);
        holder.text2.setHint(R.string.NoSelect);
        // Plugin 188 controls whether the discount row shows the A mark.
        boolean isDiscountControlEnabled = DataManager.getInstance().isPluginEnable(188);
        holder.vipMark.setVisibility(isDiscountControlEnabled ? VISIBLE : GONE);
        holder.vipMark.setText("A");
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(View.VISIBLE);

        String sale = goods.getSale();

        // A non-empty sale must parse as a BigDecimal; ZenneliaUtil turns that number into a title
        // and then a description for display.
        if (!TextUtils.isEmpty(sale)) {
          BigDecimal discountBigDecimal = new BigDecimal(sale);
          String titleDesc = ZenneliaUtil.getDiscountTitleNoDesc(discountBigDecimal);
          holder.text2.setText(ZenneliaUtil.getDiscountDesc(discountBigDecimal, titleDesc));
        } else {
          holder.text2.setText("");
        }
        break;
      case 19:
        holder.text1.setText(R.string.Product_1688Category);
        holder.text2.setVisibility(VISIBLE);
        holder.text2.setHint(R.string.NoSelect);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.itemView.setClickable(true);
        MCategoryBean mCategoryBean = goods.getMCategory();
        holder.text2
          .setText(mCategoryBean != null && mCategoryBean.getName() != null ? mCategoryBean.getName() : "");
        // The same not classified rule as row 7 applies to the MCategory name.
        if (holder.text2.getText().toString().equals(mContext.getString(R.string.Product_notClass))) {
          holder.text2.setText("");
        }
        break;
      case 20:
        holder.text1.setText(R.string.Client_supplierClient);
        holder.text2.setVisibility(VISIBLE);
        holder.text2.setHint(R.string.NoSelect);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.itemView.setClickable(true);
        // TextUtils.isEmpty covers both null and empty, so either case shows "" and lets the hint
        // appear.
        holder.text2.setText(TextUtils.isEmpty(goods.getSupplierName()) ? "" : goods.getSupplierName());
        break;
      case 21:
        // Row 21 shows the specification block with separate piece and pack name fields while
        // hiding the shared editText.
        holder.specificationsLayout.setVisibility(View.VISIBLE);
        holder.text1.setText(R.string.Product_specifications);
        holder.text2.setVisibility(INVISIBLE);
        holder.vipMark.setVisibility(GONE);
        holder.editText.setVisibility(GONE);
        holder.arrow.setVisibility(View.GONE);
        // Each name is set before its watcher is attached, and each watcher stores its field
        // trimmed on every change.
        holder.etPieceName.setText(TextUtils.isEmpty(goods.getPieceName()) ? "" : goods.getPieceName());
        holder.etPieceName.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            goods.setPieceName(s.toString().trim());
            Logger.e("NAME");
          }
        });
        holder.etPackName.setText(TextUtils.isEmpty(goods.getPackName()) ? "" : goods.getPackName());
        holder.etPackName.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            goods.setPackName(s.toString().trim());
            Logger.e("NAME");
          }
        });
        break;
      //重量
      case 22:
        holder.text1.setText(R.string.Product_weight);
        holder.editText.setVisibility(VISIBLE);
        holder.editText.setHint(R.string.Option_setting);
        holder.text2.setVisibility(GONE);
        holder.vipMark.setVisibility(GONE);
        holder.arrow.setVisibility(GONE);
        holder.itemView.setClickable(true);
        // The weight field accepts whole numbers only, as TYPE_CLASS_NUMBER lacks the decimal
        // flag, and a trailing label shows grams per piece.
        holder.labelLastTextView.setVisibility(View.VISIBLE);
        holder.labelLastTextView.setText(" g/" + mContext.getResources().getString(R.string.Product_piece));
        holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        String tmpWeight = goods.getWeight();
        if (!TextUtils.isEmpty(tmpWeight)) {
          holder.editText.setText(tmpWeight);
        } else {
          holder.editText.setText("");
        }
        holder.editText.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            goods.setWeight(s.toString().trim());
          }
        });
        break;
      default:

        break;
    }
  }

  /**
   * Sets up the editable packing number used when the default unit is "3", with select-all on
   * focus and a NoSelect hint.
   */
  private void showPackedNum(SectionHolder holder, String numPerPack) {
    holder.text1.setText(R.string.Product_packAge);
    holder.text2.setVisibility(GONE);
    holder.vipMark.setVisibility(GONE);
    holder.editText.setHint(R.string.NoSelect);
    holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    holder.arrow.setVisibility(GONE);
    holder.editText.setSelectAllOnFocus(true);
    holder.editText.setText(numPerPack == null ? "" : numPerPack);
    holder.editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Stored untrimmed, unlike the other text rows, and written before onColorChange so the
        // activity sees the new value.
        goods.setNum_per_pack(s.toString());
        Logger.e("PACKING_NUM");
        //颜色的改变
        goodsEditActivity.onColorChange();
      }
    });
  }

  /**
   * Names "North" and "South" give "North,South," in the loop, and the substring drops the last
   * comma to leave "North,South"; a null or empty list returns "", which rows 12 and 13 treat as
   * no client categories.
   */
  private String getClient5(GoodsBean goods) {
    String clientName = "";
    List<Category> clientCat5 = goods.getClientCat5();
    if (clientCat5 != null && clientCat5.size() > 0) {
      for (Category category : clientCat5) {
        clientName += (category.getName() + ",");
      }
      clientName = clientName.substring(0, clientName.length() - 1);
    }
    return clientName;
  }

  /**
   * Holds every view that any row type may use; all come from the shared layout, getItemView shows
   * the ones a type needs, and editText is public.
   */
  public static class SectionHolder extends BaseRViewHolder {
    @BindView(R.id.text1) TextView text1;
    @BindView(R.id.text2) TextView text2;
    @BindView(R.id.vip_mark) TextView vipMark;
    @BindView(R.id.edit_text) public TextWatcherEditText editText;
    @BindView(R.id.switcher) SwitchCompat switcher;
    @BindView(R.id.arrow) IconTextView arrow;
    @BindView(R.id.tv_label_last)
    TextView labelLastTextView;
    @BindView(R.id.specifications_layout)
    LinearLayout specificationsLayout;
    @BindView(R.id.et_piece_name)
    EditText etPieceName;
    @BindView(R.id.et_pack_name)
    EditText etPackName;


    SectionHolder(View view) {
      super(view);
    }
  }

  @Override
  public void onItemClick(SectionHolder holder, Integer item, int position) {
    // Dispatches on the row type code, not the position; codes without a case, such as the text,
    // switch and box rows, ignore taps.
    switch (item) {
      // 售价
      case 1:
        goodsEditActivity.onPriceClick();
        break;
      //包装数量
      case 3:
        String value = DataManager.getInstance().getEnvironment().getGoodsDefaultUnit();
        // Only unit "2" opens the package number picker, matching the one layout where the arrow
        // is visible.
        if (TextUtils.equals(value, "2")) {
          goodsEditActivity.onPackageNumberClick();
        }
        break;
      //包装类型
      case 5:
        // Selector rows pass their type code, the current id or value from the bean and the row's
        // displayed title to onCategoryClick.
        goodsEditActivity.onCategoryClick(5, goods.getRemark_package(),
          holder.text1.getText().toString());
        break;
      //材料
      case 6:
        goodsEditActivity.onCategoryClick(6, goods.getRemark_material(),
          holder.text1.getText().toString());
        break;
      //商品分类
      case 7:
        goodsEditActivity
          .onCategoryClick(7, goods.getCat_id(),
            holder.text1.getText().toString());
        break;
      case 19:
        //1688分类
        goodsEditActivity
          .onCategoryClick(19, goods.getMCatId(),
            holder.text1.getText().toString());
        break;
      //品牌
      case 8:
        goodsEditActivity
          .onCategoryClick(8, goods.getBrandId(),
            holder.text1.getText().toString());
        break;
      //年份
      case 9:
        goodsEditActivity
          .onCategoryClick(9, goods.getYearId(), holder.text1.getText().toString());
        break;
      //季节
      case 10:
        goodsEditActivity
          .onCategoryClick(10, goods.getSeason_id(),
            holder.text1.getText().toString());
        break;
      //网店显示
      case 12:
        goodsEditActivity.onReplenishmentClick();
        break;
      //库存预警
      case 14:
        onStockWarningClick();
        break;
      //折扣
      case 18:
        goodsEditActivity.onDiscountClick();
        break;
      //供应商
      case 20:
        goodsEditActivity.onSupplierClick();
        break;
      default:
        break;
    }
  }

  @Override
  public SectionHolder getHolder(View v) {
    return new SectionHolder(v);
  }

  /**
   * Built on the first stock warning tap and reused afterwards; null until then.
   */
  private HashMap<String, StockWarning> stockWarningHashMap;

  private void onStockWarningClick() {
    JsonElement stockWarnEs = goods.getStock_warn();
    // Parsed only once, so later taps send the same map instance without re-reading stock_warn.
    if (stockWarningHashMap == null) {
      stockWarningHashMap = new HashMap<>();
      if (stockWarnEs != null) {
        // stock_warn is read as an object keyed by shop id, and values that are not objects are
        // skipped; {"12":{"goods_cordon":"5","sku_cordon":"2","operation":"1"}} gives an open
        // StockWarning for shop 12 with limits "5" and "2".
        Set<Map.Entry<String, JsonElement>> setEntries = stockWarnEs.getAsJsonObject().entrySet();
        for (Map.Entry<String, JsonElement> entry : setEntries) {
          JsonElement jsonElement = entry.getValue();
          if (jsonElement.isJsonObject()) {
            JsonObject object = jsonElement.getAsJsonObject();
            String goodsCordon = object.get("goods_cordon").getAsString();
            String skuCordon = object.get("sku_cordon").getAsString();
            boolean isOpen = object.get("operation").getAsString().equals("1");
            StockWarning stockWarning = new StockWarning();
            // The key must parse as a long, and operation counts as open only when it is exactly
            // "1".
            stockWarning.setShopId(Long.valueOf(entry.getKey()));
            stockWarning.setOpen(isOpen);
            stockWarning.setLimitStockQuantity(goodsCordon);
            stockWarning.setLimitSingleStockQuantity(skuCordon);
            stockWarningHashMap.put(entry.getKey(), stockWarning);
          }
        }
      }
    }
    // The shop selection screen is opened with the goods group id and a fixed action;
    // startActivity only queues the launch, so the sticky event below is posted before that screen
    // exists.
    Intent intent = new Intent(mContext, ShopSelectActivity.class);
    intent.putExtra("goods_group_id", goodsEditActivity.getGoodsGroupId());
    intent.setAction("stock_waring_shop_select");
    mContext.startActivity(intent);
    //传实体类对象
    BaseEventSticky<HashMap<String, StockWarning>> event = new BaseEventSticky<>(Event.EVENT_STOCK_INFOS, stockWarningHashMap);
    // The map travels under EVENT_STOCK_INFOS, and the adapter keeps the same instance for
    // getStockWarningHashMap.
    RxBus.getDefault().postSticky(event);
  }

  public HashMap<String, StockWarning> getStockWarningHashMap() {
    // Returns the cached map, or null if the stock warning row was never tapped.
    return stockWarningHashMap;
  }

  public void setGoodsData(GoodsBean goods) {
    // Replaces the bean for later bindings and for listeners already attached; the warning map
    // built from the old bean is kept.
    this.goods = goods;
  }

  public interface OnItemRefCheckListener {
    /**
     * Called by row type 0's watcher with the trimmed, non-empty item ref after each edit while
     * isChange is false.
     */
    void onItemRefCheckListener(String itemRef1);
  }
}
