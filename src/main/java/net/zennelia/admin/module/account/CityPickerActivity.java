/*
 * Lets the user pick a city from a fast-scrollable list that a search field filters, and returns
 * the choice to the caller. onCreate runs the base setup and then initViews, which connects the
 * adapter, the fast scroller and the text watcher. Each edit to the search text is passed to the
 * adapter's filter. A click on a city sets an OK result carrying it under the "city" extra and
 * closes the screen.
 */
package net.zennelia.admin.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.account.adapter.CityPickerAdapter;
import net.zennelia.admin.widget.fastscroll.FastScroller;

public class CityPickerActivity extends BaseActivity{

	@BindView(value = R.id.list)
	RecyclerView list;
	@BindView(value = R.id.fast_scroll)
	FastScroller fastScroll;
	@BindView(value = R.id.et_search)
	EditText etSearch;

	private CityPickerAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews uses the list, fastScroll and etSearch fields, so they must already be
		// assigned when super.onCreate returns.
		initViews();
	}

	private void initViews() {
		adapter = new CityPickerAdapter(this, onCityClickListener);
		list.setAdapter(adapter);
		fastScroll.setRecyclerView(list);
		fastScroll.setBubbleTextAppearance(R.style.white_text_normal);
		fastScroll.setBubbleColor(getResources().getColor(R.color.material_blueA400));
		etSearch.addTextChangedListener(onTextChange);
	}

	public interface OnCityClickListener {
		public void onCityClick(String city);
	}

	/**
	 * Handed to the adapter in initViews; the caller reads the picked city from the result
	 * Intent's "city" extra when resultCode is RESULT_OK.
	 */
	private OnCityClickListener onCityClickListener = new OnCityClickListener() {
		@Override
		public void onCityClick(String city) {
			Intent data = new Intent();
			data.putExtra("city", city);
			setResult(RESULT_OK, data);
			CityPickerActivity.this.finish();
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_city_picker;
	}

	private TextWatcher onTextChange=new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
				
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Filters on the whole current text after each edit, so clearing the field passes an
			// empty string.
			adapter.filter(s.toString());
		}
	};

}
