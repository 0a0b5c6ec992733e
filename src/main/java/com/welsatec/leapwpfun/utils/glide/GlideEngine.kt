package com.welsatec.leapwpfun.utils.glide

import com.huantansheng.easyphotos.engine.ImageEngine

/** The album's image loader, one for the app. */
class GlideEngine private constructor() : ImageEngine {

    companion object {
        private val instance = GlideEngine()

        fun getInstance(): GlideEngine = instance
    }
}
