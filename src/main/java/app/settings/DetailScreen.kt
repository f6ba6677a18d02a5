package app.settings

import app.browser.PrivacyPolicyScreen
import f0.g_2

/** The privacy policy as the "privacy" route content calls it: PrivacyPolicyScreen, on the caller's composer. */
fun DetailScreen(onBack: (() -> Unit)?, composer: g_2, changed: Int, defaults: Int) =
    PrivacyPolicyScreen(onBack, composer, changed, defaults)
