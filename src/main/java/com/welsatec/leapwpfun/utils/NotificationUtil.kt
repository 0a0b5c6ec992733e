/*
 * Builds and posts a non-clearable custom notification that previews five cached wallpaper items.
 * Constructing NotificationUtil creates a high-importance, silent channel on Android O and later,
 * and getManager fetches the system NotificationManager lazily. showCustomNotification parses the
 * cached search list from FzPref and builds small and large RemoteViews whose tap opens
 * MainActivity with one random item. It then starts Glide loads for five image slots in each view
 * and posts the notification. Each NotificationTarget re-posts under the same id as its bitmap
 * arrives.
 */
package com.welsatec.leapwpfun.utils

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.NotificationTarget
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.leapwpfun.GlideApp
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.main.MainActivity
import java.lang.reflect.Type
import kotlin.random.Random

class NotificationUtil(val context: Context) : ContextWrapper(context) {
    /**
     * Filled on the first getManager call; read it through getManager rather than directly.
     */
    private var mManager: NotificationManager? = null
    private val TAG: String = "NotificationUtil"
    private val CHANNEL_ID = "custom_notification_id"
    private val CHANNEL_NAME = "custom notification channel"
    /**
     * Because the request code is fixed and FLAG_UPDATE_CURRENT is used below, each new
     * notification overwrites the extras of the earlier PendingIntent instead of adding another
     * one.
     */
    private val CUSTOM_NOTIFICATION_REQUEST_CODE = 999

    /**
     * Channels exist only from API 26; older versions skip channel creation and rely on builder
     * priority instead.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    @TargetApi(26)
    fun createNotificationChannel() {
        // The channel is high importance, but lights, vibration and sound are all turned off, so
        // its notifications arrive silently.
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.vibrationPattern = longArrayOf(0)
        channel.setSound(null,null)
        // Re-creating a channel with an existing id only updates some of its fields, so every new
        // instance can safely repeat this call.
        getManager().createNotificationChannel(channel)
    }

    public fun getManager(): NotificationManager {
        if (mManager == null) {
            mManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        return mManager!!
    }

    companion object {
        val CUSTOM_NOTIFICATION_ACTION = "com.welsatec.leapwpfun.custom.action"
        /**
         * This id is shared by notify and by every Glide target, so each image update lands on the
         * same notification.
         */
        val CUSTOM_NOTIFY_ID = 1001

        fun newInstance(context: Context): NotificationUtil {
            return NotificationUtil(context)
        }
    }

    fun showCustomNotification() {
        val cacheListData = FzPref.cachedSearchList
        // An empty cache shows nothing. Once the cache is non-empty, the show event is reported
        // even if fewer than five items later prevent the post.
        if (cacheListData.isNotEmpty()) {
            Mob.click(AppUtils.getAppContext(), "custom_notification_show")
            val listType: Type? = object : TypeToken<ArrayList<SourceListResult?>?>() {}.type
            // The cached string is parsed as a JSON array of SourceListResult.
            val listSource = Gson().fromJson<java.util.ArrayList<SourceListResult>>(cacheListData, listType)
            val builder: NotificationCompat.Builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = NotificationCompat.Builder(context.applicationContext, CHANNEL_ID)
            } else {
                builder = NotificationCompat.Builder(context.applicationContext)
                //8.0以下没有通知通道，设置默认优先级
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            }

            //通知跳转MainActivity，并携带相关参数
            val intent: Intent = Intent(context.applicationContext, MainActivity::class.java)
            intent.action = CUSTOM_NOTIFICATION_ACTION
            // One random item's category and data travel on the intent; with an empty list, the
            // intent carries only the action.
            if (listSource.size > 0) {
                val item: SourceListResult = listSource.get(Random.nextInt(listSource.size))
                intent.putExtra("category", CategoryData(
                    item.cateId,
                    item.wallType,
                    item.category
                ))
                intent.putExtra("result", item)
            }
            val pending_intent = PendingIntent.getActivity(
                context.applicationContext, CUSTOM_NOTIFICATION_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            //创建RemoteViews对象
            val remoteSmallViews = RemoteViews(packageName, R.layout.custom_notification_guide_small)
            remoteSmallViews.setTextViewText(R.id.tv_title, "动动壁纸")
            remoteSmallViews.setOnClickPendingIntent(R.id.parent_layout, pending_intent)

            //创建RemoteViews对象
            val remoteLargeViews = RemoteViews(packageName, R.layout.custom_notification_guide_large)
            remoteLargeViews.setTextViewText(R.id.tv_title, "动动壁纸")
            remoteLargeViews.setOnClickPendingIntent(R.id.parent_layout, pending_intent)

            // 设置这个标志当用户单击面板就可以让通知取消
            builder.setAutoCancel(true)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            // The small layout is the collapsed content and the large layout is the expanded
            // content.
            builder.setContent(remoteSmallViews)
            builder.setCustomBigContentView(remoteLargeViews)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // This overrides the default priority set above for pre-O builders; on O and later,
            // the channel importance governs instead.
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setDefaults(8)
            builder.setVibrate(LongArray(0))
            builder.setSound(null)
            builder.setWhen(System.currentTimeMillis())

            // The Notification is built before any image loads; the Glide targets later change its
            // RemoteViews and notify again.
            val customNotification = builder.build()

            // Slots are filled from indices 0 to 4, so fewer than five cached items means no
            // notification is posted at all.
            if (listSource.size >= 5) {
                val notifyId = CUSTOM_NOTIFY_ID
                // Each slot needs its own target per layout, because one NotificationTarget
                // updates one view id in one RemoteViews.
                val smallOneTarget: NotificationTarget = NotificationTarget(context, R.id.iv_small_one,
                    remoteSmallViews, customNotification, notifyId)
                GlideApp.with(context).asBitmap().load(listSource[0].thumbUrl).into(smallOneTarget)

                val largeOneTarget: NotificationTarget = NotificationTarget(context, R.id.iv_large_one,
                    remoteLargeViews, customNotification, notifyId)
                GlideApp.with(context).asBitmap().load(listSource[0].thumbUrl).into(largeOneTarget)

                val smallTwoTarget: NotificationTarget = NotificationTarget(context, R.id.iv_small_two,
                    remoteSmallViews, customNotification, notifyId)
                GlideApp.with(context).asBitmap().load(listSource[1].thumbUrl).into(smallTwoTarget)

                val largeTwoTarget: NotificationTarget = NotificationTarget(context, R.id.iv_large_two,
                    remoteLargeViews, customNotification, notifyId)
                GlideApp.with(context).asBitmap().load(listSource[1].thumbUrl).into(largeTwoTarget)

                val smallThreeTarget: NotificationTarget = NotificationTarget(context, R.id.iv_small_three,
                    remoteSmallViews, customNotification, notifyId)
                GlideApp.with(context).asBitmap().load(listSource[2].thumbUrl).into(smallThreeTarget)

                val largeThreeTarget: NotificationTarget = NotificationTarget(context, R.id.iv_large_three,
                    remoteLargeViews, customNotification, notifyId)
                GlideApp.with(context).asBitmap().load(listSource[2].thumbUrl).into(largeThreeTarget)

                val smallFourTarget: NotificationTarget = NotificationTarget(context, R.id.iv_small_four,
                    remoteSmallViews, customNotification, notifyId)
                GlideApp.with(context).asBitmap().load(listSource[3].thumbUrl).into(smallFourTarget)

                val largeFourTarget: NotificationTarget = NotificationTarget(context, R.id.iv_large_four,
                    remoteLargeViews, customNotification, notifyId)
                GlideApp.with(context).asBitmap().load(listSource[3].thumbUrl).into(largeFourTarget)

                val smallFiveTarget: NotificationTarget = NotificationTarget(context, R.id.iv_small_five,
                    remoteSmallViews, customNotification, notifyId)
                GlideApp.with(context).asBitmap().load(listSource[4].thumbUrl).into(smallFiveTarget)

                val largeFiveTarget: NotificationTarget = NotificationTarget(context, R.id.iv_large_five,
                    remoteLargeViews, customNotification, notifyId)
                GlideApp.with(context).asBitmap().load(listSource[4].thumbUrl).into(largeFiveTarget)

                //设置不可清除
                customNotification.flags = customNotification.flags or Notification.FLAG_NO_CLEAR
                // The post happens right after the loads start, so the notification can first
                // appear without thumbnails until each target re-posts it.
                getManager().notify(notifyId, customNotification)
            }
        }
    }

}
