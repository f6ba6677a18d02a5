package base

import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLightweightActivity

/**
 * Base of the app's activities: a ComponentActivity (through the rewards SDK's lightweight
 * activity, as the SDK's doc asks of a host activity) whose onCreate, onStart and onDestroy start
 * the SDK's session, refresh it and clear its views, and which hears the SDK as its listener.
 */
open class BaseActivity : RakutenRewardLightweightActivity()
