/*
 * Handles a WebSocket connection's lifecycle and its text messages. Opening sends a fixed greeting
 * and, in debug builds, starts a heartbeat; closing and failure clear WsManager.connected. Each
 * text message from a non-VIP user, when the discount switch is on, is parsed into a DiscountBean,
 * stored on WsManager and passed to FzApp by coupon type. It then starts a per-second countdown to
 * the bean's expiry, which publishes HH:MM:SS strings to WsManager.countdownFlow. A newer message
 * cancels the running countdown, so only the latest one feeds the flow.
 */
package com.welsatec.leapwpfun

import android.util.Log
import com.google.gson.Gson
import com.welsatec.leapwpfun.http.bean.DiscountBean
import com.welsatec.leapwpfun.utils.isVip
import config.AppConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import ws.WsManager
import ws.logTag

class WsListener : WebSocketListener() {

    /**
     * Hours are taken modulo a day, so the output wraps every 24 hours: 90061 seconds gives
     * 01:01:01.
     */
    private fun formatHms(seconds: Long): String {
        val days = seconds / 86400
        val hours = (seconds % 86400) / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        return String.format("%02d", hours) + ":" +
                String.format("%02d", minutes) + ":" +
                String.format("%02d", secs)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Log.e(logTag(), "WebSocket 连接关闭！")
        // OkHttp reports a failed socket through onFailure without calling onClosed, so both
        // callbacks clear the flag.
        WsManager.connected = false
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        Log.e(logTag(), "WebSocket 连接失败！")
        WsManager.connected = false
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Log.i(logTag(), "客户端收到消息text: $text")

        // For VIP users the message is only logged.
        if (isVip()) {
            return
        }

        if (AppConfig.discountSwitch() == 1) {
            val discountBean = Gson().fromJson(text, DiscountBean::class.java)
            WsManager.discountBean = discountBean
            when (discountBean.couponType) {
                1 -> FzApp.instance().handleDiscount(discountBean)
                2 -> FzApp.instance().handleSecondCoupon()
                3 -> if (AppConfig.thirdCouponSwitch() == 1) {
                    FzApp.instance().handleThirdCoupon()
                }
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Truncates toward zero. A past expireTime gives a negative value, and then the loop
            // below never runs and nothing is emitted.
            val totalSec = (discountBean.expireTime - currentTimeMillis) / 1000
            Log.i(logTag(), "总时间：${totalSec}秒")

            // 取消之前的倒计时
            WsManager.countdownJob?.cancel()

            val job = GlobalScope.launch {
                var remaining = totalSec
                // Counting down from 3 emits 00:00:03, 00:00:02 and 00:00:01 one second apart,
                // then an empty string when it reaches zero.
                while (remaining > -1) {
                    if (remaining == 0L) {
                        // 结束
                        WsManager.countdownFlow.emit("")
                        return@launch
                    }
                    val formatted = formatHms(remaining)
                    Log.i(logTag(), "当前剩余：${formatted}秒")
                    WsManager.countdownFlow.emit(formatted)
                    delay(1000)
                    remaining--
                }
            }
            WsManager.countdownJob = job
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Log.i(logTag(), "WebSocket 连接成功！")
        // 第一次链接的时候
        webSocket.send("张三最帅！")

        // 调试环境下定时发送心跳
        if (BuildConfig.BUILD_TYPE.contains("debug")) {
            GlobalScope.launch {
                delay(15000)
                // send returns false once the socket is closing or closed, which ends the
                // heartbeat loop.
                while (webSocket.send("i am living")) {
                    Log.v(logTag(), "i am living")
                    delay(15_000)
                }
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        Log.i(logTag(), "客户端收到消息bytes: $bytes")
    }
}
