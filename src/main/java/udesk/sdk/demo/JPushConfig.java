/*
 * Sends JPush alias and tag requests on behalf of callers. getInstance stores the given context in
 * a static field and returns one shared instance. setAlias and setTags then check their input,
 * raise a shared sequence number, and pass a TagAliasBean to TagAliasOperatorHelper.handleAction.
 * Empty or rejected input shows a toast instead. Both setters return the instance, so calls can be
 * chained after getInstance.
 */
package udesk.sdk.demo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushConfig {

	private static Context mContext;
	/**
	 * Static and raised before each request, so each handleAction call from any caller gets a
	 * number one higher than the last.
	 */
	private static int sequence = 0;

	private JPushConfig() {
	}

	private static class JPushConfigHolder {
		/**
		 * The holder class is initialized only on first use of getInstance, and JVM class
		 * initialization creates the instance exactly once.
		 */
		private static JPushConfig instance = new JPushConfig();
	}

	/**
	 * Each call overwrites the stored context, so later setAlias or setTags calls use the context
	 * from the most recent getInstance.
	 */
	public static JPushConfig getInstance(Context context) {
		mContext =context;
		return JPushConfigHolder.instance;
	}

	/**
	 * The actionAdd value goes into the bean unchanged, and isAliasAction set to true marks the
	 * request as an alias operation.
	 */
	public JPushConfig setAlias(int actionAdd, String string) {
		if (!TextUtils.isEmpty(string)) {
			Log.i("JPushConfig", JPushInterface.getRegistrationID(mContext)
					+ " JIGUANG setJPushAlias " + string);
			sequence++;
			TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
			tagAliasBean.action = actionAdd;
			tagAliasBean.alias = getInPutAlias(string);
			tagAliasBean.isAliasAction = true;
			TagAliasOperatorHelper.getInstance().handleAction(mContext,
					sequence, tagAliasBean);
		} else {
			Toast.makeText(mContext, R.string.error_alias_empty,
					Toast.LENGTH_SHORT).show();
		}
		return this;
	}

	/**
	 * A call with no arguments shows the empty-tag toast; otherwise each tag is checked and
	 * gathered by getInPutTags.
	 */
	public JPushConfig setTags(int actionAdd, String... string) {
		if (string.length > 0) {
			sequence++;
			TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
			tagAliasBean.action = actionAdd;
			tagAliasBean.tags = getInPutTags(string);
			tagAliasBean.isAliasAction = false;
			TagAliasOperatorHelper.getInstance().handleAction(mContext,
					sequence, tagAliasBean);
		} else {
			Toast.makeText(mContext, R.string.error_tag_empty,
					Toast.LENGTH_SHORT).show();
		}
		return this;
	}

	/**
	 * Uses the String overload of handleAction and returns before sending when JPushUtil rejects
	 * the number.
	 */
	private void handleSetMobileNumber(String mobileNumber) {
		sequence++;
		if (TextUtils.isEmpty(mobileNumber)) {
			Toast.makeText(mContext, R.string.mobilenumber_empty_guide,
					Toast.LENGTH_SHORT).show();
		}
		if (!JPushUtil.isValidMobileNumber(mobileNumber)) {
			Toast.makeText(mContext, R.string.error_tag_gs_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		TagAliasOperatorHelper.getInstance().handleAction(mContext, sequence,
				mobileNumber);
	}

	private String getInPutAlias(String string) {
		if (TextUtils.isEmpty(string)) {
			Toast.makeText(mContext, R.string.error_alias_empty,
					Toast.LENGTH_SHORT).show();
			return null;
		}
		// Returns null after a toast when JPushUtil rejects the text.
		if (!JPushUtil.isValidTagAndAlias(string)) {
			Toast.makeText(mContext, R.string.error_tag_gs_empty,
					Toast.LENGTH_SHORT).show();
			return null;
		}
		return string;
	}

	private Set<String> getInPutTags(String... string) {
		if (string.length < 1) {
			Toast.makeText(mContext, R.string.error_tag_empty,
					Toast.LENGTH_SHORT).show();
			return null;
		}
		// LinkedHashSet keeps first-seen order and drops repeats, so the tags "a", "b", "a" become
		// [a, b].
		Set<String> set = new LinkedHashSet<String>();
		String[] sArray = string;
		for (String sTagItme : sArray) {
			if (!JPushUtil.isValidTagAndAlias(sTagItme)) {
				Toast.makeText(mContext, R.string.error_tag_gs_empty,
						Toast.LENGTH_SHORT).show();
				return null;
			}
			set.add(sTagItme);
		}

		if (set.isEmpty()) {
			Toast.makeText(mContext, R.string.error_tag_empty,
					Toast.LENGTH_SHORT).show();
			return null;
		}

		return set;
	}

}
