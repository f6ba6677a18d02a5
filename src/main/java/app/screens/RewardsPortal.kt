package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import y2.h_2

/**
 * "rakuten", where the settings' rewards row leads: the rewards portal, which is the rewards SDK's own
 * activity. The route opens it once and leaves, so back from the portal returns to the settings.
 */
@Composable
fun RewardsPortal(navigator: h_2) {
    LaunchedEffect(Unit) {
        openRewardsPortal()
        navigator.m()
    }
}

/**
 * HOOK for the SDK's screens (issue 9): the rewards SDK is not in the build yet. Once it is, this body is
 * `jp.co.valvilio.reward.rewardsdk.api.RakutenReward.getInstance().openPortal()`, which opens the portal.
 */
internal fun openRewardsPortal() {}
