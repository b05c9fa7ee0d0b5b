/*
 * Scans barcodes with the camera and collects one code per size row, then hands the codes back to
 * the host activity when back is pressed. The arguments from newInstance supply size names, any
 * existing codes, a preselected row and two ids, and onViewCreated pairs sizes with codes into the
 * list shown through BarCodeAdapter. Each decoded string reaches the adapter through onResult, and
 * initCropRect derives the scan area from the viewfinder frame that onViewCreated sets. On back,
 * getBarCodes reads each row's code in row order, and the two ids go back unchanged with them.
 */
package net.zennelia.admin.module.goods;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.CommonActivity;
import net.zennelia.admin.module.goods.adapter.BarCodeAdapter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.BaseCameraFragment;
import net.zennelia.admin.widget.DividerItemDecoration;
import net.zennelia.admin.widget.ViewfinderView;

public class ProductBarCodeFragmentBase extends BaseCameraFragment {
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;
    @BindView(R.id.viewfinder_view)
    ViewfinderView mFinderView;
    /**
     * Unlike the other three ids, this one is read from gm.android.admin.R.
     */
    @BindView(gm.android.admin.R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * onViewCreated reads EXTRA_POSITION, EXTRA_COLORID, EXTRA_SELECT_POSITION, SKU_SIZE and
     * SKU_BARCODE from this bundle; absent keys leave 0 or null.
     */
    public static ProductBarCodeFragmentBase newInstance(Bundle args) {
        ProductBarCodeFragmentBase fragment = new ProductBarCodeFragmentBase();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * position and colorId are only carried through: read from the arguments and written back into
     * the result intent.
     */
    private int position;
    private int selectPosition;
    /**
     * Rows of (size name, barcode), built in onViewCreated and passed to the adapter.
     */
    List<Tuple2<String, String>> list;
    BarCodeAdapter adapter;
    private long colorId;

    @Override
    public void onResult(String result) {

        // Relies on onViewCreated having created the adapter.
        adapter.setBarcode(result);

    }

    @Override
    public DecoratedBarcodeView getBarCodeView() {
        return barcodeView;
    }

    @Override
    public void initCropRect() {
        int actionBarHeight = (int) AndroidUtil.getAttrValues(getContext(), android.R.attr.actionBarSize);
        Rect rect = mFinderView.getFrame();

        // The crop rect is the viewfinder frame shifted down by the action bar height, with the
        // same width; a frame top of 45 and an action bar of 168 give a crop top of 213.
        mCropRect.set(rect.left, rect.top + actionBarHeight, rect.right, rect.bottom + actionBarHeight);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof CommonActivity) {
            ((CommonActivity) getActivity()).setContentBehindToolbar();
        }
        int width = AndroidUtil.getScreenWidth(getContext());
        int left = AndroidUtil.dip2px(getContext(), 15);
        int top = AndroidUtil.dip2px(getContext(), 15);
        int bottom = AndroidUtil.dip2px(getContext(), 105);
        // The right edge mirrors the left margin, less one pixel: a width of 1080 and a left of 45
        // give a right of 1080 - 45 - 1 = 1034.
        int right = width - left - 1;
        Rect rect = new Rect(left, top, right, bottom);
        mFinderView.setFrame(rect);
        mFinderView.setMaskColor(0xff444444);
        list = new ArrayList<>();
        List<String> sizes = null;
        List<String> barCodes = null;
        if (getArguments() != null) {
            position = getArguments().getInt("EXTRA_POSITION");
            colorId = getArguments().getLong("EXTRA_COLORID");
            selectPosition = getArguments().getInt("EXTRA_SELECT_POSITION");
            sizes = getArguments().getStringArrayList("SKU_SIZE");
            barCodes = getArguments().getStringArrayList("SKU_BARCODE");
        }
        if (sizes != null) {
            // With no barcode list, or an empty one, every size gets an empty code; otherwise each
            // size is paired with the code at its own index.
            int size = barCodes == null ? 0 : barCodes.size();
            for (int i = 0; i < sizes.size(); i++) {
                String sizeName = sizes.get(i);
                String skuBarcode = size == 0 ? "" : barCodes.get(i);
                Tuple2<String, String> tuple2 = new Tuple2<>(sizeName, skuBarcode);
                list.add(tuple2);
            }
        }
        adapter = new BarCodeAdapter(mContext, list);
        // The preselected row is applied before the adapter is attached to the RecyclerView.
        adapter.initSelection(selectPosition);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, R.color.line)));
    }

    public String[] getBarCodes() {
        List<Tuple2<String, String>> data = adapter.getList();
        // This local array shadows the list field and is sized by the adapter's item count, so the
        // codes follow the adapter's row order.
        String[] list = new String[adapter.getItemCount()];
        for (int i = 0; i < list.length; i++) {
            list[i] = data.get(i)._2;
        }
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_barcode;
    }

    @Override
    public boolean onActivityBackPressed() {
        super.onActivityBackPressed();
        // The result is sent only when the host is a CommonActivity, and false is returned either
        // way.
        Intent intent = new Intent();
        intent.putExtra("SKU_BARCODE", getBarCodes());
        intent.putExtra("EXTRA_COLORID", colorId);
        intent.putExtra("EXTRA_POSITION", position);
        if (getActivity() instanceof CommonActivity) {
            ((CommonActivity)getActivity()).sendResult(true, intent);
        }
        return false;
    }
}
