// Stand-in written for this project for uCrop (com.yalantis.ucrop), which is not served: the crop
// screen of the template editors. It crops the picked photo to the asked aspect, draws the
// template's foreground over it as the app's crop screens show it, writes the picture to the
// output uri and answers under REQUEST_CROP (RESULT_OK, or RESULT_ERROR when it cannot).
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class UCrop private constructor(source: Uri, destination: Uri) {
    private val extras = Bundle()

    init {
        extras.putParcelable(EXTRA_INPUT_URI, source)
        extras.putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withAspectRatio(x: Float, y: Float) = apply {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x)
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y)
    }

    /** The crop keeps the photo's own aspect. */
    fun useSourceImageAspectRatio() = withAspectRatio(0f, 0f)

    fun withMaxResultSize(width: Int, height: Int) = apply {
        extras.putInt(EXTRA_MAX_SIZE_X, width)
        extras.putInt(EXTRA_MAX_SIZE_Y, height)
    }

    fun withOptions(options: Options) = apply { extras.putAll(options.optionBundle) }

    fun start(activity: Activity) =
        activity.startActivityForResult(Intent(activity, UCropActivity::class.java).putExtras(extras), REQUEST_CROP)

    class Options {
        val optionBundle = Bundle()

        /** The picture drawn over the crop and saved with it: the template's foreground with its transparent window. */
        fun setForegroundPath(path: String) = optionBundle.putString(EXTRA_FOREGROUND, path)
    }

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
        const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
        const val EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX"
        const val EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY"
        const val EXTRA_FOREGROUND = "com.yalantis.ucrop.Foreground"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        /** The uri the cropped picture was written to, from the crop screen's answer. */
        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}
