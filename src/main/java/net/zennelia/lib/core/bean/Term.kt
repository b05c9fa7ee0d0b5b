/*
 * Serializable holder of two nullable URLs and an integer version.
 */
package net.zennelia.lib.core.bean

import java.io.Serializable

class Term : Serializable {
    var privacy_policy_url: String? = null
    var user_agreement_url: String? = null
    var version = 0
}
