/*
 * Contract for analysis detail screens: set up views and toolbar, request pages, apply typed
 * responses, handle item clicks.
 */
package net.zennelia.admin.module.analysis

import net.zennelia.lib.core.bean.Response

interface IAnalysisDetailHandler {
    fun initView()

    fun initToolbar()

    fun updateView(response: Response, type: Int)

    fun onItemClick(position: Int)

    fun doRequest(firstPager: Boolean)
}
