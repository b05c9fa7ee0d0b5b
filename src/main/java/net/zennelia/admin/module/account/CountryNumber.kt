/*
 * Mutable key/value string pair with data-class equality, hashing and copying.
 */
package net.zennelia.admin.module.account

data class CountryNumber(var key: String, var value: String)
