/*
 * Converts a list of AttachmentBean into one Attachment whose private and public lists hold
 * PicVideoBean items. Each bean is sorted by accessType, then built as a picture or a video
 * according to its type.
 */
package net.zennelia.admin.util

import com.solriro.alivideo.bean.Attachment
import com.solriro.alivideo.bean.PicVideoBean
import com.solriro.alivideo.bean.ShowType
import net.zennelia.lib.core.bean.AttachmentBean

class TransferUtils {

    companion object {

        /**
         * Input order is kept within each list; an empty origin gives an Attachment with two empty
         * lists. Example: a private image followed by a public video yields one PIC in
         * privatePicVideoList and one VIDEO in publicPicVideoList.
         */
        fun trans(origin: List<AttachmentBean>): Attachment {
            val intent = Attachment().apply {
                privatePicVideoList = ArrayList()
                publicPicVideoList = ArrayList()
            }

            for (bean in origin) {
                // Beans whose accessType is neither code, or whose type is neither image nor
                // video, are skipped without error.
                if (bean.accessType == ResultBean.CATEGORY_PRIVATE) {
                    if (bean.type == ResultBean.TYPE_IMAGE) {
                        val picVideoBean = PicVideoBean(ShowType.PIC).apply {
                            id = bean.id
                            // Images get a URL built from imageName, while videos keep coverUrl as
                            // the picture and carry vid instead.
                            picUrl = ZenneliaUtil.getFixedImageUri(bean.imageName, false).toString()
                        }
                        intent.privatePicVideoList?.add(picVideoBean)
                    } else if (bean.type == ResultBean.TYPE_VIDEO) {
                        val picVideoBean = PicVideoBean(ShowType.VIDEO).apply {
                            id = bean.id
                            picUrl = bean.coverUrl
                            vid = bean.vid
                        }
                        intent.privatePicVideoList?.add(picVideoBean)
                    }
                } else if (bean.accessType == ResultBean.CATEGORY_PUBLIC) {
                    if (bean.type == ResultBean.TYPE_IMAGE) {
                        val picVideoBean = PicVideoBean(ShowType.PIC).apply {
                            id = bean.id
                            picUrl = ZenneliaUtil.getFixedImageUri(bean.imageName, false).toString()
                        }
                        intent.publicPicVideoList?.add(picVideoBean)
                    } else if (bean.type == ResultBean.TYPE_VIDEO) {
                        val picVideoBean = PicVideoBean(ShowType.VIDEO).apply {
                            id = bean.id
                            picUrl = bean.coverUrl
                            vid = bean.vid
                        }
                        intent.publicPicVideoList?.add(picVideoBean)
                    }
                }
            }
            return intent
        }
    }
}
