/*
 * Opens the moments-template and DIY-avatar detail screens through TemplateEditor, which shows the
 * main activity's tab, taps a grid item and builds the detail activity from the intent that tap
 * started. Most tests run once for each editor (diy false, then true). A save passes through up to
 * four screens in turn: a storage permission request, a VideoUnlockDialog or vip_or_buy gate, the
 * EasyPhotos album and the UCrop screen, and pickAndCrop answers the last two. The tests then
 * decode the saved PNG and compare pixels with the downloaded foreground.
 */
package com.welsatec.fz

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.ImageView
import com.welsatec.fz.TemplateEditor.Companion.PHOTO_COLOR
import com.welsatec.fz.TemplateEditor.Companion.photo
import com.welsatec.fz.TemplateEditor.Companion.pickAndCrop
import com.welsatec.fz.TemplateEditor.Companion.pixel
import app.binding.CropSuccessBinding
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.main.TabMainAvatarFragment
import com.welsatec.leapwpfun.ui.main.TabMainPuzzleFragment
import com.welsatec.leapwpfun.ui.main.avatar.AvatarDIYCropSuccActivity
import com.welsatec.leapwpfun.ui.main.template.TemplatePicCropSuccActivity
import com.welsatec.leapwpfun.utils.download.HttpDownFileUtils
import com.yalantis.ucrop.UCrop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The moments template and DIY avatar editors as a tap in their tabs opens them: their lists, saving a photo framed by the template (the DIY avatar cut square), the success screens, crop errors; the gates on paid ones. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateDetailTest {

    private lateinit var editor: TemplateEditor

    /**
     * Runs only if a test assigned editor; loop tests close each editor themselves, so this covers
     * the last one, or one left open by a failed assertion.
     */
    @After
    fun close() {
        if (::editor.isInitialized) editor.close()
    }

    /**
     * Saved pictures and downloaded foregrounds are expected in the public DCIM folder. A getter,
     * so it is read in the current test's environment.
     */
    private val dcim get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

    @Test
    fun bothEditorsShowTheTappedTemplateFirstAndFollowSwipesAndThumbnailPicks() {
        for (diy in listOf(false, true)) {
            // The which filter picks the first grid item with useAccess 1, the free kind that
            // saveFree and unlockFree expect.
            editor = TemplateEditor.open(diy) { it.useAccess == 1 }
            val items = editor.items
            val tapped = items[0]
            assertEquals(tapped.id, editor.selected.id)
            assertEquals(1, items.count { it.id == tapped.id })  // the category's page without the tapped one again
            // Every item must share the tapped one's category: c901 for moments templates, c1201
            // for DIY avatars.
            assertTrue(items.all { it.cateId == if (diy) "c1201" else "c901" })
            assertEquals(items.size, editor.binding.rvThumb.adapter!!.itemCount)

            val main = editor.binding.rvMain
            // The main list pages one item per view width, so scrolling one width lands on
            // items[1].
            main.smoothScrollBy(main.width, 0)  // a swipe to the next one
            // Two seconds of looper time let the smooth scroll and its snap finish before the
            // selection is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(items[1].id, editor.selected.id)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))  // the strip redrawn
            // The border drawable on a thumbnail cell marks it as the selected one.
            val border = { i: Int -> editor.binding.rvThumb.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<ImageView>(R.id.iv_border).drawable }
            assertNotNull(border(1))  // the strip follows: its first one is the chosen one
            assertEquals(1, (editor.binding.rvThumb.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

            // A thumbnail tap must move both the selection and the main list to position 2.
            editor.binding.rvThumb.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertEquals(items[2].id, editor.selected.id)
            assertEquals(2, (main.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
            assertNotNull(border(2))
            editor.close()
        }
    }

    @Test
    fun savingAsksForStorageThenFramesThePickedPhotoInTheTemplate() {
        // With granted false, tapping save has to ask for storage first.
        editor = TemplateEditor.open(diy = false, granted = false) { it.useAccess == 1 }
        val item = editor.selected
        editor.tapSave()
        // single() also checks that exactly one permission was requested.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor.activity).lastRequestedPermission.requestedPermissions.single())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The grant is delivered by calling the handler directly with request code 666 after
        // granting it on the application shadow.
        editor.activity.onRequestPermissionsResult(666, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        editor.dialog<Fragment>("VideoUnlockDialog").requireView().findViewById<View>(R.id.video_unlock).performClick()
        val answer = pickAndCrop(editor.activity, TemplateEditor.album(editor.activity), photo(PHOTO_COLOR))

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val succ = shadowOf(editor.activity).nextStartedActivity
        assertEquals(TemplatePicCropSuccActivity::class.java.name, succ.component?.className)
        assertEquals(TabMainPuzzleFragment.fromType, succ.getStringExtra("fromType"))
        val foreground = File(succ.getStringExtra("picFilePath")!!)
        // The foreground path is the file HttpDownFileUtils keeps for mainCutPicUrl in DCIM, so
        // the template was downloaded there.
        assertEquals(HttpDownFileUtils.getInstance().getFile2(item.mainCutPicUrl, dcim.path), foreground)  // downloaded

        // the saved picture: the photo through the template's window, the template's frame around it
        val saved = File(UCrop.getOutput(answer!!)!!.path!!)
        assertEquals(dcim, saved.parentFile)
        val picture = android.graphics.BitmapFactory.decodeFile(saved.path)
        // Worked example: 240×320 is a 3:4 ratio. The photo keeps its full 200 height, so its
        // width becomes 200 × 3 / 4 = 150, cut from the 300-wide photo.
        assertEquals(150 to 200, picture.width to picture.height)  // the 300×200 photo cut to the 240×320 foreground's aspect, not scaled up
        // The centre (75, 100) lies in the template's window, so it shows the photo's colour.
        assertEquals(PHOTO_COLOR, pixel(saved, 75, 100))
        // The foreground's corner is opaque, so the saved corner must be the frame, not the photo.
        assertEquals(255, Color.alpha(pixel(foreground, 0, 0)))
        assertEquals(pixel(foreground, 0, 0), pixel(saved, 0, 0))
    }

    @Test
    fun theSuccessScreensFrameMorePhotosAndBackClosesTheEditor() {
        for (diy in listOf(false, true)) {
            editor = TemplateEditor.open(diy) { it.useAccess == 1 }
            pickAndCrop(editor.activity, editor.saveFree(), photo(PHOTO_COLOR))
            val succ = shadowOf(editor.activity).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val done = Robolectric.buildActivity(Class.forName(succ.component!!.className) as Class<BaseActivity>, succ).setup().get()
            val binding = done.binding as CropSuccessBinding

            // tvGoOn reopens the album from the success screen, where pickAndCrop answers it.
            binding.tvGoOn.performClick()
            // A file that is not a picture gives a crop answer with no output URI.
            assertNull(pickAndCrop(done, TemplateEditor.album(done), photo(null))?.let { UCrop.getOutput(it) })
            assertEquals("保存失败", ShadowToast.getTextOfLatestToast())  // no picture in that file

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            binding.tvGoOn.performClick()
            val again = pickAndCrop(done, TemplateEditor.album(done), photo(Color.GREEN))
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
            // (120, 120) lies inside the window of both editors' results, so it shows the new
            // green photo.
            assertEquals(Color.GREEN, pixel(File(UCrop.getOutput(again!!)!!.path!!), 120, 120))

            binding.tvBack.performClick()
            assertTrue(done.isFinishing)
            assertTrue(editor.activity.isFinishing)  // back in the tab
            editor.close()
        }
    }

    @Test
    fun aPhotoThatCannotBeCroppedShowsTheSaveFailedToast() {
        for (diy in listOf(false, true)) {
            editor = TemplateEditor.open(diy) { it.useAccess == 1 }
            val answer = pickAndCrop(editor.activity, editor.saveFree(), photo(null))
            // A failed crop carries its Throwable under UCrop.EXTRA_ERROR instead of an output.
            assertTrue(answer!!.getSerializableExtra(UCrop.EXTRA_ERROR) is Throwable)
            assertEquals("保存失败", ShadowToast.getTextOfLatestToast())
            // No success screen follows a failed crop.
            assertNull(shadowOf(editor.activity).nextStartedActivity)
            editor.close()
        }
    }

    @Test
    fun aForegroundThatFailsToDownloadEndsTheLoadingWithAMessage() {
        for (diy in listOf(false, true)) {
            editor = TemplateEditor.open(diy) { it.useAccess == 1 }
            val loading = { editor.activity.supportFragmentManager.findFragmentByTag("loading") }
            editor.activity.showLoading()
            editor.activity.showLoading()  // asked for twice in a row: shown once
            editor.idle()
            editor.activity.dismissLoading()
            editor.idle()
            // A single dismissLoading removes the fragment, which holds only if the two
            // showLoading calls added one.
            assertNull(loading())

            // Cleared so the wait below can only match a toast raised by this failed download.
            ShadowToast.reset()
            editor.selected.mainCutPicUrl = editor.home.server.baseUrl() + "missing.png"  // the server has no such picture
            // The free unlock starts downloading the foreground from the missing URL.
            editor.unlockFree()
            StubServerRule.waitUntil { toast() == "网络异常，请检查设置后重试" }
            editor.idle()
            // The loading fragment must be gone after the failure too, not only after an explicit
            // dismiss.
            assertNull(loading())
            assertNull(shadowOf(editor.activity).nextStartedActivity)  // no album
            editor.close()
        }
    }

    @Test
    fun aMembersOnlyTemplateStaysLockedForGuestsAndOpensForMembers() {
        // useAccess 2 marks a members-only template; the guest's tap on the super-VIP button leads
        // to LoginActivity.
        editor = TemplateEditor.open(diy = false) { it.useAccess == 2 }
        editor.tapSave()
        editor.dialog<Fragment>("vip_or_buy").tap(R.id.btn_super_vip)
        assertEquals("com.welsatec.leapwpfun.ui.user.LoginActivity", shadowOf(editor.activity).nextStartedActivity.component?.className)
        editor.close()

        // before runs ahead of HomeTab.start, so what it sets up at the server is in place when
        // the app starts.
        editor = TemplateEditor.open(diy = false, before = { PicDetail.buyAndPay(1001, 3) }) { it.useAccess == 2 }
        editor.tapSave()
        // album waits for EasyPhotos to start and fails on timeout if the gate still blocks the
        // save.
        TemplateEditor.album(editor.activity)
        // The gate is either never created or no longer added.
        assertFalse(editor.activity.supportFragmentManager.findFragmentByTag("vip_or_buy")?.isAdded == true)
    }

    @Test
    fun savingFramesThePickedPhotoAsASquareAvatar() {
        editor = TemplateEditor.open(diy = true) { it.useAccess == 1 }
        // A 300×450 photo, taller than the template, so the square cut has to trim its height.
        val answer = pickAndCrop(editor.activity, editor.saveFree(), photo(PHOTO_COLOR, 300, 450))

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val succ = shadowOf(editor.activity).nextStartedActivity
        assertEquals(AvatarDIYCropSuccActivity::class.java.name, succ.component?.className)
        assertEquals(TabMainAvatarFragment.fromType, succ.getStringExtra("fromType"))
        val foreground = File(succ.getStringExtra("picFilePath")!!)
        assertTrue(foreground.exists())

        val saved = File(UCrop.getOutput(answer!!)!!.path!!)
        assertEquals(dcim, saved.parentFile)
        val picture = android.graphics.BitmapFactory.decodeFile(saved.path)
        // The 300×450 photo loses height to a 300×300 square, then comes out at the foreground's
        // 240×240.
        assertEquals(240 to 240, picture.width to picture.height)  // the photo cut square, in the foreground's size
        assertEquals(PHOTO_COLOR, picture.getPixel(120, 120))
        // The corner matches the foreground, so the frame is drawn over the cropped photo.
        assertEquals(pixel(foreground, 0, 0), picture.getPixel(0, 0))
    }

    @Test
    fun aPaidDiyAvatarStaysLockedUntilBought() {
        // A phone-logged-in user who has not paid meets the buy gate for a useAccess 3 avatar.
        editor = TemplateEditor.open(diy = true, before = { PicDetail.loginByPhone("13700000091") }) { it.useAccess == 3 }
        val item = editor.selected
        editor.tapSave()
        val gate = editor.dialog<Fragment>("vip_or_buy")
        // The gate blocks the save: no album is started.
        assertNull(shadowOf(editor.activity).peekNextStartedActivity())

        PicDetail.alipayAnswers("9000")
        gate.tap(R.id.btn_buy)
        // The order count is taken before the pay tap, so a new order can be detected.
        val orders = editor.home.server.orderIds().size
        editor.dialog<Fragment>("PayDialog").requireView().findViewById<View>(R.id.tv_alipay).performClick()
        // Polls up to 750 × 20 ms, about 15 s, with plain sleeps that do not pump the main looper.
        repeat(750) { if (editor.home.server.orderIds().size == orders) Thread.sleep(20) }
        assertTrue(editor.home.server.markPaid(editor.home.server.orderIds().last()))  // the provider's notice
        // The purchase shows once the server's paid mark reaches the selected item as haveBuyWall.
        StubServerRule.waitUntil { editor.selected.haveBuyWall }
        // Buying keeps the same avatar selected.
        assertEquals(item.id, editor.selected.id)
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())

        editor.tapSave()
        // Now a save goes straight to the album, past the gate.
        TemplateEditor.album(editor.activity)
    }
}
