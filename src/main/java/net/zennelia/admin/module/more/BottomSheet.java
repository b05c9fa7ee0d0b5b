/*
 * Builds a bottom sheet whose whole content is a four-column grid of five options: remark, print,
 * two share options and delete. They appear in the order they are added, so the fifth one, delete,
 * wraps to a second row. OptionAdapter gets both the listener and the sheet itself, so it can
 * report a tap and close the sheet.
 */
package net.zennelia.admin.module.more;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.more.adapter.OptionAdapter;

/**
 * The "more" sheet of a document: remark, delete, print and the two ways to share. A tap reports
 * the chosen Option to the listener and closes the sheet.
 */
public class BottomSheet extends BottomSheetDialog {

    /**
     * Called from OptionAdapter, which holds the listener; the sheet itself never calls it.
     */
    public interface OnOptionClickListener {
        void onOptionClick(boolean cancel, Option option);
    }

    public BottomSheet(Context context, OnOptionClickListener listener) {
        super(context);
        List<Option> options = new ArrayList<>();
        options.add(new Option(context.getString(R.string.Order_remarked), R.drawable.option_remark, Option.FUNCTION_REMARK));
        options.add(new Option(context.getString(R.string.Order_print), R.drawable.option_print, Option.FUNCTION_PRINT_ORDER));
        options.add(new Option(context.getString(R.string.Client_weixin), R.drawable.option_weixin, Option.FUNCTION_SHARE_WEIXIN));
        options.add(new Option(context.getString(R.string.Menu_share), R.drawable.option_share, Option.FUNCTION_SHARE_ORDER));
        options.add(new Option(context.getString(R.string.Login_Admin_delete), R.drawable.option_delete, Option.FUNCTION_DELETE));
        // With a span count of 4, the five options fill one full row plus one cell of a second
        // row.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(new OptionAdapter(context, options, listener, this));
        setContentView(list);
    }
}
