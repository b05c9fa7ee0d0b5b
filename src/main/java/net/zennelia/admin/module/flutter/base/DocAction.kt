/*
 * Lists the document actions exchanged with Flutter, each given its protocol string as a
 * constructor argument.
 */
package net.zennelia.admin.module.flutter.base

enum class DocAction constructor(action: String){
    //编辑
    Edit("edit"),
    //打印
    Print("print"),
    //复制
    Duplicate("duplicate"),
    //作废
    Invalid("invalid"),
    //（作废）恢复
    Revalidate("revalidate"),
    //删除
    Delete("delete"),
    //分享
    Share("share"),
    PartDelivery("partDelivery"),
    TransportMethod("transportMethod"),
    //收款
    Cash("cash");

    companion object {
        @Throws(IllegalArgumentException::class)
        fun getDocAction(doc: String): DocAction {
            return when (doc) {
                "edit" -> Edit
                "print" -> Print
                "duplicate" -> Duplicate
                "invalid" -> Invalid
                "revalidate" -> Revalidate
                "delete" -> Delete
                "share" -> Share
                "partDelivery" -> PartDelivery
                "transportMethod" -> TransportMethod
                "cash" -> Cash
                else -> throw IllegalArgumentException("请检查 Flutter 协议")
            }
        }
    }

}
