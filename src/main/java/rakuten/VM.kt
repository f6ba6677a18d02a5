package rakuten

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * The rewards state MainActivity hands to its screens (SettingRouteContent names it
 * AppDependencies). The settings show the rewards row while rewardEnabled is true: while the rewards
 * SDK is online, as MainActivity hears it.
 */
class VM : ViewModel() {
    val rewardEnabled: MutableState<Boolean> = mutableStateOf(false)
}
