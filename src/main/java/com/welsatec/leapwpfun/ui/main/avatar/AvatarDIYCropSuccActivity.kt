/*
 * Screen shown after an avatar crop, offering to leave or to crop another picture. It reads
 * fromType and picFilePath from the launching intent. "Go on" opens the EasyPhotos album, and the
 * picked photo's uri is passed with picFilePath to UCropUtils.startCrop. The crop result comes
 * back to onActivityResult, which only shows a success or failure toast.
 */
package com.welsatec.leapwpfun.ui.main.avatar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import com.welsatec.leapwpfun.FzApp
import app.binding.CropSuccessBinding
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.utils.UCropUtils
import com.welsatec.leapwpfun.utils.glide.GlideEngine
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.yalantis.ucrop.UCrop

class AvatarDIYCropSuccActivity : BaseActivity() {

    private var fromType: String? = null
    private var picFilePath: String? = null
    /**
     * Request code for the album pick; it must differ from UCrop.REQUEST_CROP because
     * onActivityResult tells the two results apart by request code alone.
     */
    private val REQUEST_ALBUM_CODE: Int = 1001

    override val binding: CropSuccessBinding by lazy {
        CropSuccessBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fromType = intent.getStringExtra("fromType")
        picFilePath = intent.getStringExtra("picFilePath")
        binding.btnBack.setOnClickListener {
            finish()
        }
        // Whether or not fromType is empty, this closes the AvatarDIYDetailActivity through
        // FzApp.instance and then this screen, so both leave the back stack.
        binding.tvBack.setOnClickListener {
            if (TextUtils.isEmpty(fromType)){
                FzApp.instance.finishActivity(AvatarDIYDetailActivity::class.java)
                finish()

            }else{
                FzApp.instance.finishActivity(AvatarDIYDetailActivity::class.java)
                finish()
            }
        }
        binding.tvGoOn.onSingleClick {
            if (picFilePath!=null){
                // Opens the album with the avatar DIY mode on and the clean and puzzle menus off;
                // the pick returns under REQUEST_ALBUM_CODE.
                EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                    .setAvatarDIYCustom(true)
                    .setCleanMenu(false)
                    .setPuzzleMenu(false)
                    .start(REQUEST_ALBUM_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored; a failed crop shows its toast.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_CODE) {
                data?.let {
                    // 返回 photos 图片数据集合，可根据需求自行使用
                    val photos: ArrayList<Photo>? =
                        data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                    photos?.let { photoList ->
                        Log.d(TAG, "onActivityResult: ${photoList.size}")
                        // Only the first selected photo is cropped; any further photos in the list
                        // are ignored.
                        val photo = photoList[0]
                        // The crop starts only when a path was passed in; its outcome returns with
                        // UCrop.REQUEST_CROP.
                        picFilePath?.let {
                            UCropUtils.startCrop(it, false, false, photo.uri,this)
                        }

                        Log.d(
                            TAG,
                            "onActivityResult: " +
                                    "[图片名称]：" + photo.name +
                                    " [宽]：" + photo.width +
                                    " [高]：" + photo.height +
                                    " [文件大小,单位bytes]：" + photo.size +
                                    " [日期，时间戳，毫秒]：" + photo.time +
                                    " [图片地址]：" + photo.path +
                                    " [图片类型]：" + photo.type +
                                    " [是否选择原图]：" + photo.selectedOriginal +
                                    " [视频时长]：" + photo.duration
                        )
                    }
                }
            } else {
                // An OK result with any request code other than the album or crop codes is
                // dropped.
                if (requestCode == UCrop.REQUEST_CROP) {
                    toast("保存成功")
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            toast("保存失败")
        }
    }
}
