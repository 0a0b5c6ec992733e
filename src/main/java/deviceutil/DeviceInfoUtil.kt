package deviceutil

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.config.FzPref

/** The device values that the uid request and the common request params carry. */
object DeviceInfoUtil {

    /** The unionId the server gave this device; "" before the uid step. */
    fun uid(): String = FzPref.reportInfoUnionId

    /** No OAID provider is built in: always "". */
    fun oaid(): String = ""

    @SuppressLint("MissingPermission", "HardwareIds")
    fun imei(): String = try {
        if (FzApp.instance.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            (FzApp.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId ?: ""
        } else ""
    } catch (e: Exception) {
        ""
    }

    @SuppressLint("HardwareIds")
    fun androidId(): String = Settings.Secure.getString(FzApp.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The store channel, from the manifest's CHANNEL meta-data. */
    fun channelId(): String = FzApp.instance.packageManager
        .getApplicationInfo(FzApp.instance.packageName, PackageManager.GET_META_DATA)
        .metaData?.get("CHANNEL")?.toString() ?: ""

    fun getVersionCode(): Int =
        FzApp.instance.packageManager.getPackageInfo(FzApp.instance.packageName, 0).versionCode
}
