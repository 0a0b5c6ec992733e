package common

import app.config.SwitchSettings

/** Whether paid content is on: 1 when the master switch is on (the lists then mark VIP and bought items). */
object PayConfig {
    fun payState(): Int = SwitchSettings.generalSwitch
}
