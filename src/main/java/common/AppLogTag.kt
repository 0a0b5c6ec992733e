package common

/** The log tag of the coupon socket. */
object AppLogTag {
    fun a() = "WsListener"
}
