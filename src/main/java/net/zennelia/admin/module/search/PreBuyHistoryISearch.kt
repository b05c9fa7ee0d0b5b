/*
 * Runs the reservation history search with client_type set to "2", written into the caller's map
 * before the inherited search reads it.
 */
package net.zennelia.admin.module.search

class PreBuyHistoryISearch : ReservationHistoryISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        params["client_type"] = 2.toString()
        super.onSearchClick(presenter, params)
    }
}
