/*
 * Holds one popup menu entry: an action type key and its shown text.
 */
package net.zennelia.admin.dialog

class LongClickData(
    var type: String,
    var text: String
) {

}
