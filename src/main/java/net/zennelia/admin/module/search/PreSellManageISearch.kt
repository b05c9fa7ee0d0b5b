/*
 * Same flow as PreBuyManageISearch, except client_type is 1, set after the base call and before
 * the reservation search.
 */
package net.zennelia.admin.module.search

class PreSellManageISearch : ReservationManageISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        params["client_type"] = 1.toString()
        presenter.reservationSearch(params)
    }
}
