package com.welsatec.leapwpfun.ui.dialog

import androidx.fragment.app.DialogFragment

/** The unlock dialog of a video; the live wallpaper detail only dismisses it. */
class VideoUnlockDialog : DialogFragment()
