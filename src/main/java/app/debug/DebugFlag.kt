package app.debug

/**
 * Process-wide mutable switch; all readers share this one value.
 */
public object DebugFlag {
    /**
     * Global debug switch, off by default.
     */
    public var enabled: Boolean = false
}
