/*
 * Callback interface that receives a list of name strings.
 */
package net.zennelia.admin.module.flutter.methodHander

interface MD5NameListener {
    fun nameList(nameList: List<String>)
}
