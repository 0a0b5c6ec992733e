/*
 * Runs as an accessibility service that shows a full-screen face overlay (FaceOverlay) over chosen
 * apps, and replaces the incoming-call screens of the com.tencent.mm and com.tencent.mobileqq
 * packages with a CalleePopup. The popup's slide and reject callbacks click the matching buttons
 * in the real call screen. onAccessibilityEvent is the only entry point. When a call screen comes
 * to the front, the event's node tree is flattened into the shared nodes list, and the caller role
 * and name are read from that list before the popup is built; other events only choose which face
 * to show. The companion instance, set in onServiceConnected, lets the static face-file setters
 * refresh the live overlay. Dialog work is launched on the main dispatcher, and nodeTraversal must
 * fill nodes before any role, Flutter or button lookup reads it.
 */
package com.welsatec.leapwpfun.ui.main.face

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.fz.ui.main.f_face.CalleePopup
import com.welsatec.fz.ui.main.f_face.CalleePopupFlutter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QingService : AccessibilityService() {

    private var calleePopup: CalleePopup? = null       // 主被叫挂断弹窗
    private var faceDialog: FaceOverlay? = null        // 壁纸的弹窗
    var job1: Job? = null

    /**
     * Written by findUserRoleOfQQ. The popup callbacks read it each time they fire, not when they
     * are created, so a later scan that changes the role also changes which button a still-open
     * popup clicks.
     */
    private var userRoleOfQQ = 0                         // QQ 用户角色（0：主叫，1：语音被叫，2：视频被叫）
    private var userRoleOfWechat = 0                     // 微信 用户角色（0：主叫，1：语音被叫，2：视频被叫）
    /**
     * Holds the depth-first, pre-order list of every node from the most recent nodeTraversal. It
     * is cleared before each call-screen scan and shared by the role, Flutter and button lookups,
     * which all take the first match in this order.
     */
    private val nodes = ArrayList<AccessibilityNodeInfo>()  // 存放节点的数组
    /**
     * An empty value after findFriendNameOfWechat means no name was found, and the call branch
     * then returns without showing a popup.
     */
    private var friendNameOfWechat = ""                  // 微信 主叫号码（昵称）
    private var friendNameOfQQ = ""                      // QQ 主叫号码（昵称）

    companion object {

        const val TAG = "Qing"

        /**
         * Set on connect and cleared on interrupt or destroy. The face setters below use it to
         * refresh the live overlay.
         */
        var instance: QingService? = null

        /**
         * Each face setter stores the path and then asks the current overlay, if there is one, to
         * reload that face. With no connected service, or no overlay yet, only the field changes.
         */
        var targetWechatFaceFile: String? = null    // 微信 来电壁纸
            set(value) {field = value;  instance?.faceDialog?.resetWechatFace()}
        var targetGlobalFaceFile: String? = null    // 全局 壁纸
            set(value) {field = value;  instance?.faceDialog?.resetGlobalFace() }
        var targetQQFaceFile: String? = null        // QQ 来电壁纸
            set(value) {field = value;  instance?.faceDialog?.resetQQFace() }

        var targetWechatCallingFile: String? = null // 微信 来电声音
        var targetQQCallingFile: String? = null     // QQ 来电声音

        // 判断权限 是否允许在其它应用呈现界面
        fun isOverlayEnabled(context: Context): Boolean =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Before API 23 the overlay permission is granted at install time, so there is no
                // runtime check to make.
                true
            } else {
                Settings.canDrawOverlays(context)
            }

    }

    /* 无障碍服务监听到对应事件时回调 */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // A null event skips both switches but still reaches faceShowGlobal at the end.
        if (event != null) {

            // This first switch mostly logs. Clicks and long clicks also re-show the per-app face
            // for the package that was touched.
            when (event.eventType) {
                // 点击、长按事件
                AccessibilityEvent.TYPE_VIEW_CLICKED,
                AccessibilityEvent.TYPE_VIEW_LONG_CLICKED -> {
                    // 输出事件信息
                    Log.w(TAG, "EVENT ---> ${AccessibilityEvent.eventTypeToString(event.eventType)}")

                    // 获取包名
                    val packageName = event.packageName
                    // If packageName is null, the safe call yields null and toString then gives
                    // the text "null". That matches no package in faceShow, so nothing is shown.
                    faceShow(packageName?.toString().toString())
                }

                // 不输出信息的事件
                AccessibilityEvent.TYPE_VIEW_FOCUSED,
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
                AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED,
                AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                AccessibilityEvent.TYPE_VIEW_SCROLLED,
                AccessibilityEvent.TYPE_WINDOWS_CHANGED-> {}

                else -> Log.v(TAG, "EVENT ---> ${AccessibilityEvent.eventTypeToString(event.eventType)}")
            }

            // The second switch acts only on window-state changes, which arrive when a new
            // activity, such as a call screen, comes to the front.
            when (event.eventType) {
                // 界面 改变
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> {
                    Log.v(TAG, "EVENT ---> ${AccessibilityEvent.eventTypeToString(event.eventType)} (${event.packageName})"
                    )
                    // When source is null there is nothing to read or click, so the popup built in
                    // that case has a fixed caller name and no answer or reject callbacks.
                    val source: AccessibilityNodeInfo? = event.source
                    logInfo(source)
                    val packageName = event.packageName
                    val className = event.className
                    if (packageName == "com.tencent.mm") {
                        // 微信 音视频 来电页面
                        if (className == "com.tencent.mm.plugin.voip.ui.VideoActivity") {
                            Log.d(TAG, "    【微信】（音视频页面）")
                            // The per-app face is hidden first so it does not cover the call
                            // screen. The global face is shown again at the end of this branch.
                            faceDialog?.hideFace()

                            // 处理来电显示功能
                            if (!FzPref.wechatCallingSwitch) {
                                // Returning here leaves onAccessibilityEvent entirely, so neither
                                // the popup nor either faceShowGlobal call runs for this event.
                                return
                            }
                            // Dispatchers.Main posts the body instead of running it inline. It
                            // therefore runs after this handler returns, ahead of the coroutine
                            // that faceShowGlobal below starts.
                            GlobalScope.launch(Dispatchers.Main) {
                                if (source == null) {
                                    Log.e(TAG, "    node 为空！")
                                    // 按键 无效
                                    popupCallingWhenLockedOfWechat()
                                    return@launch
                                }
                                // 遍历节点
                                nodes.clear()
                                // nodes must be filled before isFlutter and findUserRoleOfWechat
                                // run, because both only read the list and never walk the tree
                                // themselves.
                                nodeTraversal(source)
                                when {
                                    // 微信使用了 Flutter
                                    isFlutter() -> {
                                        Log.e(TAG, "    当前微信使用了 Flutter")
                                        popupCallingOfWechatFlutter()
                                        return@launch
                                    }
                                }
                                // 找出用户角色（主动初始--主叫、被动接收--被叫）
                                findUserRoleOfWechat(source)
                                // 主叫 无来电显示
                                if (userRoleOfWechat == 0) {
                                    Log.e(TAG, "我是主叫，不用显示皮肤！")
                                    return@launch
                                }
                                // 找出微信昵称（清除上一次来电的昵称）
                                friendNameOfWechat = ""
                                // The first non-empty leaf text in depth-first order becomes the
                                // caller name, so the result depends on the name appearing before
                                // any other leaf text on the call screen.
                                findFriendNameOfWechat(source, 0)
                                // 微信昵称 查询失败
                                if (friendNameOfWechat.isEmpty()) {
                                    Log.e(TAG, "查找对方昵称失败！")
                                    return@launch
                                }
                                // 微信 弹出挂断弹窗
                                popupCallingOfWechat(source, friendNameOfWechat)
                            }

                            // This call queues behind the popup coroutine. The return then skips
                            // faceShowOrHide and the final faceShowGlobal for this event.
                            faceShowGlobal()
                            return
                        }
                    } else if (packageName == "com.tencent.mobileqq") {
                        // QQ 音视频 来电页面
                        if (className == "com.tencent.av.ui.VideoInviteActivity") {
                            Log.d(TAG, "    【QQ】（音视频页面）")
                            // Same order as the other call branch: hide the per-app face, check
                            // the switch, then build the popup on the main dispatcher.
                            faceDialog?.hideFace()

                            // 处理来电显示功能
                            if (!FzPref.qqCallingSwitch) {
                                return
                            }
                            GlobalScope.launch(Dispatchers.Main) {
                                if (source == null) {
                                    Log.e(TAG, "    node 为空！")
                                    // 按键 无效
                                    popupCallingWhenLockedOfQQ()
                                    return@launch
                                }

                                // 遍历节点
                                nodes.clear()
                                // This branch has no Flutter check. A tree without text gives role
                                // 0 here, and the coroutine returns without a popup.
                                nodeTraversal(source)
                                // 找出用户角色（主动初始--主叫、被动接收--被叫）
                                findUserRoleOfQQ(source)
                                // 主叫 无来电显示
                                if (userRoleOfQQ == 0) {
                                    Log.e(TAG, "我是主叫，不用显示皮肤！")
                                    return@launch
                                }

                                // 找出QQ昵称（清除上一次来电的昵称）
                                friendNameOfQQ = ""
                                // Uses the same first-non-empty-leaf rule as
                                // findFriendNameOfWechat.
                                findFriendNameOfQQ(source, 0)
                                // QQ昵称 查询失败
                                if (friendNameOfQQ.isEmpty()) {
                                    Log.e(TAG, "查找对方昵称失败！")
                                    return@launch
                                }

                                // QQ 弹出挂断弹窗
                                popupCallingOfQQ(source, friendNameOfQQ)
                            }

                            faceShowGlobal()
                            return
                        }
                    }

                    // Reached for every other window change, including screens of the two call
                    // packages that are not their call activities.
                    faceShowOrHide(packageName?.toString().toString())
                    // Only this path recycles source. The call branches above return before this
                    // line, and their coroutines and popup callbacks still capture the node.
                    source?.recycle()
                }

            }

        }

        // Runs after every event that did not return early, so the global face is refreshed on
        // almost every event.
        faceShowGlobal()
    }

    override fun onInterrupt() {
        Log.d(TAG, "onInterrupt()")
        // Clearing instance stops the companion setters from reaching this overlay. The dialogs
        // are dismissed and dropped; the overlay is created again on a later event.
        instance = null
        faceDialog?.dismiss()
        faceDialog = null
        calleePopup?.dismiss()
        calleePopup = null
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        // Publishing the instance here is what lets the companion face setters reach this
        // service's overlay from now on.
        instance = this@QingService
        faceShowGlobal()        // 全局壁纸
    }

    override fun onDestroy() {
        // The service is switched off: its overlay windows go with it.
        if (instance === this) instance = null
        faceDialog?.dismiss()
        calleePopup?.dismiss()
        super.onDestroy()
    }

    /* ---------- 节点操作 ---------- */

    /**
     * 递归遍历节点
     */
    private fun nodeTraversal(node: AccessibilityNodeInfo?, level: Int = 0, index: Int = 0) {
        // Adds every node reachable from node to nodes in pre-order, so a parent always comes
        // before its children. level and index only feed the log line.
        if (node == null) {
            return
        }
        Log.i(TAG, "node: [childCount: ${node.childCount}] [text: ${node.text}] [contentDescription: ${node.contentDescription}] [className: ${node.className}] ($level:$index)")
        nodes.add(node)
        // 节点无子节点，查看是否有text内容
        if (node.childCount == 0) {
            when {
                node.text?.length ?: 0 > 0 -> return
            }
        } else {
            // 遍历子节点
            val childNodeCount: Int = node.childCount
            // getChild can return null for a child that is no longer available. The null check at
            // the top of this method then ends that branch.
            for (i in 0 until childNodeCount) {
                // 迭代
                nodeTraversal(node.getChild(i), level + 1, i)
            }
        }
    }

    /* ---------- 微信来电 ---------- */

    private fun logInfo(node: AccessibilityNodeInfo?) {
        // Logs only the node passed in, not its children.
        Log.v(TAG, if (node == null) "    rootNode: null" else "    rootNode: [ClassName: ${node.className}] [Text: ${node.text}]}]")
    }

    /**
     * True when no node in nodes has non-empty text. An empty list also gives true, because
     * firstOrNull then returns null.
     */
    private fun isFlutter(): Boolean = nodes.firstOrNull { !it.text.isNullOrEmpty() } == null

    private fun findUserRoleOfWechat(rootNode: AccessibilityNodeInfo) {
        // Example: a node whose text holds both the invitation phrase and the video word gives
        // role 2. The invitation phrase alone gives 1, and no such node gives 0.
        val info = nodes.firstOrNull { it.text?.contains("邀请你") == true  }
        userRoleOfWechat = if (info == null) 0 else if (info.text.contains("视频")) 2 else 1
    }

    // 查找微信昵称节点
    private fun findFriendNameOfWechat(node: AccessibilityNodeInfo, level: Int) {
        // The empty check ends the search once a name is set, so later siblings and their subtrees
        // are not visited.
        if (friendNameOfWechat.isEmpty()) {
            if (node.childCount == 0) {
                if (!node.text.isNullOrEmpty()) {
                    friendNameOfWechat = node.text.toString()
                }
            } else {
                // 当前节点 非叶子节点
                for (i in 0 until node.childCount) {
                    val child = node.getChild(i)
                    findFriendNameOfWechat(child, level + 1)
                }
            }
        }
    }

    // 微信 接听按钮
    private fun acceptAudioCallOfWechat(rootNode: AccessibilityNodeInfo) {
        // This reads whatever the most recent traversal stored, which may come from a newer screen
        // than the one the popup was built for. performAction is sent only if a matching node
        // exists.
        val info = nodes.firstOrNull { it.contentDescription == "接听" }
        info?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
    }

    // 微信 挂断/拒绝按钮
    private fun rejectAudioCallOfWechat(rootNode: AccessibilityNodeInfo) {
        // Matches either description and takes whichever node comes first in traversal order.
        val info = nodes.firstOrNull { it.contentDescription == "挂断" || it.contentDescription == "拒绝" }
        info?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
    }

    // 微信 接听按钮
    private fun acceptVideoCallOfWechat(rootNode: AccessibilityNodeInfo) {
        val info = nodes.firstOrNull { it.contentDescription == "接听" }
        info?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
    }

    // 微信 挂断/拒绝按钮
    private fun rejectVideoCallOfWechat(rootNode: AccessibilityNodeInfo) {
        val info = nodes.firstOrNull { it.contentDescription == "挂断" || it.contentDescription == "拒绝" }
        info?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
    }

    // 微信 弹出挂断弹窗
    private fun popupCallingOfWechat(rootNode: AccessibilityNodeInfo, userName: String = "") {
        // The previous popup held in the field is dismissed before it is replaced, so it is not
        // left showing alongside the new one.
        calleePopup?.dismiss()
        calleePopup = CalleePopup(applicationContext).apply {
            callerName = userName
        }
        when {
            // API 26 and above use TYPE_APPLICATION_OVERLAY here, as setupFaceOverlay does.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                calleePopup?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            else ->
                calleePopup?.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }
        calleePopup?.avatarType = 7
        // Sliding answers the call. Role 1 uses the audio lookup and role 2 the video lookup; role
        // 0 matches neither branch and does nothing.
        calleePopup?.onSlideCallback = {
            when (userRoleOfWechat) {
                1 -> acceptAudioCallOfWechat(rootNode)
                2 -> acceptVideoCallOfWechat(rootNode)
            }
        }
        // Reject works the same way, picking the audio or video reject lookup from the current
        // role.
        calleePopup?.onRejectCallback = {
            when (userRoleOfWechat) {
                1 -> rejectAudioCallOfWechat(rootNode)
                2 -> rejectVideoCallOfWechat(rootNode)
            }
        }
        when {
            // 有权限弹窗
            isOverlayEnabled(applicationContext) -> calleePopup?.show()
        }
    }

    // 微信 弹出挂断弹窗 -- Flutter版
    private fun popupCallingOfWechatFlutter() {
        // A new popup is created on each call and is not stored in calleePopup, so the dismiss
        // calls elsewhere in this service never reach it.
        val popup = CalleePopupFlutter(applicationContext)
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                popup.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            else ->
                popup.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }
        popup.mode = 7
        popup.show()
    }

    // 微信 弹出挂断弹窗 -- 锁屏
    private fun popupCallingWhenLockedOfWechat() {
        calleePopup?.dismiss()
        calleePopup = CalleePopup(applicationContext).apply {
            // A fixed placeholder caller name is used here because no node could be read, and no
            // slide or reject callback is set.
            callerName = "有好友"
        }
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                calleePopup?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            else ->
                calleePopup?.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }
        calleePopup?.avatarType = 7
        when {
            // 有权限弹窗
            isOverlayEnabled(applicationContext) -> calleePopup?.show()
        }
    }

    /* ---------- QQ来电 ---------- */

    // 查找QQ用户角色
    private fun findUserRoleOfQQ(rootNode: AccessibilityNodeInfo) {
        // 查找 “邀请你” 字样节点
        val info = nodes.firstOrNull { it.text?.contains("邀请你") == true  }
        // Uses the same rule as findUserRoleOfWechat: no matching node gives 0, the video word
        // gives 2, and anything else gives 1.
        userRoleOfQQ = if (info == null) 0 else if (info.text.contains("视频")) 2 else 1
    }

    // 查找QQ昵称
    private fun findFriendNameOfQQ(node: AccessibilityNodeInfo, level: Int) {
        if (friendNameOfQQ.isEmpty()) {
            if (node.childCount == 0) {
                if (!node.text.isNullOrEmpty()) {
                    friendNameOfQQ = node.text.toString()
                }
            } else {
                // 当前节点 非叶子节点
                for (i in 0 until node.childCount) {
                    val child = node.getChild(i)
                    findFriendNameOfQQ(child, level + 1)
                }
            }
        }
    }

    // QQ 接听音频通话
    private fun acceptAudioCallOfQQ(rootNode: AccessibilityNodeInfo) {
        // Clicks the first node whose content description equals this label exactly. A partial
        // match does not count.
        val info = nodes.firstOrNull { it.contentDescription == "接听语音通话" }
        info?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
    }

    // QQ 拒绝音频通话
    private fun rejectAudioCallOfQQ(rootNode: AccessibilityNodeInfo) {
        val info = nodes.firstOrNull { it.contentDescription == "拒绝语音通话" }
        info?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
    }

    // QQ 接听视频通话
    private fun acceptVideoCallOfQQ(rootNode: AccessibilityNodeInfo) {
        val info = nodes.firstOrNull { it.contentDescription == "接听语音通话" }
        info?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
    }

    // QQ 拒绝视频通话
    private fun rejectVideoCallOfQQ(rootNode: AccessibilityNodeInfo) {
        val info = nodes.firstOrNull { it.contentDescription == "拒绝语音通话" }
        info?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
    }

    // QQ 弹出挂断弹窗
    private fun popupCallingOfQQ(rootNode: AccessibilityNodeInfo, userName: String = "") {
        calleePopup?.dismiss()
        calleePopup = CalleePopup(applicationContext).apply {
            callerName = userName
        }
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                calleePopup?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            else ->
                calleePopup?.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }
        calleePopup?.avatarType = 10
        // As in the other popup, the role is read when the user slides, not when the popup is
        // built.
        calleePopup?.onSlideCallback = {
            when (userRoleOfQQ) {
                1 -> acceptAudioCallOfQQ(rootNode)
                2 -> acceptVideoCallOfQQ(rootNode)
            }
        }
        calleePopup?.onRejectCallback = {
            when (userRoleOfQQ) {
                1 -> rejectAudioCallOfQQ(rootNode)
                2 -> rejectVideoCallOfQQ(rootNode)
            }
        }
        when {
            // 有权限弹窗
            isOverlayEnabled(applicationContext) -> calleePopup?.show()
        }
    }

    // QQ 弹出挂断弹窗 -- 锁屏
    private fun popupCallingWhenLockedOfQQ() {
        calleePopup?.dismiss()
        calleePopup = CalleePopup(applicationContext).apply {
            callerName = "有好友"
        }
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                calleePopup?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            else ->
                calleePopup?.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }
        // Same setup as popupCallingOfQQ, but with the placeholder name and no callbacks, because
        // there is no node to act on.
        calleePopup?.avatarType = 10
        when {
            // 有权限弹窗
            isOverlayEnabled(applicationContext) -> calleePopup?.show()
        }
    }

    /* ---------- 显示壁纸 ---------- */

    private fun setupFaceOverlay() {
        // Picks the overlay window type by API level. API 23 to 25 and anything older both use the
        // system-alert path.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> popDialogSinceAndroid_O()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> popDialogSinceAndroid_M()
            else -> popDialogSinceAndroid_M()
        }
    }

    private fun popDialogSinceAndroid_M() {
        faceDialog = FaceOverlay(applicationContext)
        // The window type is set before show, since it is used when the dialog's window is added.
        // Each call replaces faceDialog with a new overlay.
        faceDialog?.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        faceDialog?.show()
    }

    private fun popDialogSinceAndroid_O() {
        faceDialog = FaceOverlay(applicationContext)
        // On API 26 and above, TYPE_APPLICATION_OVERLAY is the window type for drawing over other
        // apps.
        faceDialog?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        faceDialog?.show()
    }

    /**
     * Shows the per-app face when one of the two call packages comes to the front, leaves the
     * overlay alone for the listed packages, and hides the face for anything else.
     */
    private fun faceShowOrHide(packageName: String) {
        GlobalScope.launch(Dispatchers.Main) {
            when {
                // Any package whose name contains "input" is ignored, so the face stays exactly as
                // it was.
                packageName.contains("input") -> return@launch
            }
            // These packages, including this app's own, leave the overlay unchanged instead of
            // hiding it.
            when (packageName) {
                "com.welsatec.leapwpfun",
                "com.baidu.input_vivo",
                "android",
                "com.vivo.secime.service",
                "com.sohu.inputmethod.sogou.xiaomi",
                "com.vivo.upslide" -> {}
                "com.tencent.mm" -> {
                    Log.d(TAG, "    【微信】")
                    // An open call popup is dismissed whenever this package's non-call screens
                    // come to the front.
                    calleePopup?.dismiss()
                    // The nested launch is posted again, so the overlay is created and shown one
                    // main-thread turn after this coroutine.
                    GlobalScope.launch(Dispatchers.Main) {
                        // The overlay is created lazily and only when permission is granted.
                        // Without permission faceDialog stays null and the show call below does
                        // nothing.
                        if (faceDialog == null) {
                            if (isOverlayEnabled(applicationContext)) {
                                setupFaceOverlay()
                            }
                        }
                        faceDialog?.showWechatFace()
                    }
                }
                "com.tencent.mobileqq" -> {
                    Log.d(TAG, "    【QQ】")
                    calleePopup?.dismiss()
                    GlobalScope.launch(Dispatchers.Main) {
                        if (faceDialog == null) {
                            if (isOverlayEnabled(applicationContext)) {
                                setupFaceOverlay()
                            }
                        }
                        faceDialog?.showQQFace()
                    }
                }
                else -> {
                    Log.d(TAG, "    【其它页面】(${packageName})")
                    // This only hides the face; the dialog object is kept so a later show can
                    // reuse it.
                    faceDialog?.hideFace()
                }
            }
        }

    }

    /**
     * Works like faceShowOrHide but for clicks: it only ever shows a face, never hides one, and
     * ignores every package other than the two call packages.
     */
    private fun faceShow(packageName: String) {
        GlobalScope.launch(Dispatchers.Main) {
            when (packageName) {
                "com.tencent.mm" -> {
                    Log.d(TAG, "    【微信】")
                    calleePopup?.dismiss()
                    GlobalScope.launch(Dispatchers.Main) {
                        if (faceDialog == null) {
                            if (isOverlayEnabled(applicationContext)) {
                                setupFaceOverlay()
                            }
                        }
                        faceDialog?.showWechatFace()
                    }
                }
                "com.tencent.mobileqq" -> {
                    Log.d(TAG, "    【QQ】")
                    calleePopup?.dismiss()
                    GlobalScope.launch(Dispatchers.Main) {
                        if (faceDialog == null) {
                            if (isOverlayEnabled(applicationContext)) {
                                setupFaceOverlay()
                            }
                        }
                        faceDialog?.showQQFace()
                    }
                }
            }
        }
    }

    /**
     * Creates the overlay if needed, then shows the global face. It is called on connect, from the
     * call branches, and at the end of most events.
     */
    private fun faceShowGlobal() {
        GlobalScope.launch(Dispatchers.Main) {
            if (faceDialog == null) {
                if (isOverlayEnabled(applicationContext)) {
                    setupFaceOverlay()
                }
            }
            faceDialog?.showGlobalFace()
        }
    }
}
