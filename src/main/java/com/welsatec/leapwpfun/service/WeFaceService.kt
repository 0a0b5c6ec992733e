/*
 * Watches accessibility events and, when one of two watched packages brings a window to the front,
 * shows that package's image layer in a WeFaceDialog, creating the dialog on first need if
 * overlays are allowed. A window change from any other package except this app's own hides both
 * layers. The companion keeps the image paths and a reference to the connected service, so
 * settings code can change a path and have the live dialog drop its old layer. Events are dropped
 * for 400 ms after a non-content event from a watched package.
 */
package com.welsatec.leapwpfun.service

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

/**
 * 无障碍服务：微信 / QQ 窗口切换到前台时，在悬浮窗口中显示对应图片
 */
class WeFaceService : AccessibilityService() {

    private var dialog: WeFaceDialog? = null

    /**
     * Epoch millis until which every event is ignored; moved 400 ms ahead whenever a watched
     * package sends an event other than a content change.
     */
    var protectTime: Long = 0

    override fun onServiceConnected() {
        super.onServiceConnected()

        // Lets the companion path setters reach this service's dialog.
        instance = this

    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // Checked before anything else, so even window state changes inside the 400 ms window are
        // lost, while the event that opened the window is still handled below.
        if (System.currentTimeMillis() < protectTime) return

        val eventTypes = arrayListOf(
                "TYPE_VIEW_CLICKED",
                "TYPE_VIEW_LONG_CLICKED",
                "TYPE_VIEW_SELECTED",
                "TYPE_VIEW_FOCUSED",
                "TYPE_VIEW_TEXT_CHANGED",
                "TYPE_WINDOW_STATE_CHANGED",
                "TYPE_NOTIFICATION_STATE_CHANGED",
                "TYPE_VIEW_HOVER_ENTER",
                "TYPE_VIEW_HOVER_EXIT",
                "TYPE_TOUCH_EXPLORATION_GESTURE_START",
                "TYPE_TOUCH_EXPLORATION_GESTURE_END",
                "TYPE_WINDOW_CONTENT_CHANGED",
                "TYPE_VIEW_SCROLLED",
                "TYPE_VIEW_TEXT_SELECTION_CHANGED",
                "TYPE_ANNOUNCEMENT",
                "TYPE_VIEW_ACCESSIBILITY_FOCUSED",
                "TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED",
                "TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY",
                "TYPE_GESTURE_DETECTION_START",
                "TYPE_GESTURE_DETECTION_END",
                "TYPE_TOUCH_INTERACTION_START",
                "TYPE_TOUCH_INTERACTION_END",
                "TYPE_WINDOWS_CHANGED",
                "TYPE_VIEW_CONTEXT_CLICKED",
                "TYPE_ASSIST_READING_CONTEXT")
        // 事件类型位值 -> 名称
        val eventMap = HashMap<Int, String>()
        // Gives the names bit values 1, 2, 4 and so on in list order: the sixth name,
        // TYPE_WINDOW_STATE_CHANGED, gets 1 shl 5 = 32. A type missing from the map logs as null.
        var event_name = 1
        for (eventType in eventTypes) {
            eventMap[event_name] = eventType
            event_name = event_name shl 1
        }
        event?.let { event_p ->
            val eventPackageName = event_p.packageName
            val eventClassName = event_p.eventType

            when (eventClassName) {
                // Content changes are neither logged nor start the 400 ms pause.
                AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED -> {}

                else -> {
                    if (eventPackageName == "com.tencent.mm" || eventPackageName == "com.tencent.mobileqq") {
                        Log.i(TAG, "[ $eventPackageName ] -- [ ${eventMap[eventClassName]}]")
                        protectTime = System.currentTimeMillis() + 400

                    } else if (eventPackageName == "com.miui.home") {
                        Log.d(TAG, "[ $eventPackageName ] -- [ ${eventMap[eventClassName]}]")
                    } else if (eventPackageName == "com.android.systemui") {
                        Log.w(TAG, "[ $eventPackageName ] -- [ ${eventMap[eventClassName]}]")
                    }
                }
            }
            when (eventClassName) {
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> {
                    when (eventPackageName) {
                        "com.tencent.mm" -> {
                            Log.v(TAG, "show")

                            // Without overlay permission the dialog stays null and the show call
                            // below does nothing; the check repeats on each later event.
                            if (dialog == null) if (isOverlayEnabled(applicationContext)) {
                                Log.d(TAG, "onServiceConnected() -- 无障碍服务开启")
                                setupFaceDialog()
                            }
                            dialog?.showWechatFace()
                        }

                        "com.tencent.mobileqq" -> {
                            Log.v(TAG, "show")

                            if (dialog == null) if (isOverlayEnabled(applicationContext)) {
                                Log.d(TAG, "onServiceConnected() -- 无障碍服务开启")
                                setupFaceDialog()
                            }
                            dialog?.showQQFace()
                        }

                        else -> {
                            Log.v(TAG, "hide")
                            // Events from this app's own package leave the layers as they are.
                            if (eventPackageName != "com.welsatec.leapwpfun") dialog?.hideFace()
                        }
                    }
                }
            }
        }
    }

    override fun onInterrupt() {
        Log.d(TAG, "onInterrupt()")
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)

        Log.i(TAG, intent?.getStringExtra("path").toString())
    }

    override fun onUnbind(intent: Intent?): Boolean {
        dialog?.dismiss()
        dialog = null
        // Clears the shared reference only if it still points here, so a newer connected instance
        // is kept.
        if (instance === this) instance = null
        return super.onUnbind(intent)
    }


    /** dialog 操作------------------------------------------------------------------------ */
    private fun setupFaceDialog() {
        // Both lower branches make the same call; only 26 and up need TYPE_APPLICATION_OVERLAY,
        // because apps targeting that level cannot add TYPE_SYSTEM_ALERT windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // 26
        {
            popDialogSinceAndroid_O()//android 8.0以后使用该方法
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popDialogSinceAndroid_M() //android 6.0 使用该方法
        } else {
            popDialogSinceAndroid_M() //android 6.0 下使用该方法
        }
    }

    /**
     * Create Dialog with SDK_INT < Build.VERSION_CODES.O
     */
    private fun popDialogSinceAndroid_M() {

        dialog = WeFaceDialog(applicationContext)

        // The type must be set before show(), which adds the window and runs onCreate to build the
        // frame the show methods need.
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)

        dialog?.show()
    }

    /**
     * Create Dialog with SDK_INT >= Build.VERSION_CODES.O
     */
    private fun popDialogSinceAndroid_O() {

        dialog = WeFaceDialog(applicationContext)

        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) // 26

        dialog?.show()

    }

    companion object {
        private const val TAG = "WeFaceService"

        var targetWechatFaceFile: String? = null
            set(value) {
                field = value
                // Taking the old view out of the frame and clearing it makes the next showWechatFace
                // rebuild it from the new path.
                // While the service or dialog is absent, only the path is stored.
                instance?.dialog?.run { imgWechat?.let { frame.removeView(it) }; imgWechat = null }
            }

        var targetQQFaceFile: String? = null
            set(value) {
                field = value
                // Same as the wechat setter: a live dialog drops its QQ layer so the next
                // showQQFace loads the new path.
                instance?.dialog?.run { imgQQ?.let { frame.removeView(it) }; imgQQ = null }
            }

        /**
         * 是否允许悬浮窗口，sdk23 以下始终允许
         */
        fun isOverlayEnabled(context: Context) = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else Settings.canDrawOverlays(context)

        var instance: WeFaceService? = null

    }
}
