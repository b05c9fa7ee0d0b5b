package net.zennelia.admin.base.callback

import net.zennelia.lib.core.bean.Response

/**
 * Request callback for screens without a presenter: no view is held and no progress is shown by
 * the callback itself; failures are reported by OnRequestCallback.
 */
abstract class OnNoPresentCallback<T : Response> : OnRequestCallback<T>()
