// Stand-in written for this project for the Kuaishou (快手) ad SDK, which is not served: one native ad,
// which the app lays out itself. The placeholder is a one-image app ad with plain texts and no image; once
// registered it reports its show in a post to the main looper, and a tap on a registered view as a click
// that takes the ad's action: the app's "download" runs at once, its states reported to the download
// listener in posts to the main looper (no app is fetched or installed).
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayReady();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private KsAppDownloadListener downloadListener;
    private boolean downloaded;

    KsNativeAd() {
    }

    public void registerViewForInteraction(Activity activity, ViewGroup root, Map<View, Integer> clickViews, AdInteractionListener listener) {
        for (View view : clickViews.keySet()) {
            view.setOnClickListener(v -> {
                listener.onAdClicked(v, this);
                download();
            });
        }
        handler.post(() -> listener.onAdShow(this));
    }

    /** The listener hears the download's state now (idle until the ad's action is taken), then each change. */
    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
        if (listener != null) {
            if (downloaded) listener.onDownloadFinished();
            else listener.onIdle();
        }
    }

    private void download() {
        if (getInteractionType() != 1 || downloaded) return;
        downloaded = true;
        handler.post(() -> {
            if (downloadListener == null) return;
            downloadListener.onDownloadStarted();
            downloadListener.onProgressUpdate(100);
            downloadListener.onDownloadFinished();
        });
    }

    /** 1 video, 2 a single image. */
    public int getMaterialType() {
        return 2;
    }

    /** 1 an app download, 2 a web page. */
    public int getInteractionType() {
        return 1;
    }

    /** The text of the ad's action button. */
    public String getActionDescription() {
        return "立即下载";
    }

    public String getAppName() {
        return "广告";
    }

    public String getProductName() {
        return "广告";
    }

    public String getAdDescription() {
        return "";
    }

    public String getAdSource() {
        return "";
    }

    /** The placeholder names no ad source, so it has no source logo of any type. */
    public String getAdSourceLogoUrl(int type) {
        return null;
    }

    public String getAppPackageName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public long getAppPackageSize() {
        return 0;
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getPermissionInfo() {
        return "";
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public float getAppScore() {
        return 0;
    }

    public String getAppDownloadCountDes() {
        return "";
    }

    public String getAppIconUrl() {
        return null;
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    /** The placeholder's video area: a blank grey view. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }
}
