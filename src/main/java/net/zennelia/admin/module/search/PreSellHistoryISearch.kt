/*
 * Runs the reservation history search with client_type set to "1", which overwrites any value the
 * caller's map already held.
 */
package net.zennelia.admin.module.search

class PreSellHistoryISearch : ReservationHistoryISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        params["client_type"] = 1.toString()
        super.onSearchClick(presenter, params)
    }
}
