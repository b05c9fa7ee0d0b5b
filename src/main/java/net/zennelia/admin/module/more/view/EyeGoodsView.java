package net.zennelia.admin.module.more.view;

import java.util.List;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.EyeGood;

/** A list of goods found by picture search: loading pages, putting on and taking off the shelf. */
public interface EyeGoodsView extends IView {
    void loadGoodSuccess(List<EyeGood> data, boolean isRefresh);

    void shelfSuccess();

    void shelfFailed(String data);

    void offShelfSuccess();

    void offShelfFailed();
}
