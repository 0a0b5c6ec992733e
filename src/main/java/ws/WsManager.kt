package ws

import cache.DiscountCache
import com.welsatec.fz.http.ApiConfig
import com.welsatec.fz.ui.discount.WsListener
import com.welsatec.leapwpfun.config.FzPref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

/**
 * Opens the coupon WebSocket of the logged-in user, at the backend's address (fz.baseUrl with the
 * ws scheme) + "ws/coupon". The main screen calls [connect] each time it shows: a socket that was
 * closed or failed (DiscountCache.connected false) is opened again, and so is one of a former user.
 */
object WsManager {

    private val client by lazy { OkHttpClient.Builder().build() }

    private var socket: WebSocket? = null
    private var token = ""

    fun connect() {
        val token = FzPref.token
        if (token.isEmpty()) {
            socket?.cancel()
            socket = null
            DiscountCache.setConnected(false)
            return
        }
        if (DiscountCache.connected && token == this.token) return
        socket?.cancel()
        this.token = token
        DiscountCache.setConnected(true)
        socket = client.newWebSocket(Request.Builder().url(url(token)).build(), WsListener())
    }

    fun url(token: String) = ApiConfig.baseUrl.replaceFirst("http", "ws") + "ws/coupon?token=" + token
}
