package com.solriro.alivideo.manager

/** The items of the add menu (VideoManager.showOperationList). */
interface OnFunctionClickListener {
    fun onTakePhotoClick()
    fun onTakeVideoClick()
    fun onChooseFromPhotoAlbumClick()
    fun onChooseFromVideoAlbumClick()
}
