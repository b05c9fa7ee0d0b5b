/*
 * Fits a paging view's height to the page at index `current`, with a floor of 300dp. Pages must be
 * registered through setObjectForPosition, since that map is all onMeasure consults.
 * resetViewPagerHeight selects a page and writes the last measured height into the layout params,
 * which triggers a new layout and thus a measure of the chosen page.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ScrollableMeasureHeightViewPager extends ScrollableViewPager {
	/**
	 * Page views by position
	 */
	private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<Integer, View>();

	/**
	 * Height of the current page
	 */
	private int height = 0;

	/**
	 * Index of the page whose height drives measuring; set only by resetViewPagerHeight and 0
	 * until then.
	 */
	private int current;

	public ScrollableMeasureHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollableMeasureHeightViewPager(Context context) {
		super(context);
	}

	/**
	 * Computed when the field initialiser runs; at density 2 this is 600 px.
	 */
	int dp300 = (int) (300 * getResources().getDisplayMetrics().density);
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Size the pager to the current page's height, at least 300dp
		if (mChildrenViews.size() > current) {
			View child = mChildrenViews.get(current);
			// An UNSPECIFIED height lets the page report its full content height rather than one
			// limited by the parent.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
			height = child.getMeasuredHeight();
			// With density 2, a page measuring 250 px is raised to 600 px.
			if (height < dp300) height = dp300;
		}
		// EXACTLY forces the pager to this height; with no page registered it stays at 0.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	public void resetViewPagerHeight(int position) {

		current = position;
		if (mChildrenViews.size() > current) {
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params == null) {
				// With no existing params the height is used as it stands, without the 300dp
				// floor.
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			} else {
				if (height < dp300) height = dp300;
				params.height = height;
			}
			// setLayoutParams requests a new layout, so onMeasure then measures the newly selected
			// page.
			setLayoutParams(params);
		}

	}

	public void setObjectForPosition(View view, int position) {
		// A later call for the same position replaces the earlier view.
		mChildrenViews.put(position, view);
	}

}
