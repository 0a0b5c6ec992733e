/*
 * Receives discount offers over a WebSocket. Each text message is parsed from JSON into a
 * DiscountBean, stored in DiscountCache, and shown as one of several app-level dialogs chosen by
 * coupon type. It then drives a once-per-second countdown published on
 * DiscountCache.countdownFlow. The countdown job lives in DiscountCache, so each new message
 * cancels the previous countdown before starting its own. Close and failure both mark the cache as
 * disconnected.
 */
package com.welsatec.fz.ui.discount

import android.util.Log
import app.config.SwitchSettings
import com.google.gson.Gson
import com.welsatec.leapwpfun.FzApp
import com.welsatec.fz.http.bean.DiscountBean
import com.welsatec.fz.utils.shouldIgnoreDiscount
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import common.AppLogTag
import cache.DiscountCache

class WsListener : WebSocketListener() {


    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Log.i(AppLogTag.a(), "WebSocket 连接成功！" )
        webSocket.send("张三最帅！")
        if("release".contains("debug")){
            // 每 15 秒发送一次心跳
            GlobalScope.launch {
                delay(15 * 1000L)
                while (webSocket.send("i am living")){
                    Log.v(AppLogTag.a(), "i am living")
                    delay(15 * 1000L)
                }
            }

        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)

        Log.i(AppLogTag.a(), "客户端收到消息text: $text" )
        // Both checks run before parsing, so a skipped message neither replaces the cached bean
        // nor restarts the countdown.
        if(shouldIgnoreDiscount())return
        if(SwitchSettings.generalSwitch!=1)return
        val discountBean = Gson().fromJson(text,DiscountBean::class.java)
        DiscountCache.setBean(discountBean)
        // Coupon types other than 1, 2 or 3 show no dialog, but the countdown below still starts.
        when(discountBean.couponType){
            1->{
                FzApp.instance.apply {
                    showCouponDialog(discountBean)
                }
            }
            2->{
                FzApp.instance.showSecondCouponDialog()
            }
            3-> {
                if(SwitchSettings.videoExchangeMemberSwitch==1)
                    FzApp.instance.showVideoExchangeCoupon()
            }
        }
        val currentTime = System.currentTimeMillis()
        val time = discountBean.expireTime
        // expireTime is taken as epoch milliseconds, so an expiry 90,500 ms ahead gives 90 seconds
        // after integer division. An already-past expiry gives a negative count, and the loop then
        // emits nothing.
        val timeDifferenceInSeconds = (time - currentTime) / 1000
        Log.i(AppLogTag.a(), "总时间："+ timeDifferenceInSeconds +"秒")
        DiscountCache.countdownJob?.cancel()
        DiscountCache.countdownJob =
            GlobalScope.launch {
                // Counts from the full value down to 1 with a one-second pause after each emit,
                // then emits an empty string at 0 with no delay, which marks the end.
                for(i in timeDifferenceInSeconds downTo 0){
                    if(i==0L){
                        DiscountCache.countdownFlow.emit("")
                    }else{
                        val formattedTime = formatTime(i)
                        Log.i(AppLogTag.a(), "当前剩余："+ formattedTime +"秒")
                        DiscountCache.countdownFlow.emit(formattedTime)
                        delay(1000L)
                    }
                }
            }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        Log.i(AppLogTag.a(), "客户端收到消息bytes: $bytes" )
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Log.e(AppLogTag.a(), "WebSocket 连接关闭！" )
        DiscountCache.setConnected(false)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        Log.e(AppLogTag.a(), "WebSocket 连接失败！" )
        DiscountCache.setConnected(false)
    }

    /**
     * The day count is left out of the result, so 90061 seconds (1 day, remainder 3661) formats as
     * "01:01:01".
     */
    private fun formatTime(seconds: Long): String {
        val totalSeconds = seconds

        val days = totalSeconds / 86400
        val remainingAfterDays = totalSeconds % 86400

        val hours = remainingAfterDays / 3600
        val remainingAfterHours = remainingAfterDays % 3600

        val minutes = remainingAfterHours / 60
        val secondsPart = remainingAfterHours % 60

        // 格式化到 HH:mm:ss
        return String.format("%02d:%02d:%02d", hours, minutes, secondsPart)
    }
}
