package net.zennelia.admin.module.search

/** The pre-buy history search: reservations of client_type 2, sent by ReservationHistoryISearch. */
class PreBuyHistoryISearch : ReservationHistoryISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        params["client_type"] = 2.toString()
        super.onSearchClick(presenter, params)
    }
}
