/*
 * Callback contract for profit details: pull-refresh behaviour plus delivery of one page of rows
 * and whether it is the last.
 */
package net.zennelia.admin.module.analysis

import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.lib.core.bean.ProfitDetail

interface ProfitDetailsView:IPullRefreshView {
    fun getProfitDetailSuccess(list:List<ProfitDetail>,last:Boolean);
}
