package com.welsatec.leapwpfun.ui.main.template

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.binding.CropSuccessBinding
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.FzApp
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.utils.UCropUtils
import com.welsatec.leapwpfun.utils.glide.GlideEngine
import com.yalantis.ucrop.UCrop

/**
 * A template picture is saved. "back" closes it with the template detail ("fromType": the tab it
 * came from shows again); "go on" frames another photo with the same foreground ("picFilePath").
 */
class TemplatePicCropSuccActivity : BaseActivity() {

    private val REQUEST_ALBUM_CODE = 1001

    override val binding by lazy { CropSuccessBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener { finish() }
        binding.tvBack.setOnClickListener {
            FzApp.instance.finishActivity(TemplateDetailActivity::class.java)
            finish()
        }
        binding.tvGoOn.onSingleClick {
            EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                .setWechatTemplateCustom(true)
                .setCleanMenu(false)
                .setPuzzleMenu(false)
                .start(REQUEST_ALBUM_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ALBUM_CODE) {
            val photo = data?.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)?.firstOrNull() ?: return
            UCropUtils.startCrop(intent.getStringExtra("picFilePath") ?: return, false, true, photo.uri, this)
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) toast("保存成功")
            if (resultCode == UCrop.RESULT_ERROR) toast("保存失败")
        }
    }
}
