/*
 * Implements PlayPauseListener with empty handlers, so play and pause events are ignored.
 */
package com.welsatec.leapwpfun.ui.main.bz

import com.welsatec.leapwpfun.widget.video.CustomVideoView

internal class PlayPauseNoOpListener : CustomVideoView.PlayPauseListener {
    override fun onPlay() { }
    override fun onPause() { }
}
