/*
 * Suspends the calling coroutine for 1.8 seconds without blocking its thread.
 */
package com.welsatec.leapwpfun.ui.main

import kotlinx.coroutines.delay

suspend fun delayBeforeAd() {
    delay(1800L)
}
