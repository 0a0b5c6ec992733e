// Stand-in written for this project for the Tencent GDT (优量汇) ad SDK, which is not served: the
// error its placeholder ads report when they cannot load.
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String?)
