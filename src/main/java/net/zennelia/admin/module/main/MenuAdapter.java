package net.zennelia.admin.module.main;

import android.widget.BaseAdapter;

/**
 * The adapter of an expandable filter menu: one row (an ExpandViewHolder) per section, each
 * listing its options.
 */
public abstract class MenuAdapter extends BaseAdapter {
}
