/*
 * Holds string codes that TransferUtils matches against AttachmentBean's type and accessType
 * fields.
 */
package net.zennelia.admin.util

class ResultBean {

    companion object {

        var TYPE_IMAGE: String = "image"
            private set
        var TYPE_VIDEO: String = "video"
            private set

        /**
         * Outside code can read these values but cannot assign them.
         */
        var CATEGORY_PRIVATE: String = "1"
            private set
        var CATEGORY_PUBLIC: String = "2"
            private set

    }
}
