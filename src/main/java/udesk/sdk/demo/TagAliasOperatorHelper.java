/*
 * Each request becomes at most one push SDK call, chosen by the bean's isAliasAction flag and its
 * action code, and all of it runs through a single shared instance. The sequence number is handed
 * to the SDK unchanged with every call.
 */
package udesk.sdk.demo;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Carries out alias, tag and mobile-number requests on the push SDK, each with its sequence
 * number.
 */
public class TagAliasOperatorHelper {
    /**
     * Codes for TagAliasBean.action. Only ADD and DELETE are tested by value, so SET and any
     * unlisted number take the same path.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * For aliases, ACTION_DELETE removes the alias even when alias is null, any other action sets
     * it, and a null alias does nothing. For tags, null tags do nothing; otherwise an action of,
     * say, 5 falls through to setTags just like ACTION_SET. A null bean throws
     * NullPointerException.
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean.isAliasAction) {
            if (bean.action == ACTION_DELETE) {
                JPushInterface.deleteAlias(context, sequence);
            } else if (bean.alias != null) {
                JPushInterface.setAlias(context, sequence, bean.alias);
            }
        } else if (bean.tags != null) {
            if (bean.action == ACTION_DELETE) {
                JPushInterface.deleteTags(context, sequence, bean.tags);
            } else if (bean.action == ACTION_ADD) {
                JPushInterface.addTags(context, sequence, bean.tags);
            } else {
                JPushInterface.setTags(context, sequence, bean.tags);
            }
        }
    }

    public void handleAction(Context context, int sequence, String mobileNumber) {
        JPushInterface.setMobileNumber(context, sequence, mobileNumber);
    }

    /** One alias or tags request. */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        /**
         * True picks the alias branch and ignores tags; false picks the tags branch and ignores
         * alias.
         */
        public boolean isAliasAction;
    }
}
