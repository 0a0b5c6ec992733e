package download

import android.app.AlertDialog
import com.qq.e.comm.compliance.DownloadConfirmListener

/** Asks the user before a GDT ad starts an app download. */
object DownloadConfirm {

    @JvmField
    val LISTENER = DownloadConfirmListener { activity, _, _, callBack ->
        AlertDialog.Builder(activity)
            .setMessage("确认下载该应用？")
            .setPositiveButton("下载") { _, _ -> callBack?.onConfirm() }
            .setNegativeButton("取消") { _, _ -> callBack?.onCancel() }
            .setOnCancelListener { callBack?.onCancel() }
            .show()
    }
}
