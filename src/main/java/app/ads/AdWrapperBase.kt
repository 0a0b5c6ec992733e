/*
 * Base for ad wrappers that need an AdReporter, plus a log tag from the runtime class name.
 */
package app.ads

import app.adparam.AdReporter

abstract class AdWrapperBase {
    abstract val adParam: AdReporter
    val tag = "[${this.javaClass.simpleName}]"
}
