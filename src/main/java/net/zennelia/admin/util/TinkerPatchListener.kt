/*
 * Shows a short toast for each Bugly Beta patch event: received, download progress, download
 * success or failure, apply success or failure, and rollback. Toasts use App.getContext() rather
 * than an activity. Only the received and progress events use their arguments; the others ignore
 * msg.
 */
package net.zennelia.admin.util

import android.content.Context
import android.widget.Toast

import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.interfaces.BetaPatchListener

import java.util.Locale

import net.zennelia.admin.App

class TinkerPatchListener : BetaPatchListener {


    override fun onPatchReceived(patchFile: String) {
        Toast.makeText(App.getContext(), "补丁下载地址" + patchFile, Toast.LENGTH_SHORT)
                .show()
    }

    /**
     * Percent is savedLength*100/totalLength with integer division. For example, 512 of 2048 bytes
     * gives 25, shown after Beta's downloading text as "25%". A total of 0 shows 0 rather than
     * dividing by zero.
     */
    override fun onDownloadReceived(savedLength: Long, totalLength: Long) {
        val msg: String = String.format(Locale.getDefault(), "%s %d%%",
                Beta.strNotificationDownloading,
                (if (totalLength != 0L) savedLength * 100 / totalLength else 0L).toInt()
        ) as String
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT)
                .show()
    }

    override fun onDownloadSuccess(msg: String) {
        Toast.makeText(App.getContext(), "补丁下载成功", Toast.LENGTH_SHORT)
                .show()
    }

    override fun onDownloadFailure(msg: String) {
        Toast.makeText(App.getContext(), "补丁下载失败", Toast.LENGTH_SHORT)
                .show()
    }

    override fun onApplySuccess(msg: String) {
        Toast.makeText(App.getContext(), "补丁应用成功", Toast.LENGTH_SHORT)
                .show()
    }

    override fun onApplyFailure(msg: String) {
        Toast.makeText(App.getContext(), "补丁应用失败", Toast.LENGTH_SHORT)
                .show()
    }

    override fun onPatchRollback() {
        Toast.makeText(App.getContext(), "补丁回滚", Toast.LENGTH_SHORT).show()
    }

}
