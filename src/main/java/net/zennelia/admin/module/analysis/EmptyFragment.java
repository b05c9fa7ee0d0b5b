package net.zennelia.admin.module.analysis;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;

/**
 * The chart pager's page when the analysis has nothing to draw: a "no data" text.
 */
public class EmptyFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_analysis_empty;
    }
}
