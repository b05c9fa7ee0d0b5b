/*
 * Declares what a menu adapter supplies: its title, subtitle, current and last query parameters,
 * filter state, refresh and a search-result setter.
 */
package net.zennelia.admin.module.main

interface IMenuAdapter {
    fun refresh()
    fun  getTitle():String
    fun getParams():Map<String,String>
    fun getSubTitle():String
    fun getLastParams():Map<String,String>
    fun setLastParams(params: Map<String,String>)
    fun isFilter():Boolean
    fun setSearchResult(filterSearchBean: BaseMenuAdapter.FilterSearchBean)

}
