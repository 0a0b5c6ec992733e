/*
 * Writes each emitted expiry-time string into the ConfirmDialog's expiry-time text view.
 */
package com.welsatec.leapwpfun

import kotlinx.coroutines.flow.FlowCollector

class ExpireTimeCollector(private val dialog: ConfirmDialog) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        dialog.binding.tvExpireTime.text = value
    }
}
