package com.welsatec.fz.config

/** The aggregated analytics agent: records what it is told in order, and sends nothing. */
object AggAgentManager {
    val events = ArrayList<String>()

    fun report(event: String) {
        events.add(event)
    }

    fun trackLaunch() = report("launch")

    fun trackReady() = report("ready")
}
