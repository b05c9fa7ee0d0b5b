/*
 * Hands out two Preference stores named "common" and "company", each obtained from App.context on
 * every call, and clears every entry of the company store on request.
 */
package net.zennelia.admin.base.preference

import com.solriro.zennelia.common.utils.Preference
import net.zennelia.admin.App

object PreferenceManager {
    @JvmStatic
    fun getCommonPreference(): Preference = Preference.obtain(
        App.context,
        "common"
    )
    @JvmStatic
    fun getCompanyPreference(): Preference = Preference.obtain(
        App.context,
        "company"
    )

    @JvmStatic
    fun clearCompanyPreference(){
        getCompanyPreference().clearAll()
    }
}
