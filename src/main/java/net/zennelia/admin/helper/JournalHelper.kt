/*
 * Builds an error report from DataManager session state and sends it through AliLogManager under
 * the configured log type.
 */
package net.zennelia.admin.helper

import com.solriro.common.alilog.AliLogManager

import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.lib.core.bean.UploadErrorBean
import net.zennelia.lib.core.bean.UploadJournalType

object JournalHelper {

    fun postJournalToService(msg: String = "", type: String = UploadJournalType.JOURNAL_NET.key) {
        val logType = DataManager.getInstance().aliNativeLogType;
        // No report is built or sent until a log type is configured; msg and type default to empty
        // text and the network journal key.
        if (logType.isNullOrEmpty()) {
            return
        }
        val environment = DataManager.getInstance().environment
        val maskToken = DataManager.getInstance().maskToken
        val uploadErrorBean = UploadErrorBean(
            type,//日志类型
            msg,
            maskToken,
            environment.id.toString(),
            environment.staffId.toString(),
            "2.29.9",
            "AR0241",
            LanguageHelper.getLanguage() ?: ""
        )
        AliLogManager.sendLog(uploadErrorBean, logType)
    }
}
