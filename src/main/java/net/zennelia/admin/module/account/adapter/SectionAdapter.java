/*
 * Shows an account application as a RecyclerView form, or a submitted application read-only, with
 * one row per integer code in an int array. The constructor chooses that array from whether the
 * given JsonObject is empty and whether AppTypeUtils.isForeign() holds, and it rewrites a
 * "#"-separated industry string into a JsonArray. onCreateViewHolder maps each code to a layout,
 * and onBindViewHolder sends the text codes to onTextHolderBind. That method fills rows from the
 * shared info object and writes edits back into it through TextWatchers. Picker rows and buttons
 * pass their clicks to the two listeners, and setInViewMode swaps the array and redraws.
 */
package net.zennelia.admin.module.account.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.OnRequestListener;
import net.zennelia.lib.core.bean.ZenneliaAccount;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Shared state that every bind reads and that the watchers, the gender group and the
	 * constructor's industry rewrite change in place, so the caller's object holds the form's
	 * current values.
	 */
	private JsonObject info;
	private Context context;
	private boolean inViewMode;      // 在查看已经提交的申请
	private LayoutInflater inflater;
	/**
	 * Pixel size of R.dimen.dp16, truncated to int; it is the height of spacer rows and the
	 * padding of the tip row.
	 */
	private int dp16;
	private SectionItemListenerImp listener;
	/**
	 * One view-type code per row: its length is the item count and sections[position] is the view
	 * type, so code 0 can appear more than once, as spacers.
	 */
	private int[] sections;
	private OnRequestListener onRequestListener;

	public SectionAdapter(Context context, JsonObject info, SectionItemListenerImp listener, OnRequestListener listener2) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		dp16 = (int) context.getResources().getDimension(R.dimen.dp16);
		this.listener = listener;
		this.onRequestListener = listener2;
		this.info = info;
		// A non-empty info means an existing application is shown and an empty one starts a new
		// form. The view lists open with tip code 13 and end with cancel code 14, and the form
		// lists end with pay/try code 10.
		if (info.size() > 0) {// 查看申请
			if (AppTypeUtils.isForeign()) {
				sections = new int[]{13, 3, 4, 5, 8, 15, 6, 7, 16, 0, 12, 14};
			} else {
				sections = new int[]{13, 3, 4, 5, 6, 7, 8, 9, 0, 12, 14};
			}
			inViewMode = true;
		} else {//申请
			if (AppTypeUtils.isForeign()) {
				sections = new int[]{0, 1, 2, 0, 3, 4, 5, 8, 15, 6, 7, 16, 0, 12, 10};
			} else {
				sections = new int[]{0, 1, 2, 0, 3, 4, 5, 6, 7, 8, 9, 0, 12, 10};
			}
			inViewMode = false;
		}
		// Example: "#3##7".split("#") gives "", "3", "", "7", and the empty ids are dropped, so
		// the result is ["3","7"]. Case 5 reads this key with getAsJsonArray, so the rewrite must
		// happen before any bind; a value that is already an array is left as it is.
		JsonElement industry = info.get("industry");
		if (industry != null && industry.isJsonPrimitive()) {
			JsonArray jsonArray = new JsonArray();
			String[] ids = industry.getAsString().split("#");
			for (String id : ids) {
				if (!TextUtils.isEmpty(id)) {
					jsonArray.add(id);
				}
			}
			info.add("industry", jsonArray);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		View contentView;
		// All text codes share item_simple_list_1 and TextHolder. Codes 2, 10, 14, 13 and 0 get a
		// SpaceHolder, whose child views are found by id at bind time, and any unlisted code falls
		// through to the dp16-high Space.
		switch (viewType) {
			case 1:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 12:
			case 15:
			case 16:
				contentView = inflater.inflate(R.layout.item_simple_list_1, viewGroup, false);
				return new TextHolder(contentView);
			case 2:
				contentView = inflater.inflate(R.layout.layout_gender_choose, viewGroup, false);
				return new SpaceHolder(contentView);
			case 10:
				contentView = inflater.inflate(R.layout.layout_pay_and_try, viewGroup, false);
				return new SpaceHolder(contentView);
			case 14://申请取消
				contentView = inflater.inflate(R.layout.layout_cancel_apply, viewGroup, false);
				return new SpaceHolder(contentView);
			case 13://提示框
				// The tip row is built in code as white 16sp text on blue_normal, padded dp16 at
				// the sides and dp16/2 above and below.
				contentView = new TextView(context);
				TextView textView = (TextView) contentView;
				textView.setText(R.string.Login_apply_tips);
				textView.setTextSize(16);
				textView.setTextColor(0xffffffff);
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
				textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				textView.setPadding(dp16, dp16 / 2, dp16, dp16 / 2);
				textView.setBackgroundResource(R.color.blue_normal);
				return new SpaceHolder(contentView);
			case 0:// wu
			default:
				contentView = new Space(context);
				contentView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp16));
				return new SpaceHolder(contentView);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		int type = getItemViewType(position);
		// Codes 0 and 13 have no case here, so spacers and the tip row are never rebound.
		switch (type) {
			case 1:// 呼叫昵称
			case 3:// 公司名称
			case 4:// 经营类型
			case 5:// 经营行业
			case 6:// 所在城市
			case 7:// 法人电话
			case 8:// 地址
			case 9:// 推荐人
			case 12://备注
			case 15://zip
			case 16://company email
				onTextHolderBind((TextHolder) viewHolder, type, position);
				break;
			case 2:// 联系人性别选择
				onGenderHolderBind(viewHolder, position);
				break;
			case 10:// 立即试用与付款
			case 14:// 取消申请
				onButtonHolderBind(viewHolder, position);
				break;
		}
	}

	private void onGenderHolderBind(RecyclerView.ViewHolder viewHolder, int position) {
		View itemView = viewHolder.itemView;
		RadioGroup radioGroup = itemView.findViewById(R.id.genders);
		// Checked while no listener is attached, so a bind shows the man default without writing
		// "sex", and keeps another stored choice. Only a change stores 1 for man or 2 otherwise.
		radioGroup.setOnCheckedChangeListener(null);
		JsonElement sex = info.get("sex");
		if (sex == null || sex.getAsInt() == 1) {
			radioGroup.check(R.id.man);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				info.addProperty("sex", checkedId == R.id.man ? 1 : 2);
			}
		});
	}

	/**
	 * Codes 10 and 14 inflate different layouts, so each button may be missing; the null checks
	 * let one method bind both rows. Pay is hidden when isForeign() holds. The clicks call
	 * onRequestListener without a null check, so it must be set before a button is tapped.
	 */
	private void onButtonHolderBind(RecyclerView.ViewHolder viewHolder, int position) {
		View itemView = viewHolder.itemView;
		Button btnPay = itemView.findViewById(R.id.btn_pay);
		Button btnTry = itemView.findViewById(R.id.btn_try);
		Button btnCancel = itemView.findViewById(gm.android.admin.R.id.btn_cancel);
		TextView tvHotPhone = itemView.findViewById(R.id.tv_hotPhone);
		if (btnPay != null) {
			btnPay.setVisibility(AppTypeUtils.isForeign() ? View.GONE : View.VISIBLE);
			btnPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRequestListener.onPayClick();
				}
			});
		}
		if (btnTry != null) {
			btnTry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRequestListener.onTryClick();
				}
			});
		}
		if (btnCancel != null) {
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRequestListener.onCancelClick();
				}
			});
		}
		if (tvHotPhone != null) {
			tvHotPhone.setText(R.string.hot_line);
		}
	}

	/**
	 * For each code this sets the label in text1, the hint and the arrow, and loads the stored
	 * value into text2 by key. Editable rows then get a TextWatcher that copies every change back
	 * into info: 1 username, 3 name, 7 phone, 8 address, 9 inviter, 12 remark, 15 zip, 16 email,
	 * and 6 city only when isForeign() holds.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void onTextHolderBind(final TextHolder viewHolder, int type, final int position) {
		switch (type) {
			case 1:// 呼叫昵称
				viewHolder.text1.setText(R.string.Login_Apply_callName);
				viewHolder.text2.setEnabled(true);
				viewHolder.text2.setHint(R.string.Login_Apply_required);
				viewHolder.arrow.setVisibility(View.GONE);
				viewHolder.text2.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						info.addProperty("username", s.toString());
					}
				});
				break;
			case 3:// 公司名称
				viewHolder.text1.setText(R.string.Login_comPanyName);
				viewHolder.text2.setEnabled(true);
				viewHolder.text2.setHint(R.string.Login_Apply_required);
				viewHolder.arrow.setVisibility(View.GONE);
				JsonElement name = info.get("name");
				if (name != null) {
					viewHolder.text2.setText(name.getAsString());
				}
				viewHolder.text2.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						info.addProperty("name", s.toString());
					}
				});

				break;
			case 4:// 经营类型
				viewHolder.text1.setText(R.string.Login_Apply_type);
				viewHolder.text2.setHint(R.string.Login_Apply_required);
				viewHolder.arrow.setVisibility(inViewMode ? View.GONE : View.VISIBLE);
				if (!inViewMode) {
					viewHolder.text2.setEnabled(true);
					// The touch listener consumes every event, so text2 never takes focus or opens
					// the keyboard. An ACTION_UP is forwarded as a click on the row, which reports
					// the position and code 4 to listener so the caller can open a picker.
					viewHolder.text2.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								viewHolder.itemView.performClick();
							}
							return true;
						}
					});
					viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onItemClickListener(position, 4);
							}
						}
					});
				} else {
					viewHolder.text2.setEnabled(false);
				}
				// The stored saletype is shown as it is; a picked value only appears after the
				// caller writes it into info and the row is bound again.
				JsonElement saletype = info.get("saletype");
				if (saletype != null) {
					viewHolder.text2.setText(saletype.getAsString());
				}
				break;
			case 5:// 经营行业
				viewHolder.text1.setText(R.string.Login_Apply_business);
				viewHolder.text2.setHint(R.string.Login_Apply_required);
				viewHolder.arrow.setVisibility(inViewMode ? View.GONE : View.VISIBLE);
				if (!inViewMode) {
					viewHolder.text2.setEnabled(true);
					viewHolder.text2.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								viewHolder.itemView.performClick();
							}
							return true;
						}
					});
					viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onItemClickListener(position, 5);
							}
						}
					});
				} else {
					viewHolder.text2.setEnabled(false);
				}
				// Each id in the array is looked up in DataManager's industries object, and the
				// found names are joined with "、". Ids with no entry are skipped: for ["3","9"]
				// where only "3" maps to "Retail", the row shows "Retail".
				JsonElement business = info.get("industry");
				if (business != null) {
					JsonArray jsonArray = business.getAsJsonArray();
					JsonObject industries = DataManager.getInstance().getIndustries();
					StringBuilder stringBuilder = new StringBuilder();
					for (JsonElement jsonElement : jsonArray) {
						String id = jsonElement.getAsString();
						if (!TextUtils.isEmpty(id)) {
							JsonElement property = industries.get(id);
							if (property != null) {
								if (stringBuilder.length() != 0) {
									stringBuilder.append("、");
								}
								stringBuilder.append(property.getAsString());
							}
						}
					}
					viewHolder.text2.setText(stringBuilder);
				}
				break;
			case 6:// 所在城市
				viewHolder.text1.setText(R.string.Login_Apply_city);
				// In foreign builds the city is typed freely and saved by a watcher. Otherwise it
				// is chosen through a row click that reports code 6, and touches are consumed as
				// for code 4.
				viewHolder.text2.setEnabled(AppTypeUtils.isForeign());
				viewHolder.text2.setHint(R.string.Login_Apply_required);
				if (AppTypeUtils.isForeign()) {
					viewHolder.text2.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							info.addProperty("city", s.toString());
						}
					});
					viewHolder.arrow.setVisibility(View.GONE);
				} else {
					// This overrides the false set above in non-foreign builds, so that text2
					// receives the touches it forwards as row clicks.
					viewHolder.text2.setEnabled(true);
					viewHolder.text2.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								viewHolder.itemView.performClick();
							}
							return true;
						}
					});
					viewHolder.arrow.setVisibility(inViewMode ? View.GONE : View.VISIBLE);
					if (!inViewMode) {
						viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onItemClickListener(position, 6);
								}
							}
						});
					}
				}
				JsonElement city = info.get("city");
				if (city != null) {
					viewHolder.text2.setText(city.getAsString());
				}

				break;
			case 7:// 法人电话
				viewHolder.text1.setText(R.string.Option_pay_phone);
				viewHolder.text2.setEnabled(true);
				viewHolder.text2.setHint(R.string.Login_Apply_required);
				viewHolder.text2.setInputType(InputType.TYPE_CLASS_PHONE);
				viewHolder.arrow.setVisibility(View.GONE);
				// With no stored phone, the account's phone from DataManager is written into info
				// before the watcher is attached, so the default is kept even if the user never
				// edits it. With no account, the field stays empty.
				JsonElement phone = info.get("phone");
				if (phone != null) {
					viewHolder.text2.setText(phone.getAsString());
				} else {
					ZenneliaAccount zenneliaAccount = DataManager.getInstance().getZenneliaAccount();
					if (zenneliaAccount != null) {
						String phoneText = zenneliaAccount.getPhone();
						info.addProperty("phone", phoneText);
						viewHolder.text2.setText(phoneText);
					}
				}
				viewHolder.text2.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						info.addProperty("phone", s.toString());
					}
				});
				break;
			case 8:// 地址
				viewHolder.text1.setText(R.string.Login_Apply_address);
				viewHolder.text2.setEnabled(true);
				viewHolder.text2.setHint(R.string.Login_Apply_required);
				viewHolder.arrow.setVisibility(View.GONE);
				JsonElement address = info.get("address");
				if (address != null) {
					viewHolder.text2.setText(address.getAsString());
				}
				viewHolder.text2.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						info.addProperty("address", s.toString());
					}
				});
				break;
			case 9://推荐人
				viewHolder.text1.setText(R.string.Login_Apply_inviter);
				viewHolder.text2.setEnabled(true);
				viewHolder.text2.setHint(R.string.Login_Apply_chose);
				viewHolder.arrow.setVisibility(View.GONE);
				JsonElement inviter = info.get("inviter");
				if (inviter != null) {
					viewHolder.text2.setText(inviter.getAsString());
				}
				viewHolder.text2.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						info.addProperty("inviter", s.toString());
					}
				});
				break;
			case 12://补充备注
				viewHolder.text1.setText(R.string.Order_remarked);
				viewHolder.text2.setEnabled(true);
				viewHolder.text2.setHint(R.string.Login_Apply_chose);
				viewHolder.arrow.setVisibility(View.GONE);
				JsonElement remark = info.get("remark");
				if (remark != null) {
					viewHolder.text2.setText(remark.getAsString());
				}
				viewHolder.text2.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						info.addProperty("remark", s.toString());
					}
				});
				break;
			case 15://Zip
				viewHolder.text1.setText(R.string.Zip);
				viewHolder.text2.setEnabled(true);
				viewHolder.text2.setHint(R.string.Login_Apply_required);
				viewHolder.arrow.setVisibility(View.GONE);
				JsonElement zip = info.get("zip");
				if (zip != null) {
					viewHolder.text2.setText(zip.getAsString());
				}
				viewHolder.text2.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						info.addProperty("zip", s.toString());
					}
				});
				break;
			case 16://company email
				viewHolder.text1.setText(R.string.Login_Apply_company_email);
				viewHolder.text2.setEnabled(true);
				viewHolder.text2.setHint(R.string.Login_Apply_required);
				viewHolder.arrow.setVisibility(View.GONE);
				JsonElement email = info.get("email");
				if (email != null) {
					viewHolder.text2.setText(email.getAsString());
				}
				viewHolder.text2.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						info.addProperty("email", s.toString());
					}
				});
				break;
		}
		// This runs after every case and overrides the setEnabled(true) calls, so in view mode
		// every text row is read-only.
		if (inViewMode) {
			viewHolder.text2.setEnabled(false);
		}
	}

	@Override
	public int getItemCount() {
		return sections.length;
	}

	@Override
	public int getItemViewType(int position) {
		return sections[position];
	}

	/**
	 * Returns the first row index that holds type, or -1 if there is none; for code 0 that is the
	 * first spacer. A caller can use it to refresh one row, for example after a picker result.
	 */
	public int getPositionByType(int type) {
		for (int i = 0; i < sections.length; i++) {
			if (sections[i] == type) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Rebuilds sections only from the mode and isForeign(), without looking at info, then
	 * notifyDataSetChanged rebinds every row so the arrows and enabled state match. These arrays
	 * differ from the constructor's: the non-foreign form list here is {0,3,4,5,6,7,8,0,12}, which
	 * has no nickname, gender, inviter or button rows.
	 */
	public void setInViewMode(boolean inViewMode) {
		this.inViewMode = inViewMode;
		if (inViewMode) {// 查看申请
			if (AppTypeUtils.isForeign()) {
				sections = new int[]{13, 3, 4, 5, 6, 7, 8, 15, 16, 0, 12, 14};
			} else {
				sections = new int[]{13, 3, 4, 5, 6, 7, 8, 9, 0, 12, 14};
			}
		} else {
			if (AppTypeUtils.isForeign()) {
				sections = new int[]{0, 1, 2, 0, 3, 4, 5, 6, 7, 8, 15, 16, 0, 12, 10};
			} else {
				sections = new int[]{0, 3, 4, 5, 6, 7, 8, 0, 12};
			}
		}
		notifyDataSetChanged();
	}

	public static class SpaceHolder extends RecyclerView.ViewHolder {
		SpaceHolder(View contentView) {
			super(contentView);
			ButterKnife.bind(this, contentView);
		}
	}

	/**
	 * Holder for item_simple_list_1: text1 is the label, text2 is the value field, and arrow marks
	 * rows that open a picker.
	 */
	public static class TextHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.text1)
		public TextView text1;
		@BindView(R.id.text2)
		public TextView text2;
		@BindView(R.id.arrow)
		public View arrow;

		TextHolder(View contentView) {
			super(contentView);
			ButterKnife.bind(this, contentView);
		}
	}

}
