package net.zennelia.admin.module.finance;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.module.finance.contract.FinanceContract;

/** The finance tab's presenter; its pages (orders, flows) load through their own presenters. */
public class FinancePresenter extends BasePresenter<FinanceContract.FinanceView> {
}
