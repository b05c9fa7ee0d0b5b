package net.zennelia.admin.module.catchingeye.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.module.catchingeye.view.EyeHistoryView;

/** The presenter of the history and bill tabs, which load nothing while picture search bills can't be used. */
public class EyeHistoryPresenter extends BasePresenter<EyeHistoryView> {
}
