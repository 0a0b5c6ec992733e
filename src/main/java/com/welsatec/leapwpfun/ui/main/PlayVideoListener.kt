/*
 * Play and pause events reach this listener and are ignored by it.
 */
package com.welsatec.leapwpfun.ui.main

import com.welsatec.leapwpfun.widget.video.CustomVideoView

class PlayVideoListener : CustomVideoView.PlayPauseListener {
    override fun onPlay() {
    }

    override fun onPause() {
    }
}
