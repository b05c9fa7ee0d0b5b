package net.zennelia.admin.module.catchingeye.view;

import java.util.List;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.EyeHistory;

/** The picture search history and bill tabs. */
public interface EyeHistoryView extends IView {
    void loadHistorySuccess(List<EyeHistory> list);
}
