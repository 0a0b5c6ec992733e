/*
 * Drives the skins tab of the main activity through HomeTab. The test finds TabMainFaceFragment by
 * tag, then its ViewPager and the FaceMainFragment pages keyed by their "wall_type" argument (4,
 * 13 and 5). Lists come from the stub server and are awaited with StubServerRule.waitUntil. The
 * local picture flow runs through the membership check, a VipDialog or the album, the pick result,
 * compression, the permission screen and the opacity screen. FaceAlphaActivity tests build that
 * screen directly from intents and read the alpha preferences.
 */
package com.welsatec.fz

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.welsatec.fz.ui.dialog.VipDialog
import com.welsatec.fz.ui.main.f_face.FaceAlphaActivity
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.PayRepo
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.SourceItemAdapter
import com.welsatec.leapwpfun.ui.main.TabMainFaceFragment
import com.welsatec.leapwpfun.ui.main.face.FaceListFragment
import com.welsatec.leapwpfun.ui.main.face.FaceMainFragment
import com.welsatec.leapwpfun.ui.main.face.QingService
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.leapwpfun.ui.main.MemberFragment
import com.welsatec.leapwpfun.ui.pay.MemberActivity
import com.welsatec.leapwpfun.utils.isMember
import com.welsatec.leapwpfun.utils.isVip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The skins tab: its WeChat, global and QQ sub-tabs, the home entrances to it, a local picture as a skin and its opacity. */
@RunWith(RobolectricTestRunner::class)
class SkinsTabTest {

    /**
     * Replaced by becomeMember with a restarted home tab; the teardown closes whichever is
     * current.
     */
    private lateinit var home: HomeTab

    @After
    fun close() {
        if (::home.isInitialized) home.close()
    }

    /**
     * A getter, so it finds the fragment tagged tab_face_main again on every use.
     */
    private val tab get() = home.main.supportFragmentManager.findFragmentByTag("tab_face_main") as TabMainFaceFragment
    private val pager get() = tab.requireView().findViewById<ViewPager>(R.id.viewPager)
    /**
     * Exactly one page must carry the wall type, or single() throws.
     */
    private fun page(wallType: Int) = tab.childFragmentManager.fragments.filterIsInstance<FaceMainFragment>()
        .single { it.arguments!!.getInt("wall_type") == wallType }

    private fun grid(wallType: Int): RecyclerView {
        // Waits until some child fragment of the page has a view, then takes the first
        // FaceListFragment's RecyclerView.
        StubServerRule.waitUntil { page(wallType).childFragmentManager.fragments.any { it.view != null } }
        return page(wallType).childFragmentManager.fragments.filterIsInstance<FaceListFragment>().first().binding.rv
    }

    private fun items(wallType: Int): List<SourceListResult> {
        // After the adapter has data, idling the home tab lets the list lay out before items are
        // read.
        StubServerRule.waitUntil { (grid(wallType).adapter as SourceItemAdapter).data.isNotEmpty() }
        home.idle()
        return (grid(wallType).adapter as SourceItemAdapter).data
    }

    /** The skins tab from the tab bar. */
    private fun openTab() {
        // Child 1 of the tab bar is the skins tab; the tests assert currentTab 1 after it.
        home.main.binding.rvTab.getChildAt(1).performClick()
        home.idle()
    }

    @Test
    fun threeSubTabsWithTheirListsFromTheServer() {
        home = HomeTab.start()
        openTab()
        assertEquals(1, home.main.currentTab)
        assertEquals(0, pager.currentItem)
        // Expected counts: wall types 4 and 5 list 10 items each and 13 lists 8, counting only
        // items whose wallType matches the page.
        assertEquals(mapOf(4 to 10, 13 to 8, 5 to 10), listOf(4, 13, 5).associateWith { wallType ->
            items(wallType).count { it.wallType == wallType }
        })
        // Every sub-tab must have requested its own categoryId; containsAll ignores order and any
        // other calls.
        assertTrue(home.server.sourceListCalls().map { it["categoryId"] }.containsAll(listOf("c401", "c1301", "c501")))

        tab.requireView().findViewById<android.view.View>(R.id.btnC).performClick()
        // btnC moves the pager to position 2, whose list is wall type 5.
        assertEquals(2, pager.currentItem)
        grid(5).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(home.main).nextStartedActivity
        assertEquals("com.welsatec.leapwpfun.ui.main.bz.PicDetailActivity", detail.component?.className)
        // The first item opens PicDetailActivity with that SourceListResult under "result"; ids
        // are compared.
        assertEquals(items(5)[0].id, (detail.getSerializableExtra("result") as SourceListResult).id)
    }

    @Test
    fun homeEntrancesOpenTheSkinsTabAtTheirSubTab() {
        home = HomeTab.start()
        // btnBzMain2 lands on sub-tab 1; after returning to the home tab, btnBzMain1 lands on
        // sub-tab 0.
        home.view(R.id.btnBzMain2).performClick()
        home.idle()
        assertEquals(1, home.main.currentTab)
        assertEquals(1, pager.currentItem)

        home.tapHomeTab()
        home.idle()
        home.view(R.id.btnBzMain1).performClick()
        home.idle()
        assertEquals(1, home.main.currentTab)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun aLocalPictureIsForMembersOnly() {
        home = HomeTab.start()
        openTab()
        // As a guest, the local picture button shows the VipDialog tagged open_vip and starts no
        // activity.
        page(4).requireView().findViewById<android.view.View>(R.id.btnUseLocal).performClick()
        home.idle()
        val dialog = page(4).childFragmentManager.findFragmentByTag("open_vip") as VipDialog
        assertNull(shadowOf(home.main).nextStartedActivity)  // no album
        // The price text is filled from the server, so the test polls until it reads the yearly
        // price.
        StubServerRule.waitUntil { dialog.requireView().findViewById<android.widget.TextView>(R.id.tv_super_vip_price).text == "¥68.00/年" }

        dialog.requireView().findViewById<android.view.View>(R.id.btn_super_vip).performClick()
        // The super VIP button starts MemberActivity holding one MemberFragment. Its back button
        // finishes it without turning on the WeChat skin.
        val centre = Robolectric.buildActivity(MemberActivity::class.java, shadowOf(home.main).nextStartedActivity).setup().get()
        assertTrue(centre.supportFragmentManager.fragments.single() is MemberFragment)
        centre.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(centre.isFinishing)
        assertFalse(FzPref.wechhatFaceSwitch)
    }

    @Test
    fun aMemberSetsALocalPictureAsTheWechatSkinThenItsOpacity() {
        home = HomeTab.start()
        becomeMember()
        openTab()
        // Drains earlier starts so the next call returns only the album.
        startedForResult()
        page(4).requireView().findViewById<android.view.View>(R.id.btnUseLocal).performClick()
        val album = startedForResult().single()
        assertEquals(EasyPhotosActivity::class.java.name, album.component?.className)

        // Delivers the album result to the main activity as if the user picked the picture.
        shadowOf(home.main).receiveResult(album, Activity.RESULT_OK, pick(album, picture()))
        var permission: Intent? = null
        // Compression runs in the background; the permission screen is started for a result only
        // after it.
        StubServerRule.waitUntil { startedForResult().firstOrNull()?.also { permission = it } != null }  // once compressed
        assertEquals("com.welsatec.leapwpfun.ui.permission.PermissionActivity", permission!!.component?.className)
        // The request asks for serviceType 3, and the WeChat skin is already on with a non-empty
        // target file.
        assertEquals(3, permission!!.getIntExtra("serviceType", 0))
        assertTrue(FzPref.wechhatFaceSwitch)
        assertTrue(File(QingService.targetWechatFaceFile!!).length() > 0)

        // without the accessibility service the permission screen does not answer OK
        assertEquals(Activity.RESULT_CANCELED, permissionResult(permission!!))
        // Granting overlays and enabling QingService lets the permission screen answer; its result
        // then triggers the toast and the opacity screen.
        ShadowSettings.setCanDrawOverlays(true)
        PermissionTest.enableQingService()
        shadowOf(home.main).receiveResult(permission, permissionResult(permission!!), null)
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        val alpha = shadowOf(home.main).nextStartedActivity
        assertEquals(FaceAlphaActivity::class.java.name, alpha.component?.className)
        // The opacity screen gets the stored skin path as "source" and "wechat" as "type".
        assertEquals(QingService.targetWechatFaceFile, alpha.getStringExtra("source"))
        assertEquals("wechat", alpha.getStringExtra("type"))
    }

    /** Runs the permission screen [request] starts, taps its OK and returns its result. */
    private fun permissionResult(request: Intent): Int {
        // Builds the screen from the request, taps OK and reads the result code from its shadow.
        val screen = Robolectric.buildActivity(PermissionActivity::class.java, request).setup().get()
        screen.findViewById<android.view.View>(R.id.btnOk).performClick()
        return shadowOf(screen).resultCode
    }

    /** The screens started for a result since the last call, the latest first. */
    private fun startedForResult() = generateSequence { shadowOf(home.main).nextStartedActivityForResult?.intent }.toList()

    @Test
    fun theOpacityScreenStoresTheOpacityOnOkOnly() {
        // A real picture path and type "qq" select the QQ opacity.
        val intent = Intent(RuntimeEnvironment.getApplication(), FaceAlphaActivity::class.java)
            .putExtra("source", picture().path).putExtra("type", "qq")
        val screen = Robolectric.buildActivity(FaceAlphaActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val seek = screen.findViewById<SeekBar>(R.id.seek)
        assertEquals(50, seek.progress)  // the default 0.45

        seek.progress = 80
        // Back discards the moved seek bar: qqAlpha stays at its default.
        screen.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertEquals(0.45f, FzPref.qqAlpha)
        assertTrue(screen.isFinishing)

        val again = Robolectric.buildActivity(FaceAlphaActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        again.findViewById<SeekBar>(R.id.seek).progress = 80
        again.findViewById<android.view.View>(R.id.btnOk).performClick()
        // With 50 to 0.45 and 80 to 0.72, stored alpha is progress × 0.009. The tolerance absorbs
        // float rounding, and the unchanged wechatAlpha shows each type stores its own value.
        assertEquals(0.72f, FzPref.qqAlpha, 0.0001f)
        assertEquals(0.45f, FzPref.wechatAlpha)
        assertTrue(again.isFinishing)
    }

    @Test
    fun theOpacityScreenShowsTheSavedOpacityAgain() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FaceAlphaActivity::class.java).putExtra("type", "wechat")
        val screen = Robolectric.buildActivity(FaceAlphaActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // 24 stores 0.216 under wechat; reopening must map it back to progress 24.
        screen.findViewById<SeekBar>(R.id.seek).progress = 24
        screen.findViewById<android.view.View>(R.id.btnOk).performClick()

        val again = Robolectric.buildActivity(FaceAlphaActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(24, again.findViewById<SeekBar>(R.id.seek).progress)
    }

    @Test
    fun aMonthlyMemberMayUseALocalPicture() {
        home = HomeTab.start()
        // Buys the other product with order type 1 instead of the yearly defaults.
        becomeMember(1002, 1)
        openTab()
        startedForResult()
        page(4).requireView().findViewById<android.view.View>(R.id.btnUseLocal).performClick()

        assertEquals(EasyPhotosActivity::class.java.name, startedForResult().single().component?.className)
        // The album opens although isVip is false, so membership alone allows a local picture.
        assertFalse(isVip())
    }

    /** The guest buys the yearly (or another) membership; the server, as the payment provider would, marks it paid; the app starts again. */
    private fun becomeMember(productId: Int = 1001, orderTypeId: Int = 3) {
        var orderId: String? = null
        // The subscribe callback sets orderId from the response, and waitUntil polls for it.
        PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY").subscribe { orderId = it.data?.orderId }
        StubServerRule.waitUntil { orderId != null }
        assertTrue(home.server.markPaid(orderId!!))
        // Restarting the home tab makes the new start fetch the paid membership.
        home.close()
        home = HomeTab.start()
        StubServerRule.waitUntil { isMember() }
    }

    /** The album, opened by the screen, returns [file] as the one picked. */
    private fun pick(album: Intent, file: File): Intent {
        assertEquals(EasyPhotosActivity::class.java.name, album.component?.className)
        // Width 90 and height 160 match the bitmap that picture writes.
        val photo = Photo(file.name, Uri.fromFile(file), file.path, 0, 90, 160, file.length(), 0, "image/png")
        return Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, arrayListOf(photo))
    }

    private fun picture(): File {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "skin.png")
        // Writes a real 90 × 160 PNG so the app's compression has an image to decode.
        file.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
