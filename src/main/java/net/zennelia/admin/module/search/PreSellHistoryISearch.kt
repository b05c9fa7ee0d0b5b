package net.zennelia.admin.module.search

/** The pre-sell history search: reservations of client_type 1, sent by ReservationHistoryISearch. */
class PreSellHistoryISearch : ReservationHistoryISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        params["client_type"] = 1.toString()
        super.onSearchClick(presenter, params)
    }
}
