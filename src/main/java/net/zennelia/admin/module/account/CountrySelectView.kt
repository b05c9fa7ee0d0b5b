package net.zennelia.admin.module.account

import net.zennelia.admin.base.IView

/**
 * The country picker: told when the dialling codes or the country names were fetched again.
 */
interface CountrySelectView : IView {
    fun refreshCountryNumberSuccess()

    fun refreshCountrySuccess()
}
