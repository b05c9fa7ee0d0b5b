/*
 * Wraps a string key and its value map in a Parcelable generated by @Parcelize.
 */
package net.zennelia.admin.module.flutter.base

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class MapParams(val pair: Pair<String, Map<String, Any?>>) : Parcelable
