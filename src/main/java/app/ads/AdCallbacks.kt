/*
 * Abstract holder for optional no-argument ad lifecycle callbacks, with the ad id supplied by
 * subclasses.
 */
package app.ads

abstract class AdCallbacks {
    abstract val adId: String

    var onShow: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var onLoad: (() -> Unit)? = null
    var onSkip: (() -> Unit)? = null
    var onEnd: (() -> Unit)? = null
    var onError: (() -> Unit)? = null
    var onReward: (() -> Unit)? = null
}
