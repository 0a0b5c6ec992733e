// Stand-in written for this project for Tiny's answer to a compress to file: on failure the
// bitmap and outfile are null and t tells why.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface FileWithBitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
}
