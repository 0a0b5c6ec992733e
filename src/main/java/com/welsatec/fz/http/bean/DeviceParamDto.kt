package com.welsatec.fz.http.bean

/** The device values the uid is computed from; also kept in FzPref to notice a change. */
class DeviceParamDto {
    var oaid: String? = null
    var imei: String? = null
    var androidId: String? = null
}
