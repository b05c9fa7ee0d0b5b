package com.zennelia.moudle.callback

import com.zennelia.base.BaseView

/**
 * A view refreshed by pulling down; a request starts and ends the indicator.
 */
interface IPullRefreshView : BaseView {
    fun pullToRefresh()

    fun endPullToRefresh()
}
