/*
 * Hosts MainScreen and tracks launcher starts and the rewards SDK state. onCreate registers a
 * date-change receiver and a permission launcher, reads the stored launcher flag, installs the
 * Compose content, and only then records a launcher start, so MainScreen sees the flag from
 * earlier launches. onDestroy unregisters the receiver, and onSDKStateChanged feeds the shared
 * RewardStatusViewModel.
 */
package com.telviro.kusurima

import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.activity.viewModels
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.screens.MainScreen
import base.BaseActivity
import jp.co.valvilio.reward.rewardsdk.api.status.Status
import layout.ContentLayout
import rakuten.RewardStatusViewModel
import receiver.DateChangedReceiver

class MainActivity : BaseActivity() {
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Registered in onCreate and unregistered in onDestroy, so there is one registration per
     * activity instance.
     */
    val dateChangedReceiver = DateChangedReceiver()
    lateinit var app: MainApplication
    /**
     * Obtained through viewModels(), so it is scoped to this activity, survives configuration
     * changes, and is the same object handed to MainScreen.
     */
    val rewardStatus: RewardStatusViewModel by viewModels()

    companion object {
        const val STABLE_VERSION: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        app = (application as MainApplication)
// Start DateChangedReceiver
        val filter =
            IntentFilter().apply {
                addAction(Intent.ACTION_DATE_CHANGED)
            }
        registerReceiver(dateChangedReceiver, filter)

// Launcher to request a permission.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

        // True while the app has never been started from a launcher item
        val startedFromLauncher: Boolean = !getApplicationContext()
            .getSharedPreferences("android.support.AppLaunchChecker", MODE_PRIVATE)
            .getBoolean("startedFromLauncher", false)

        val content: @Composable () -> Unit = {
            MainScreen(app, this, startedFromLauncher, rewardStatus)
        }

        // Reuse an existing ComposeView, otherwise install a new one as the content view
        val existingComposeView = window.decorView
            .findViewById<ViewGroup>(android.R.id.content)
            ?.getChildAt(0) as? ComposeView
        // In either branch, a null parent context makes the view compose with its window's own
        // recomposer.
        if (existingComposeView != null) {
            existingComposeView.setParentCompositionContext(null)
            existingComposeView.setContent(content)
        } else {
            val composeView = ComposeView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val decorView = window.decorView
            // ComposeView needs lifecycle, ViewModel-store and saved-state owners in its view
            // tree; each is set on the decor view only when missing, so existing owners are kept.
            if (decorView.findViewTreeLifecycleOwner() == null) {
                decorView.setTag(R.id.view_tree_lifecycle_owner, this)
            }
            if (decorView.findViewTreeViewModelStoreOwner() == null) {
                decorView.setTag(R.id.view_tree_view_model_store_owner, this)
            }
            if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                decorView.setViewTreeSavedStateRegistryOwner(this)
            }
            setContentView(composeView, ContentLayout.defaultParams)
        }

        // Remember whether the activity was started from a launcher item
        val sharedPreferences: SharedPreferences = getSharedPreferences("android.support.AppLaunchChecker", MODE_PRIVATE)
        // Written only on the first qualifying start and never cleared here, so the flag stays
        // true afterwards.
        if (!sharedPreferences.getBoolean("startedFromLauncher", false)) {
            val intent: Intent? = intent
            // Example: action MAIN with category LAUNCHER or LEANBACK_LAUNCHER sets the flag; a
            // MAIN intent with neither category, or a null intent, leaves it unset.
            if (intent != null && Intent.ACTION_MAIN == intent.action && (intent.hasCategory(Intent.CATEGORY_LAUNCHER) || intent.hasCategory(Intent.CATEGORY_LEANBACK_LAUNCHER))) {
                sharedPreferences.edit().putBoolean("startedFromLauncher", true).apply()
            }
        }
    }

    /** The rewards SDK's state: its rewards (the settings' row) are offered while it is online. */
    override fun onSDKStateChanged(status: Status) {
        // Every status other than ONLINE sets it to false.
        rewardStatus.rewardEnabled.value = status == Status.ONLINE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister DateChangedReceiver
        unregisterReceiver(dateChangedReceiver)
    }
}
