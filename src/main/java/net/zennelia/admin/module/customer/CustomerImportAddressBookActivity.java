/*
 * Address-book search screen that starts the bulk import and closes when it succeeds. Its data
 * comes from the shared SearchDataManager config, so getData loads nothing. An
 * EVENT_CONFIRM_ADDRESS_BOOK event starts CustomerImportActivity with the shop id, the shop name
 * and the config's initial list. A RESULT_OK answer ends this screen with RESULT_OK as well.
 */
package net.zennelia.admin.module.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solriro.common.letterSearch.SearchActivity;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AddressBookBean;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

public class CustomerImportAddressBookActivity extends SearchActivity<AddressBookBean> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
           // The subscription is kept in getDisposables with the base activity's other
           // subscriptions.
           Disposable disposable = RxUtils.receiverEvent(new Consumer<BaseEvent>() {
              @Override
              public void accept(BaseEvent baseEvent) throws Exception {
                   if(baseEvent.getEventCode() == Event.EVENT_CONFIRM_ADDRESS_BOOK){
                       Intent intent = new Intent(mContext, CustomerImportActivity.class);
                       // Falls back to 0 if this screen got no shop id, so the import screen's own
                       // -1 default never applies.
                       intent.putExtra("customer.shop.id", getIntent().getLongExtra("customer.shop.id", 0l));
                       intent.putExtra("shop_name",getIntent().getStringExtra("shop_name"));
                       // The raw cast lets the config's list be passed as a parcelable list of
                       // AddressBookBean entries.
                       intent.putParcelableArrayListExtra("list",(ArrayList) getConfig().getInitList());
                       startActivityForResult(intent,Request.ADDRESS_BOOK_IMPORT);
                   }
              }
         });
         getDisposables().add(disposable);
    }

    @Override
    protected void getData(int pageNum) {}

    @Override
    protected SearchConfig<AddressBookBean> getConfig() {
        return SearchDataManager.getInstance().getConfig();
    }

    @Override
    protected void rightTitleClick() {
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful import closes this screen; a cancelled one leaves the search open.
        if(requestCode == Request.ADDRESS_BOOK_IMPORT && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
