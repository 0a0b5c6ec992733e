package app.debug

/**
 * A stack frame that uses provided [stackTraceElement].
 * The call stack is built using references from [callerFrame]
 */
internal class ManualStackFrame(
    override val callerFrame: fa.c_2?,
    override val stackTraceElement: StackTraceElement
) : fa.c_2
