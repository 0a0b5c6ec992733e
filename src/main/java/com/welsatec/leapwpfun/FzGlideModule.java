package com.welsatec.leapwpfun;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** The app's Glide module: Glide's annotation processor generates GlideApp (imported by the screens) from it. */
@GlideModule
public final class FzGlideModule extends AppGlideModule {
}
