/*
 * Holds privacy policy and user agreement page URLs as compile-time constants.
 */
package com.solriro.common

interface Contants {
    companion object {

        const val URL_PIVACY = "http://api.app.example/privacy.html"
        const val URL_SERVER = "http://api.app.example/userAgreement.html"
    }
}
