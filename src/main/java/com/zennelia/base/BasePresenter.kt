/*
 * Presenter contract that pairs attach to a view with a later detach.
 */
package com.zennelia.base

interface BasePresenter {

    fun attach(view: BaseView)

    fun detach()

}
