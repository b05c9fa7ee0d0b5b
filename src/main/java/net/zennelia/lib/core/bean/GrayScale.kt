/*
 * Holds two mutable strings; as a non-data class, instances compare by identity.
 */
package net.zennelia.lib.core.bean

class GrayScale constructor(var addressVersion: String, var currentENV: String)
