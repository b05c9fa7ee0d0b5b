/*
 * Callback for a coordinate lookup: one success case that carries a Coordinate, and two failure
 * cases.
 */
package net.zennelia.admin.module.flutter.methodHander

import net.zennelia.admin.module.flutter.bean.Coordinate

interface OnGetCoordinateListener {

    fun getCoordinateSuccess(coordinate: Coordinate)

    fun getCoordinateNone()

    fun getCoordinateNotReady()
}
