package app.debug

/*
 * Coroutine state names.
 */
const val STATE_RUNNING = "RUNNING"
/**
 * Compared as exact strings, so case and spelling must match.
 */
const val STATE_SUSPENDED = "SUSPENDED"
const val STATE_CREATED = "CREATED"
