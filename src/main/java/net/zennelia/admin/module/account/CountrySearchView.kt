package net.zennelia.admin.module.account

import net.zennelia.admin.base.IView

/**
 * The country search screen; it searches the list it was handed, so it asks its presenter nothing.
 */
interface CountrySearchView : IView
