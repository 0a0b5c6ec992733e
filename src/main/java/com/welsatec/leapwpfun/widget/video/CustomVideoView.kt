package com.welsatec.leapwpfun.widget.video

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * A VideoView that tells a PlayPauseListener when it starts or pauses, and that, once setMeasure
 * gave it the video's size, takes the width it is offered and the height of the video's aspect
 * ratio (both shrunk if that height does not fit).
 */
class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    interface PlayPauseListener {
        fun onPlay()
        fun onPause()
    }

    private var playPauseListener: PlayPauseListener? = null
    private var videoWidth = 0
    private var videoHeight = 0

    fun setPlayPauseListener(listener: PlayPauseListener?) {
        playPauseListener = listener
    }

    fun setMeasure(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    override fun start() {
        super.start()
        playPauseListener?.onPlay()
    }

    override fun pause() {
        super.pause()
        playPauseListener?.onPause()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = (width.toLong() * videoHeight / videoWidth).toInt()
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
            if (height > maxHeight) {
                height = maxHeight
                width = (height.toLong() * videoWidth / videoHeight).toInt()
            }
        }
        setMeasuredDimension(width, height)
    }
}
