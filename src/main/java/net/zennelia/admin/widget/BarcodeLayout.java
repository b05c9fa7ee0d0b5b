/*
 * Shows barcode entry for one colour of a goods item, either as a single editable barcode field or
 * as a row of barcode icons with one slot per SKU. setBarcode picks the mode: with no sizes it
 * fills the text field and reports each edit through the listener, and with sizes and SKUs it
 * rebuilds the row from icon views reused through a RecyclerBin, separated by thin dividers.
 * hashMap maps size to barcode in insertion order, using a null key in single mode, and is the
 * data sent to the barcode screen that a tapped icon opens for a result from a GoodsEditActivity
 * or GoodsStockActivity host.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.base.CommonActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.module.goods.GoodsStockActivity;
import net.zennelia.admin.util.AndroidUtil;

public class BarcodeLayout extends LinearLayout {
    /**
     * The listener is only called from the single-field watcher. Edits made through the multi-size
     * screens do not reach it.
     */
    OnSingleBarcodeChangeListener listener;
    private RelativeLayout singleBarcode;
    private LinearLayout multiBarcode;
    /**
     * The density value equals one dp in pixels, so each divider is 1dp wide.
     */
    private int dividerWidth = 0;
    private int screenWidth = 0;
    private RecyclerBin recyclerBin;
    /**
     * The key order is the order in which matched SKU sizes were first put. A repeated size
     * overwrites the barcode but keeps its original position, which matters because click handlers
     * index into this order.
     */
    private LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
    private int barcodeHeight;

    public BarcodeLayout(Context context) {
        this(context, null);
    }

    public BarcodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = AndroidUtil.getScreenWidth(getContext());
        dividerWidth = (int) getResources().getDisplayMetrics().density;
        barcodeHeight = AndroidUtil.dip2px(getContext(), 15);
        setUpBarcode();
    }

    private void setUpBarcode() {
        View v = View.inflate(getContext(), R.layout.view_barcode, this);
        singleBarcode = (RelativeLayout) v.findViewById(R.id.single_barcode_layout);
        multiBarcode = (LinearLayout) v.findViewById(R.id.multi_barcode_layout);
        // makeView builds a fresh icon with match-parent LinearLayout params. addEmptyView and
        // addImageView cast those params and overwrite their width, weight, height and gravity.
        recyclerBin = new RecyclerBin() {
            @Override
            public ImageView makeView() {
                LayoutParams layoutParams = new LayoutParams(-1, -1);
                ImageView imageView = new ImageView(BarcodeLayout.this.getContext());
                imageView.setImageResource(R.mipmap.ic_barcode);
                imageView.setLayoutParams(layoutParams);
                return imageView;
            }
        };
    }

    public void setBarcode(final long colorId, final int position, final String[] sizes, final String[] barcodes, List<JsonElement> skus) {
        // The map is rebuilt on every call, so sizes and barcodes left from a previous colour
        // never leak into the new one.
        hashMap.clear();
        if (sizes == null || sizes.length == 0) {
            String barcode = "";
            if (barcodes != null && barcodes.length > 0) {
                barcode = barcodes[0];
            }
            singleBarcode.setVisibility(View.VISIBLE);
            multiBarcode.setVisibility(View.GONE);
            // A LinkedHashMap accepts a null key, and single mode keeps its one barcode under
            // null.
            hashMap.put(null, barcode);
            TextWatcherEditText singleBar = singleBarcode.findViewById(R.id.single_barcode);
            // Old watchers are removed before setText, and the new watcher is added only
            // afterwards. This way, filling in the stored value neither fires a stale watcher nor
            // reports a change, and watchers do not pile up across calls.
            singleBar.removeAllTextChangedListener();
            singleBar.setText(barcode);
            // The cursor is placed at the end of the restored barcode.
            singleBar.setSelection(singleBar.getText().toString().length());
            singleBar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit is mirrored into the map before the listener is told, so the map
                    // always holds the field's current text.
                    hashMap.put(null, s.toString());
                    if (null != listener) {
                        listener.onChange(colorId, s.toString());
                    }
                }
            });
            ImageView imageView = singleBarcode.findViewById(R.id.sing_barcode_image);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CommonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("COMMON_FRAGMENT_ID", Request.FRAGMENT_BARCODE);
                    bundle.putBoolean("COMMON_FULL_SCREEN", true);
                    bundle.putInt("EXTRA_POSITION", position);
                    bundle.putLong("EXTRA_COLORID", colorId);
                    intent.putExtra("EXTRA_BUNDLE", bundle);
                    // When the hosting context is neither of these activities, the tap does
                    // nothing.
                    if (getContext() instanceof GoodsEditActivity) {
                        GoodsEditActivity goodsEditActivity = (GoodsEditActivity) getContext();
                        goodsEditActivity.startActivityForResult(intent, Request.FRAGMENT_BARCODE);
                    } else if (getContext() instanceof GoodsStockActivity) {
                        GoodsStockActivity goodsStockActivity = (GoodsStockActivity) getContext();
                        goodsStockActivity.startActivityForResult(intent, Request.FRAGMENT_BARCODE);
                    }
                }
            });
        } else {
            // When sizes exist but there are no SKUs, neither layout is shown, hidden or rebuilt;
            // only the map has been cleared.
            if (skus != null && skus.size() > 0) {
                // The existing icons go back to the bin and the row is emptied before it is
                // refilled.
                recyclerView();
                singleBarcode.setVisibility(View.GONE);
                multiBarcode.setVisibility(View.VISIBLE);
                int skusSize = skus.size();
                String barcode = "";
                for (int i = 0; i < skusSize; i++) {
                    String sizeName = "";
                    try {
                        // A missing or non-string size_name leaves sizeName empty, and the
                        // exception is swallowed. An empty name then matches only an empty entry
                        // in sizes.
                        sizeName = skus.get(i).getAsJsonObject().get("size_name").getAsString();
                    } catch (Exception ignored) {
                    }
                    int sizePosition = findSizeListPosition(sizeName, sizes);
                    if (sizePosition == -1) {
                        // An SKU whose size is not in sizes still takes a slot, as an invisible
                        // placeholder, so every SKU occupies one evenly weighted position in the
                        // row.
                        addEmptyView();
                    } else {
                        // If barcodes is shorter than sizes, barcode stays empty and the icon is
                        // drawn dimmed.
                        if (null != barcodes && barcodes.length > sizePosition) {
                            barcode = barcodes[sizePosition];
                        }
                        hashMap.put(sizes[sizePosition], barcode);
                        // selectPosition is the size's index in the map's key order, which counts
                        // only matched sizes. For example, SKU sizes S, X, M with sizes S, M give
                        // S index 0, a placeholder for X, and M index 1.
                        addImageView(colorId, position, new ArrayList<>(hashMap.keySet()).indexOf(sizes[sizePosition]), skus.size(), barcode);
                        // The barcode is reset so the next size does not inherit this one's value
                        // when its own entry is missing.
                        barcode = "";
                    }
                    // A divider follows every slot, placeholders included, except the last.
                    addDivider(i, skusSize);
                }
            }
        }
    }

    /**
     * The placeholder uses the same params as a real icon so it takes an equal share of the width.
     * INVISIBLE keeps that space, whereas GONE would drop it.
     */
    private void addEmptyView() {
        ImageView imageView = (ImageView) recyclerBin.obtain();
        imageView.setVisibility(View.INVISIBLE);
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.weight = 1;
        layoutParams.height = barcodeHeight;
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        multiBarcode.addView(imageView);
    }

    /**
     * TextUtils.equals treats two nulls as equal. The first matching index wins, and -1 means no
     * match.
     */
    private int findSizeListPosition(String skuSize, String[] sizes) {
        for (int i = 0; i < sizes.length; i++) {
            if (TextUtils.equals(skuSize, sizes[i])) {
                return i;
            }
        }
        return -1;
    }

    private void addImageView(final Long colorId, final int position, final int selectPosition, int size, String barcode) {
        ImageView imageView = (ImageView) recyclerBin.obtain();
        // Both branches set alpha, and visibility is set below, because the view obtained here may
        // be a recycled one that was dimmed or made invisible earlier.
        if (TextUtils.isEmpty(barcode)) {
            imageView.setAlpha(0.4f);
        } else {
            imageView.setAlpha(1.0f);
        }
        imageView.setVisibility(View.VISIBLE);
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.weight = 1;
        layoutParams.height = barcodeHeight;
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("COMMON_FRAGMENT_ID", Request.FRAGMENT_PRODUCT_BARCODE);
                bundle.putString("COMMON_TITLE", ConstantKeyManager.INSTANCE.getKeyText(R.string.bar_code_entry));
                bundle.putInt("EXTRA_POSITION", position);
                bundle.putInt("EXTRA_SELECT_POSITION", selectPosition);
                bundle.putLong("EXTRA_COLORID", colorId);
                // Sizes and barcodes are sent as two parallel lists in map order, read when the
                // icon is tapped. EXTRA_SELECT_POSITION indexes these lists.
                bundle.putStringArrayList("SKU_SIZE", new ArrayList<>(hashMap.keySet()));
                bundle.putStringArrayList("SKU_BARCODE", new ArrayList<>(hashMap.values()));
                intent.putExtra("EXTRA_BUNDLE", bundle);
                if (getContext() instanceof GoodsEditActivity) {
                    GoodsEditActivity goodsEditActivity = (GoodsEditActivity) getContext();
                    goodsEditActivity.startActivityForResult(intent, Request.FRAGMENT_PRODUCT_BARCODE);
                } else if (getContext() instanceof GoodsStockActivity) {
                    GoodsStockActivity goodsStockActivity = (GoodsStockActivity) getContext();
                    goodsStockActivity.startActivityForResult(intent, Request.FRAGMENT_PRODUCT_BARCODE);
                }
            }
        });
        multiBarcode.addView(imageView);
    }

    /**
     * Only ImageView children are handed to the bin. The plain divider views are discarded when
     * the row is cleared.
     */
    public void recyclerView() {
        for (int i = 0; i < multiBarcode.getChildCount(); i++) {
            View childAt = multiBarcode.getChildAt(i);
            if (childAt instanceof ImageView) {
                recyclerBin.Recycling(multiBarcode.getChildAt(i));
            }
        }
        multiBarcode.removeAllViews();
    }


    /**
     * Skipping the last index leaves no trailing divider, so three SKUs get two dividers. Each
     * divider spans the full height.
     */
    private void addDivider(int index, int size) {
        if (index != size - 1) {
            View divider = new View(getContext());
            LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(dividerWidth, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            divider.setLayoutParams(lp);
            divider.setBackgroundResource(R.color.gray_ee);
            multiBarcode.addView(divider);
        }
    }

    /**
     * Pass null to stop change reports from the single field.
     */
    public void setSingleBarcodeChangeListener(OnSingleBarcodeChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSingleBarcodeChangeListener {
        public void onChange(Long colorId, String barcode);
    }
}
