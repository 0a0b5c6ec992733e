package com.welsatec.leapwpfun.http.bean

/** EventBus event: the visible list reloads with sortType 3 (pull to refresh). */
class RefreshCurrent
