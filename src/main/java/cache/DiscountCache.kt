package cache

import com.welsatec.fz.http.bean.DiscountBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The coupon the server pushed last and its countdown to expiry: WsListener sets the bean and emits
 * "HH:mm:ss" each second into [countdownFlow], then "" at expiry (or when a payment or a decline
 * ends the coupon), which closes the coupon dialogs and buttons.
 */
object DiscountCache {

    private var bean: DiscountBean? = null

    /** The countdown of the current coupon; a new coupon cancels the previous one. */
    var countdownJob: Job? = null

    /** The countdown text; the last one is replayed to a screen or dialog that starts collecting. */
    val countdownFlow = MutableSharedFlow<String>(replay = 1)

    /** The coupon socket is open (set when WsManager opens it, cleared when it closes or fails). */
    var connected = false
        private set

    fun setBean(bean: DiscountBean) {
        this.bean = bean
    }

    fun currentDiscount(): DiscountBean? = bean

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }
}
