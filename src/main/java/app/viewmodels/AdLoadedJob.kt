/*
 * A suspend function object that, when run, copies isAdLoaded into adVisible, so adVisible becomes
 * true only when isAdLoaded already is.
 */
package app.viewmodels

import kotlinx.coroutines.CoroutineScope

/** Launched when the banner has loaded (BannerAdListener): shows the banner once it is loaded. */
class AdLoadedJob(private val vm: AdViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.adVisible.value = vm.isAdLoaded.value
    }
}
