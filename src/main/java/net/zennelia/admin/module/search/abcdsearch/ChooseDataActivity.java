/*
 * Search screen whose configuration comes from the shared SearchDataManager singleton. Pressing
 * the right title posts an order-tag-select finish event on the default RxBus and then closes this
 * screen.
 */
package net.zennelia.admin.module.search.abcdsearch;

import com.solriro.common.letterSearch.SearchActivity;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;

import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxBus.Event;

public class ChooseDataActivity extends SearchActivity {

    @Override
    protected SearchConfig getConfig() {
        return SearchDataManager.getInstance().getConfig();
    }

    @Override
    protected void getData(int page) {

    }

    @Override
    protected void rightTitleClick() {
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_FINISH_ORDER_TAG_SELECT));
        finish();
    }
}
