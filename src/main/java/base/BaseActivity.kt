package base

import androidx.activity.ComponentActivity

/**
 * The app's base activity: a ComponentActivity, so that registerForActivityResult, viewModels and
 * the view-tree owners that MainActivity sets work.
 */
open class BaseActivity : ComponentActivity()
