/*
 * The screen opens with the picked photo, shows a live keyword count, lets a category be chosen
 * and the agreement ticked, and links the agreement page. commit checks these inputs in order,
 * reads the photo's bytes off the main thread, sends them through PicRepo.upload and then either
 * shows the success dialog or the backend's message.
 */
package com.welsatec.fz.ui.user

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.binding.ActivityUploadPicBinding
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.dialog.CategoriesSelectDialog
import com.welsatec.fz.ui.dialog.UploadSuccDialog
import com.welsatec.leapwpfun.config.UPLOAD_SERVICE_NOTICE
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.web.WebActivity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Uploads the photo picked in 我的作品 (extra "photo") as a work: its keywords, a category from the
 * wheel (live categories for a video, static ones otherwise), an optional contact and the ticked
 * upload agreement; then UploadSuccDialog.
 */
class UploadPicActivity : BaseActivity() {

    override val binding by lazy { ActivityUploadPicBinding.inflate(layoutInflater) }

    /**
     * Only the denominator of the counter text; input length is not limited here.
     */
    private val maxKeywords = 20
    private var photo: Photo? = null
    private var category: CategoryData? = null
    private var isAgreeProtocol = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the extra is missing; the screen still opens and commit then asks for a
        // picture.
        photo = intent.getParcelableExtra("photo")
        binding.ivBack.setOnClickListener { finish() }
        photo?.let { Glide.with(this).load(it.uri).into(binding.ivThumb) }

        binding.tvCount.text = "0/$maxKeywords"
        binding.etKeywords.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.tvCount.text = "${s.length}/$maxKeywords"
            }
        })

        binding.wpCategoriesLayout.setOnClickListener {
            // 0 is passed for a photo whose type starts with "video", 1 for anything else,
            // including a null type.
            val dialog = CategoriesSelectDialog.create(if (photo?.type?.startsWith("video") == true) 0 else 1)
            // Stores both the category whose id commit sends and the label shown.
            dialog.onSelected = {
                category = it
                binding.tvCategory.text = it.category
            }
            dialog.show(supportFragmentManager, "categories")
        }

        binding.ivCheck.setOnClickListener {
            // Starts unticked each time the screen is created.
            isAgreeProtocol = !isAgreeProtocol
            binding.ivCheck.setBackgroundResource(
                if (isAgreeProtocol) R.drawable.ic_protocol_selected else R.drawable.ic_protocol_unselected
            )
        }
        val protocol = SpannableStringBuilder("已阅读并同意")
        protocol.append("《上传服务协议》", object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@UploadPicActivity, WebActivity::class.java).putExtra("url", UPLOAD_SERVICE_NOTICE))
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Index 6 is the length of the six-character prefix, so only the bracketed title is
        // coloured.
        protocol.setSpan(ForegroundColorSpan(0xFF376FFF.toInt()), 6, protocol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvProtocolText.text = protocol
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvProtocolText.movementMethod = LinkMovementMethod.getInstance()

        binding.tvCommit.setOnClickListener { commit() }
    }

    private fun commit() {
        // Checks run in order and only the first failing one shows its toast; keywords are
        // trimmed, so blanks alone count as empty.
        val keywords = binding.etKeywords.text.toString().trim()
        // Local copies let the checks below smart-cast photo and cateId to non-null.
        val photo = photo
        val cateId = category?.id
        when {
            photo == null -> toast("请选择图片")
            keywords.isEmpty() -> toast("请输入关键词")
            cateId == null -> toast("请选择分类")
            !isAgreeProtocol -> toast("请先阅读并同意上传服务协议")
            else -> {
                // Disabled so a second tap cannot start another upload; both result callbacks
                // enable it again.
                binding.tvCommit.isEnabled = false
                // The file read runs on the io scheduler; any exception thrown by it goes to the
                // error callback below.
                addRequest(Observable.fromCallable { read(photo) }.subscribeOn(Schedulers.io())
                    .flatMap { PicRepo.upload(it, keywords, cateId, binding.tvContact.text.toString().trim()) }
                    .subscribe({
                        binding.tvCommit.isEnabled = true
                        // errorCode 0 is success; otherwise the backend's errorMsg is shown.
                        if (it.errorCode == 0) {
                            val dialog = UploadSuccDialog()
                            // Finishes the screen only once the user confirms the success dialog.
                            dialog.confirmCallback = { finish() }
                            dialog.show(supportFragmentManager, "upload_succ")
                        } else {
                            toast(it.errorMsg)
                        }
                    }, {
                        binding.tvCommit.isEnabled = true
                        toast("上传失败，请稍后重试")
                    }))
            }
        }
    }

    /** The picture's bytes: from its file, else through its content uri. */
    private fun read(photo: Photo): ByteArray {
        val file = File(photo.path)
        // A path that is not a regular file falls back to reading through the content uri.
        if (file.isFile) return file.readBytes()
        // A null stream from openInputStream throws here and ends as the upload-failed toast; use
        // closes the stream afterwards.
        return contentResolver.openInputStream(photo.uri)!!.use { it.readBytes() }
    }
}
