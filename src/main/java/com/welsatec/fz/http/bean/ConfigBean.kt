package com.welsatec.fz.http.bean

/** `common/getCommonConfigs`: the config entries of one group and id. */
class ConfigBean : BaseBean() {
    val result: List<ConfigResult>? = null
}

class ConfigResult {
    val configInfo: String? = null
}
