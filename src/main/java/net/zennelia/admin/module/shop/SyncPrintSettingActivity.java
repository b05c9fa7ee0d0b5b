/*
 * Edits one shop's shipping-only sync print switch. The shop arrives as JSON in the SHOP extra,
 * and the switch changes only the in-memory SyncShopItem. Leaving by the toolbar icon or the back
 * button saves through the presenter when the value differs from the one received. The presenter
 * then calls setFinish to close the screen.
 */
package net.zennelia.admin.module.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import gm.android.admin.R;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class SyncPrintSettingActivity extends MvpBaseActivity<SyncPrintSettingPresenter> implements SyncPrintSettingPresenter.SyncPrintSettingView {
  /**
   * Extra key for the shop JSON, also used by ShopSelectActivity.
   */
  public static final String SHOP = "shop";

  @BindView(R.id.dk_toolbar)
  DKToolbar dkToolbar;
  @BindView(net.zennelia.admin.R.id.switcher)
  SwitchCompat switcher;

  private SyncShopItem syncShopItem;
  /**
   * The value received in the extra, kept to detect a change on leaving.
   */
  private int printShippingOnlySync = -1;

  @Override
  public int getLayoutId() {
    return net.zennelia.admin.R.layout.activity_sync_print_setting;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent() != null) {
      syncShopItem = GsonUtils.getInstance().jsonToBean(getIntent().getStringExtra(SHOP), SyncShopItem.class);
      if (syncShopItem != null) {
        printShippingOnlySync = syncShopItem.getPrint_shipping_only_sync();
      }
    }
    // Without a readable shop, the screen closes before any view is touched.
    if (syncShopItem == null) {
      finish();
      return;
    }
    dkToolbar.setTitle(getString(net.zennelia.admin.R.string.Print_setting_sync));
    dkToolbar.setLeftIconListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        back();
      }
    });
    // 1 means on; any other value shows off.
    switcher.setChecked(syncShopItem.getPrint_shipping_only_sync() == 1);
    switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        syncShopItem.setPrint_shipping_only_sync(isChecked ? 1 : 0);
      }
    });
  }

  @Override
  public void onBackPressed() {
    back();
  }

  private void back() {
    // Saves only on a real change. Received 0 and switched on gives 1, so it saves; switched on
    // and back off gives 0, so it just finishes. When saving, the screen stays open until
    // setFinish.
    if (syncShopItem != null && printShippingOnlySync != syncShopItem.getPrint_shipping_only_sync()) {
      List<SyncShopItem> shopItemList = new ArrayList<>();
      shopItemList.add(syncShopItem);
      mPresenter.saveState(shopItemList);
    } else {
      finish();
    }
  }

  @Override
  public void setFinish() {
    finish();
  }
}
