package com.welsatec.leapwpfun.ui.main.template

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GestureImageBinding
import com.huantansheng.easyphotos.EasyPhotos
import com.welsatec.fz.ui.base.BaseActivity
import java.io.File

/**
 * Makes the puzzle: the chosen photo, moved and zoomed by hand, under the template's foreground
 * ("bgPicPath"); 保存 cuts the picture into the 3×3 grid and saves the nine pieces to the album.
 */
class GestureImageActivity : BaseActivity() {

    override val binding by lazy { GestureImageBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backImage.setOnClickListener { finish() }
        binding.foregroundImage.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("bgPicPath")))
        val uris = intent.getParcelableArrayListExtra<Uri>("uriList") ?: arrayListOf()
        uris.firstOrNull()?.let { binding.gestureImage.setImageBitmap(picture(it)) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = uris.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val size = (64 * resources.displayMetrics.density).toInt()
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(size, size)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as ImageView).setImageBitmap(picture(uris[position]))
                holder.itemView.setOnClickListener { binding.gestureImage.setImageBitmap(picture(uris[position])) }
            }
        }
        binding.saveLayout.setOnClickListener { savePieces() }
    }

    private fun picture(uri: Uri) = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

    private fun savePieces() {
        val picture = Bitmap.createBitmap(binding.container.width, binding.container.height, Bitmap.Config.ARGB_8888)
        binding.container.draw(Canvas(picture))
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        dir.mkdirs()
        val stamp = System.currentTimeMillis()
        val w = picture.width / 3
        val h = picture.height / 3
        for (i in 0 until 9) {
            val piece = Bitmap.createBitmap(picture, i % 3 * w, i / 3 * h, w, h)
            val file = File(dir, "puzzle_${stamp}_${i + 1}.png")
            file.outputStream().use { piece.compress(Bitmap.CompressFormat.PNG, 100, it) }
            EasyPhotos.notifyMedia(this, file)
        }
        setResult(RESULT_OK)
        finish()
    }
}
