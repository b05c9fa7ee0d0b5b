package net.zennelia.admin.module.finance.contract;

import net.zennelia.admin.base.IView;

public interface FinanceContract {

    /** The finance tab, which holds the order and flow pages. */
    interface FinanceView extends IView {
    }
}
