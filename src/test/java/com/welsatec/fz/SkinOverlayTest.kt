/*
 * Runs QingService the way the system does once it is enabled: created, connected through
 * reflection, then fed window state change events. Each event carries a chosen package, class and
 * optional source node tree. Setup writes wechat, qq and global files, points the WeChat and QQ
 * skin targets at them and clears the global one. Tests read the shown FaceOverlay's layers or the
 * CalleePopup variants after each event is idled through. Call tests build node trees as name,
 * invitation, answer, hang-up, and index the children by those positions.
 */
package com.welsatec.fz

import android.accessibilityservice.AccessibilityService
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.welsatec.fz.ui.main.f_face.CalleePopup
import com.welsatec.fz.ui.main.f_face.CalleePopupFlutter
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.ui.main.face.FaceOverlay
import com.welsatec.leapwpfun.ui.main.face.QingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.time.Duration

/** QingService, as the system runs it once enabled: the skins over WeChat, QQ and every app, and the call pop-up. */
@RunWith(RobolectricTestRunner::class)
class SkinOverlayTest {

    /**
     * Created fresh for each test in connect.
     */
    private lateinit var service: QingService

    @Before
    fun connect() {
        ShadowSettings.setCanDrawOverlays(true)
        // Each file holds its own name as text, so every skin file exists and is non-empty.
        listOf("wechat", "qq", "global").forEach { File(RuntimeEnvironment.getApplication().filesDir, "$it.png").writeText(it) }
        QingService.targetWechatFaceFile = file("wechat")
        QingService.targetQQFaceFile = file("qq")
        QingService.targetGlobalFaceFile = null
        service = Robolectric.buildService(QingService::class.java).create().get()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        idle()
    }

    /**
     * Path of one of the files connect wrote, used to point skin targets at them.
     */
    private fun file(name: String) = File(RuntimeEnvironment.getApplication().filesDir, "$name.png").path

    /**
     * Three main-looper idle passes let chained posts from the service finish before assertions.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The class name defaults to packageName + ".ui.LauncherUI", for example
     * com.tencent.mm.ui.LauncherUI. The source node is attached through the event's shadow only
     * when given, so null models a screen with nothing to read.
     */
    private fun window(packageName: String, className: String = "$packageName.ui.LauncherUI", source: AccessibilityNodeInfo? = null) {
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
        event.packageName = packageName
        event.className = className
        source?.let { shadowOf(event).setSourceNode(it) }
        service.onAccessibilityEvent(event)
        idle()
    }

    /**
     * A getter, so each use rereads the shown dialogs; single() fails on zero or several overlays.
     */
    private val overlay get() = ShadowDialog.getShownDialogs().filterIsInstance<FaceOverlay>().single()

    /** The overlay's skin layers, in the order they were made. */
    private fun layers() = (0 until overlay.contentView.childCount).map { overlay.contentView.getChildAt(it) }

    /**
     * Builds an accessibility node with the given text and content description, adding children
     * through its shadow.
     */
    private fun node(text: String? = null, description: String? = null, vararg children: AccessibilityNodeInfo) =
        AccessibilityNodeInfo.obtain().apply {
            this.text = text
            contentDescription = description
            children.forEach { shadowOf(this).addChild(it) }
        }

    @Test
    fun theWechatAndQqSkinsShowOverTheirAppsWhileTheirSwitchesAreOn() {
        FzPref.wechhatFaceSwitch = true
        FzPref.wechatAlpha = 0.3f
        // The first event creates the overlay with one layer, drawn at the stored 0.3 alpha.
        window("com.tencent.mm")
        assertTrue(overlay.isShowing)
        val wechat = layers().single()
        assertEquals(View.VISIBLE, wechat.visibility)
        assertEquals(0.3f, wechat.alpha)

        window("com.tencent.mobileqq")  // its switch is off: a layer, hidden
        // Layers keep creation order, WeChat first; the WeChat layer still reads VISIBLE after the
        // QQ event.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), layers().map { it.visibility })

        window("com.android.settings")  // another app: both hidden
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), layers().map { it.visibility })
    }

    @Test
    fun anInterruptClosesTheOverlayAndTheNextEventOpensOneAgain() {
        FzPref.wechhatFaceSwitch = true
        window("com.tencent.mm")
        val first = overlay
        // After onInterrupt the old overlay must stop showing; the next event must leave exactly
        // one FaceOverlay showing.
        service.onInterrupt()
        window("com.tencent.mm")
        assertFalse(first.isShowing)
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is FaceOverlay && it.isShowing })
    }

    @Test
    fun noSkinShowsWhileItsSwitchIsOff() {
        // In a fresh run the switch is off, so the layer exists but stays INVISIBLE.
        window("com.tencent.mm")
        assertEquals(View.INVISIBLE, layers().single().visibility)
    }

    @Test
    fun aNewSkinReplacesTheShownOneAndTheGlobalSkinShowsEverywhere() {
        FzPref.wechhatFaceSwitch = true
        FzPref.globalFaceSwitch = true
        window("com.tencent.mm")
        val first = layers().single()
        // Retargeting the WeChat skin and adding a global one takes effect after leaving WeChat
        // and coming back. The old layer view is gone and two layers are visible.
        QingService.targetWechatFaceFile = file("qq")
        QingService.targetGlobalFaceFile = file("global")
        window("com.android.settings")
        window("com.tencent.mm")
        assertFalse(layers().contains(first))
        assertEquals(2, layers().count { it.visibility == View.VISIBLE })  // global and the new WeChat skin
    }

    /** An incoming WeChat video call screen: the caller's name, the invitation, answer and hang-up. */
    private fun wechatCall(invitation: String = "邀请你视频通话") =
        node(null, null, node("张三"), node(invitation), node(description = "接听"), node(description = "挂断"))

    /**
     * single() fails unless exactly one CalleePopup is among the shown dialogs.
     */
    private fun popup() = ShadowDialog.getShownDialogs().filterIsInstance<CalleePopup>().single()

    @Test
    fun theCallPopUpAnswersWhenSlidAndHidesTheSkin() {
        FzPref.wechatCallingSwitch = true
        FzPref.wechhatFaceSwitch = true
        QingService.targetWechatCallingFile = file("wechat")
        window("com.tencent.mm")
        val call = wechatCall()
        // The call screen hides the WeChat skin layer and shows a popup titled with the caller's
        // name followed by 来电.
        window("com.tencent.mm", "com.tencent.mm.plugin.voip.ui.VideoActivity", call)
        assertEquals(View.INVISIBLE, layers().single().visibility)
        val popup = popup()
        assertEquals("张三来电", popup.binding.friendName.text)

        val rail = popup.binding.slideRail
        // Touches run along the rail's vertical middle.
        val y = rail.height / 2f
        fun touch(action: Int, x: Float) =
            rail.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        // The press starts near the left end (x equals half the rail height) and the move and
        // release land at the full width, sliding across the rail.
        touch(MotionEvent.ACTION_DOWN, y)
        touch(MotionEvent.ACTION_MOVE, rail.width.toFloat())
        touch(MotionEvent.ACTION_UP, rail.width.toFloat())
        // The slide clicked the answer node exactly once and left hang-up untouched.
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(call.getChild(2)).performedActions)
        assertTrue(shadowOf(call.getChild(3)).performedActions.isEmpty())
        // 800 ms of virtual time lets the popup's delayed dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertFalse(popup.isShowing)
    }

    @Test
    fun theCallPopUpRejects() {
        FzPref.qqCallingSwitch = true
        // The QQ call tree keeps the same order, so reject maps to child 3.
        val call = node(null, null, node("李四"), node("邀请你语音通话"), node(description = "接听语音通话"), node(description = "拒绝语音通话"))
        window("com.tencent.mobileqq", "com.tencent.av.ui.VideoInviteActivity", call)
        val popup = popup()
        popup.binding.rejectButton.performClick()
        // Reject clicks only the refuse node, leaving answer untouched.
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(call.getChild(3)).performedActions)
        assertTrue(shadowOf(call.getChild(2)).performedActions.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertFalse(popup.isShowing)
    }

    @Test
    fun callScreensThatGetNoPopUpOrAViewOnlyOne() {
        window("com.tencent.mm", "com.tencent.mm.plugin.voip.ui.VideoActivity", wechatCall())  // switch off
        assertTrue(ShadowDialog.getShownDialogs().none { it is CalleePopup })

        FzPref.wechatCallingSwitch = true
        // Three children and a waiting text: the user's own call gets no popup.
        val outgoing = node(null, null, node("张三"), node("正在等待对方接受邀请"), node(description = "挂断"))
        window("com.tencent.mm", "com.tencent.mm.plugin.voip.ui.VideoActivity", outgoing)  // the user calls
        assertTrue(ShadowDialog.getShownDialogs().none { it is CalleePopup })

        // A tree with empty children selects CalleePopupFlutter instead of CalleePopup.
        window("com.tencent.mm", "com.tencent.mm.plugin.voip.ui.VideoActivity", node(null, null, node(), node()))  // Flutter: no text
        assertTrue(ShadowDialog.getShownDialogs().single { it is CalleePopupFlutter }.isShowing)

        window("com.tencent.mm", "com.tencent.mm.plugin.voip.ui.VideoActivity")  // locked: nothing to read
        // With no source node the popup falls back to generic text and hides the reject button.
        val locked = popup()
        assertEquals("有好友来电", locked.binding.friendName.text)
        assertEquals("滑动查看", locked.binding.unlockText.text)
        assertEquals(View.INVISIBLE, locked.binding.rejectButton.visibility)
    }
}
