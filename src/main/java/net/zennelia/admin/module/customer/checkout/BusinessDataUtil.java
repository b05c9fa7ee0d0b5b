/*
 * Turns a list of unpaid orders into the rows of a grouped list, and answers whether all or any
 * orders are checked. getUnPaidItem clears the caller's list and refills it. Each order gets a
 * header row (type 0) before the first order that carries its day label, followed by one order row
 * (type 1) per order. A first pass writes the formatted time onto every order, and the second pass
 * then reads it back to place the headers.
 */
package net.zennelia.admin.module.customer.checkout;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.lib.core.bean.UnPaidOrder;

public class BusinessDataUtil {

    /**
     * Passes absolute = false, so order prices keep their sign.
     */
    public static List<UnPaidAdapter.UnPaidItem> getUnPaidItem(List<UnPaidAdapter.UnPaidItem> data, List<UnPaidOrder> orders, boolean asc) {
        return getUnPaidItem(data, orders, asc, false);
    }

    public static List<UnPaidAdapter.UnPaidItem> getUnPaidItem(List<UnPaidAdapter.UnPaidItem> data, List<UnPaidOrder> orders, boolean asc, boolean absolute) {
        // The list is cleared even when orders is null or empty, so those cases return an empty
        // list.
        data.clear();
        if (orders != null && orders.size() > 0) {
            Set<String> times = new HashSet<>();

            // This pass must run over every order before any rows are built, because both branches
            // below read getcTimeStr. ctime is multiplied by 1000, turning seconds into
            // milliseconds.
            for (UnPaidOrder unPaidOrder : orders) {
                String cTimeStr = DateUtils.getTodayInterval(unPaidOrder.getCtime() * 1000L, AppTypeUtils.isForeign());
                unPaidOrder.setcTimeStr(cTimeStr);
                times.add(cTimeStr);
            }
            if (asc) {
                for (UnPaidOrder unPaidOrder : orders) {
                    // Removing the label after its first use gives one header per label. For
                    // example, labels A, A, B give header A, A, A, header B, B. A label that turns
                    // up again after another label gets no second header.
                    if (times.contains(unPaidOrder.getcTimeStr())) {
                        data.add(new UnPaidAdapter.UnPaidItem(unPaidOrder, 0));
                        times.remove(unPaidOrder.getcTimeStr());
                    }
                    // This sets the price on the order object itself, so the caller's orders keep
                    // the absolute value after this call.
                    if (absolute) {
                        unPaidOrder.setTotal_price(Math.abs(unPaidOrder.getTotal_price()));
                    }
                    data.add(new UnPaidAdapter.UnPaidItem(unPaidOrder, 1));
                }
            } else {
                // Walks the orders from last to first, so each header goes before the last order
                // of its label in the input.
                for (int i = orders.size() - 1; i >= 0; i--) {
                    UnPaidOrder unPaidOrder = orders.get(i);
                    if (times.contains(unPaidOrder.getcTimeStr())) {
                        data.add(new UnPaidAdapter.UnPaidItem(unPaidOrder, 0));
                        times.remove(unPaidOrder.getcTimeStr());
                    }
                    if (absolute) {
                        unPaidOrder.setTotal_price(Math.abs(unPaidOrder.getTotal_price()));
                    }
                    data.add(new UnPaidAdapter.UnPaidItem(unPaidOrder, 1));
                }
            }


        }

        return data;
    }

    /**
     * A null or empty list counts as all selected.
     */
    public static boolean isAllSelect(List<UnPaidOrder> data) {
        if (data != null && data.size() > 0) {
            for (UnPaidOrder order : data) {
                if (!order.isChecked()) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }


    /**
     * A null or empty list counts as nothing selected.
     */
    public static boolean isSelect(List<UnPaidOrder> data) {
        if (data != null && data.size() > 0) {
            for (UnPaidOrder order : data) {
                if (order.isChecked()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

}
