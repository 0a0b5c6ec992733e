package com.welsatec.fz

import android.os.Environment
import android.view.View
import androidx.fragment.app.Fragment
import com.welsatec.fz.TemplateEditor.Companion.PHOTO_COLOR
import com.welsatec.fz.TemplateEditor.Companion.photo
import com.welsatec.fz.TemplateEditor.Companion.pickAndCrop
import com.welsatec.fz.TemplateEditor.Companion.pixel
import com.welsatec.leapwpfun.ui.main.TabMainAvatarFragment
import com.welsatec.leapwpfun.ui.main.avatar.AvatarDIYCropSuccActivity
import com.yalantis.ucrop.UCrop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The DIY avatar editor as a tap in the avatars tab opens it: saving a photo framed as the avatar, the gate on paid ones (its list, success screen and crop errors: TemplateDetailTest). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarDIYTest {

    private lateinit var editor: TemplateEditor

    @After
    fun close() {
        if (::editor.isInitialized) editor.close()
    }

    @Test
    fun savingFramesThePickedPhotoAsASquareAvatar() {
        editor = TemplateEditor.open(diy = true) { it.useAccess == 1 }
        val answer = pickAndCrop(editor.activity, editor.saveFree(), photo(PHOTO_COLOR, 300, 450))

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val succ = shadowOf(editor.activity).nextStartedActivity
        assertEquals(AvatarDIYCropSuccActivity::class.java.name, succ.component?.className)
        assertEquals(TabMainAvatarFragment.fromType, succ.getStringExtra("fromType"))
        val foreground = File(succ.getStringExtra("picFilePath")!!)
        assertTrue(foreground.exists())

        val saved = File(UCrop.getOutput(answer!!)!!.path!!)
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), saved.parentFile)
        val picture = android.graphics.BitmapFactory.decodeFile(saved.path)
        assertEquals(240 to 240, picture.width to picture.height)  // the photo cut square, in the foreground's size
        assertEquals(PHOTO_COLOR, picture.getPixel(120, 120))
        assertEquals(pixel(foreground, 0, 0), picture.getPixel(0, 0))
    }

    @Test
    fun aPaidDiyAvatarStaysLockedUntilBought() {
        editor = TemplateEditor.open(diy = true, before = { PicDetail.loginByPhone("13700000091") }) { it.useAccess == 3 }
        val item = editor.selected
        editor.tapSave()
        val gate = editor.dialog<Fragment>("vip_or_buy")
        assertNull(shadowOf(editor.activity).peekNextStartedActivity())

        PicDetail.alipayAnswers("9000")
        gate.requireView().findViewById<View>(R.id.btn_buy).performClick()
        editor.idle()
        val orders = editor.home.server.orderIds().size
        editor.dialog<Fragment>("PayDialog").requireView().findViewById<View>(R.id.tv_alipay).performClick()
        repeat(750) { if (editor.home.server.orderIds().size == orders) Thread.sleep(20) }
        assertTrue(editor.home.server.markPaid(editor.home.server.orderIds().last()))  // the provider's notice
        StubServerRule.waitUntil { editor.selected.haveBuyWall }
        assertEquals(item.id, editor.selected.id)
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())

        editor.tapSave()
        TemplateEditor.album(editor.activity)
    }
}
