package com.solriro.alivideo.bean

/** The attachments of an order or goods: the private ones and the public ones. */
class Attachment {
    var privatePicVideoList: ArrayList<PicVideoBean>? = null
    var publicPicVideoList: ArrayList<PicVideoBean>? = null
}
