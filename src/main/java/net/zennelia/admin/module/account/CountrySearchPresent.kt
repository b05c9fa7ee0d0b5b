package net.zennelia.admin.module.account

import net.zennelia.admin.base.BasePresenter

/**
 * Presenter of the country search screen, which filters the list the picker posted; it loads nothing.
 */
class CountrySearchPresent : BasePresenter<CountrySearchView>()
