package app.browser

/**
 * Default back handler for SettingsTopBar, so a tap does nothing.
 */
object NoOpHandler : () -> Unit {
    override operator fun invoke(): Unit{

    }
}
