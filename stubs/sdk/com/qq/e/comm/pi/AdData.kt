// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served: what an
// express ad shows (2 a video, other values images), with its title and description.
package com.qq.e.comm.pi

class AdData(val adPatternType: Int, val title: String? = null, val desc: String? = null)
