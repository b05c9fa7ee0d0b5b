/*
 * Wraps a mutable list of attachments in a Response, and the list starts empty rather than null.
 */
package net.zennelia.lib.core.bean

data class AttachmentResponse(var list: MutableList<AttachmentBean> = mutableListOf()) : Response()
