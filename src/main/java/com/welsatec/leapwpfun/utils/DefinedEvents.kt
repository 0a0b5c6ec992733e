/*
 * Collects ClickEvent entries keyed by description through a builder-style invoke block; adding
 * the same description again replaces the earlier entry.
 */
package com.welsatec.leapwpfun.utils

class DefinedEvents {
    val map = HashMap<String, ClickEvent>()

    fun add(
        category: String,
        region: String,
        eventDesc: String,
        code: String
    ) {
        map[eventDesc] = ClickEvent(category, region, eventDesc, code)
    }

    operator fun invoke(block: DefinedEvents.() -> Unit) {
        this.block()
    }
}
