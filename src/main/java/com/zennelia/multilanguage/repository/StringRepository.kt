/*
 * Contract for per-language string tables, with bulk and single-key reads and writes keyed by a
 * language string.
 */
package com.zennelia.multilanguage.repository

interface StringRepository {
	fun getStrings(language: String): Map<String, String>
	fun getString(language: String, key: String): String
	fun setString(language: String, key: String, value: String)
	fun setStrings(language: String, strings: Map<String, String>)
}
