/*
 * Holds one observable on/off flag, set to false in init so reads start non-null.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ToggleViewModel : ViewModel() {

    /**
     * 开关是否打开，默认 false。
     */
    var enabled: MutableLiveData<Boolean> = MutableLiveData()

    init {
        enabled.value = false
    }
}
