/*
 * Parses member status into a user object holding points, the unclaimed count and the sign-in
 * state. As side effects it stores the client-error flag and three portal and banner URLs on
 * shared singletons. Its ErrorCallback becomes the inherited listener, so failures are reported
 * with their code.
 */
package reward.action;

import android.util.Log;

import app.config.AppConfig;

import callback.ActionRegistry;
import callback.ActionSink;
import callback.CompletionCallback;
import callback.ErrorCallback;

import cookie.CookieUtils;

import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;

import reward.core.RewardManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class MemberInfoAction extends ApiAction {

    public MemberInfoAction(String requestId, ActionSink successListener, ActionRegistry errorListener, CompletionCallback completionCallback, ErrorCallback listener) {
        super(requestId, successListener, errorListener, completionCallback);
        this.listener = listener;
    }

    @Override
    public final Object parseResponse(JSONObject json) {
        RakutenRewardUser userData = new RakutenRewardUser();

        try {
            boolean signin = json.getBoolean("signin");
            boolean anonymous = json.getBoolean("anonymous");

            // A user who is neither signed in nor anonymous gets the stored cookies reset and
            // those of the configured reward host cleared.
            if (!signin && !anonymous) {
                String host = AppConfig.INSTANCE.getProperty("rewardhost");
                CookieUtils.resetCookies();
                CookieUtils.clearCookies(host);
            }

            // For example, signin true with anonymous true gives a signed-out user.
            userData.setSignin(signin && !anonymous);
            userData.setUnclaimed(json.getInt("unclaimed"));
            userData.setPoint(json.getInt("point"));

            // Fields are read in order, so a missing key stops parsing there; a missing
            // clienterror keeps the user fields but leaves the flag and all three URLs unchanged.
            final boolean clientError = json.getBoolean("clienterror");

            RewardConfiguration.getInstance().setClienterror(clientError);

            RewardManager.getInstance().adPortalUrl = json.getString("adportalurl");
            RewardManager.getInstance().banner50Url = json.getString("missionadbanner_50Url");
            RewardManager.getInstance().banner250Url = json.getString("missionadbanner_250Url");
        } catch (JSONException e) {
            Log.d("RPGMemberInfoClient", "Memberinfo json style is wrong");
        }

        return userData;
    }
}
