/*
 * Collapsible header with two segmented options, "use" and "archive", implemented as an
 * IHiddenView. It keeps the current choice as position 0 or 1 and forwards changes to an optional
 * CheckChangeListener. HiddenHeadListView drives it through getVisibleHeight and
 * updateSortLayoutHeight, which resize the inflated child, not this view.
 */
package net.zennelia.admin.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.zennelia.admin.R;
import net.zennelia.admin.util.DensityUtil;

public class HiddenSegmentView extends LinearLayout implements RadioGroup.OnCheckedChangeListener, IHiddenView {

    private SegmentedGroup segmentedGroup;
    private RadioButton rbUse, rbArchive;
    private LinearLayout archiveView;
    private int position;

    private CheckChangeListener listener;

    public HiddenSegmentView(Context context) {
        this(context, null);
    }

    public HiddenSegmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);


        archiveView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_account_archive, null);
        segmentedGroup=(SegmentedGroup)archiveView.findViewById(R.id.segment);
        rbUse = (RadioButton)archiveView.findViewById(R.id.rb_use);
        rbArchive = (RadioButton)archiveView.findViewById(R.id.rb_archive);
        // The first option is checked before the listener is attached, so the initial selection
        // triggers no callback.
        segmentedGroup.check(R.id.rb_use);
        position = 0;
        segmentedGroup.setOnCheckedChangeListener(this);

        addView(archiveView, params);
    }

    public void reset(){
        // The listener is attached by now, so switching back from archive reaches onCheckedChanged
        // and notifies with 0.
        segmentedGroup.check(R.id.rb_use);
        position = 0;
    }

    public int getCheckPosition() {
        return position;
    }

    public void setCheckChangeListener(CheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getVisibleHeight() {
        // Returns the child's laid-out height, which stays 0 until the first layout pass.
        return archiveView == null ? 0 : archiveView.getHeight();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_use) {
            // The listener is called before position is updated, so getCheckPosition inside the
            // callback still returns the old value.
            if (listener != null) listener.check(0);
            position = 0;
        } else if (checkedId == R.id.rb_archive) {
            if (listener != null) listener.check(1);
            position = 1;
        }
    }

    /**
     * 滑动的时候更新头部分类选项的高度
     * 控制头部分类布局的高度,从0-sortHeight变化
     */
    @Override
    public void updateSortLayoutHeight(float deltaY, int mSortLayoutHeight) {
        // Negative values become 0 and values above the cap are limited to it: with a cap of 102,
        // 120.7 gives 102 and 50.9 gives 50.
        if (deltaY < 0) deltaY = 0;
        // The cast holds because setUp added archiveView with LinearLayout params.
        LinearLayout.LayoutParams lp = (LayoutParams) archiveView.getLayoutParams();
        lp.height = deltaY < mSortLayoutHeight ? (int) deltaY : mSortLayoutHeight;
        // Both side margins are set again on every call, 15dp each.
        lp.setMargins(DensityUtil.dip2px(getContext(), 15), 0, DensityUtil.dip2px(getContext(), 15), 0);
        lp.gravity = Gravity.CENTER;
        archiveView.setLayoutParams(lp);
    }

    public interface CheckChangeListener{
        void check(int position);
    }
}
