/*
 * Gson-mapped response carrying a name and address, both defaulting empty.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class CheckVatResponse : Response() {
    @SerializedName("name")
    var name:String =""

    @SerializedName("address")
    var address:String = ""
}
