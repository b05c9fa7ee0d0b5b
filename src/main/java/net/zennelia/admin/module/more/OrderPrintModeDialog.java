/*
 * Lets the user pick an order print mode and reports a numeric mode code plus a shop id to the
 * listener. It starts from the environment's current shop. When more than one shop exists, a
 * clickable custom title shows the selected shop's name, and tapping it dismisses the dialog and
 * opens a shop picker. The picker's choice updates selectShopId and reopens the mode list through
 * show(). selectShopId lives on the instance, so the choice carries across these round trips until
 * a new dialog object is built.
 */
package net.zennelia.admin.module.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.lib.core.bean.Shop;

public class OrderPrintModeDialog {

    private Context context;

    private PrintModeClickListener listener;

    private AlertDialog dialog;

    /**
     * shopId stays fixed at the environment shop read at construction, while selectShopId starts
     * equal to it and changes only through the shop picker.
     */
    private long shopId;
    private long selectShopId;

    public interface PrintModeClickListener {
        /**
         * @param mode   打印模式
         * @param shopId 选中的店铺
         */
        void printMode(int mode, long shopId);
    }

    public OrderPrintModeDialog(Context context, PrintModeClickListener listener) {
        this.context = context;
        this.listener = listener;
        shopId = DataManager.getInstance().getEnvironment().getShopId();
        selectShopId = shopId;
    }

    private String getResourceString(int id) {
        return context.getResources().getString(id);
    }

    public void show() {
        String strings[] = null;

        List<Shop> shops = DataManager.getInstance().getShops();
        boolean hasTitle = false;
        if (shops != null && shops.size() > 1) {
            hasTitle = true;

            // The fourth, invoice entry is offered only while the selected shop is the
            // environment's own shop; for another shop the list has three rows, so index 3 cannot
            // be clicked.
            if (selectShopId == shopId) {
                strings = new String[]{
                        getResourceString(R.string.Order),
                        getResourceString(R.string.Order_waybill),
                        getResourceString(R.string.Order_picking),
                        getResourceString(R.string.Order_invoice)
                };
            } else {
                strings = new String[]{
                        getResourceString(R.string.Order),
                        getResourceString(R.string.Order_waybill),
                        getResourceString(R.string.Order_picking)
                };
            }

        } else {
            // With a null list or at most one shop, all four entries appear and no title is added,
            // so the shop picker cannot be reached from this dialog.
            strings = new String[]{
                    getResourceString(R.string.Order),
                    getResourceString(R.string.Order_waybill),
                    getResourceString(R.string.Order_picking),
                    getResourceString(R.string.Order_invoice)
            };
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row index maps to a mode code, not to its own value: 0→1, 1→7, 2→5, 3→3.
                        // For example, tapping the picking row (index 2) calls printMode(5,
                        // selectShopId).
                        switch (which) {
                            case 0:
                                listener.printMode(1, selectShopId);
                                break;
                            case 1:
                                listener.printMode(7, selectShopId);
                                break;
                            case 2:
                                listener.printMode(5, selectShopId);
                                break;
                            case 3:
                                listener.printMode(3, selectShopId);
                        }
                    }
                })
                .setPositiveButton(R.string.public_cancel, null);

        if (hasTitle) {
            // hasTitle is true only when shops is non-null with more than one entry, so the lookup
            // below iterates a real list.
            String name = getSelectShopName(shops);

            View viewTitle = View.inflate(context,R.layout.dialog_customer_title, null);
            TextView tvName = (TextView) viewTitle.findViewById(R.id.tv_name);
            tvName.setText(name);
            tvName.setOnClickListener(titleListener);

            builder.setCustomTitle(viewTitle);

        }

        // The shown dialog is kept so titleListener can dismiss it before the shop picker opens on
        // top.
        dialog = builder.show();
    }

    View.OnClickListener titleListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            if(dialog != null){
                dialog.dismiss();
            }

            selectShop();
        }
    };

    /**
     * Matches by id against the current list and falls back to an empty title if the selected shop
     * is no longer present.
     */
    private String getSelectShopName(List<Shop> shops) {
        for (Shop shop : shops) {
            if (selectShopId == shop.getId()) {
                return shop.getName();
            }
        }
        return "";
    }

    /**
     * Reloads shops from DataManager and iterates it without a null check, so it expects a
     * non-null list. Row order follows getShops(), which lets the clicked index map straight back
     * to a Shop.
     */
    public void selectShop() {
        final List<Shop> shops = DataManager.getInstance().getShops();
        List<String> shopNames = new ArrayList<>();
        for (Shop shop : shops) {
            shopNames.add(shop.getName());
        }

        String[] strings = shopNames.toArray(new String[shopNames.size()]);

        new AlertDialog.Builder(context)
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same final list that produced the names is indexed here, so which
                        // always matches the displayed row.
                        Shop shop = shops.get(which);
                        selectShopId = shop.getId();
                        // Reopening show() rebuilds the entries and title for the new selection,
                        // e.g. dropping the invoice row when another shop is picked.
                        show();
                    }
                })
                .setPositiveButton(R.string.public_cancel, null).show();
    }

}
