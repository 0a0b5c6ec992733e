/*
 * A single process-wide AgreementResult that any code can replace; it starts as a freshly
 * constructed instance.
 */
package app.config

import com.welsatec.fz.http.AgreementResult

object AgreementHolder {

    var agreementResult: AgreementResult = AgreementResult()
}
