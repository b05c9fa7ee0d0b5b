package net.zennelia.admin.module.setting

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView

/**
 * Presenter of the language screen; the language itself is switched through LanguageManager.
 */
class LanguagePresent : BasePresenter<LanguagePresent.LanguageView>() {

    interface LanguageView : IView {
        fun success()
    }
}
