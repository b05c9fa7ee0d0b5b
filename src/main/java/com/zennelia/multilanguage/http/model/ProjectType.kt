/*
 * String codes for project types; ADMING equals the bean's default project.
 */
package com.zennelia.multilanguage.http.model

class ProjectType{
    companion object{
        const val ADMING="1"
        const val SALE="3"
        const val Country="5"
        const val CountryNumber="7"
    }
}
