package com.welsatec.fz.http.bean

/** Posted on the EventBus after a payment succeeded, so open screens refresh. */
class PayEvent
