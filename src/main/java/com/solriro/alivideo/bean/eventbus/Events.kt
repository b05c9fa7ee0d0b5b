package com.solriro.alivideo.bean.eventbus

/** An attachment was deleted (or could not be), by its id. */
class DeleteEvent(val isSuccess: Boolean, val id: String)

/** New attachments are in VideoManager.attachment. */
class GetDataSuccessEvent

/** An uploaded video was bound to its order or goods. */
class BindSuccessEvent

/** A new mask token is set: requests that failed on the old one go on. */
class MaskTokenReGetSuccessEvent
