package com.zennelia.moudle.callback

import com.zennelia.base.BaseView

/**
 * A view whose list loads more at its foot; a request starts and ends the indicator.
 */
interface IPullUpRefreshView : BaseView {
    fun pullUpToRefresh()

    fun endPullUpToRefresh()
}
