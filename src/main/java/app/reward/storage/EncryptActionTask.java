/*
 * Builds an ActionData for an action code and date, then attaches an AES/CBC encryption of the
 * code and formatted date together with the cipher's IV, both Base64-encoded. The key comes from
 * AdUtilsKt.createAesKey, given a preferences string looked up under a name from AppConfig. Any
 * failure in key lookup or encryption is logged and makes call return null rather than a partly
 * filled object.
 */
package app.reward.storage;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import ad.support.AdUtilsKt;
import common.CommonUtils;
import app.config.AppConfig;
import prefs.PrefsUtils;
import app.reward.model.ActionData;

import java.util.Date;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import java.security.Key;

public final class EncryptActionTask implements Callable<ActionData> {

	////////////////////////////////////////////////////////////////////////////////
	// Instance fields

	public final Context context;
	public final String actionCode;
	public final Date date;


	////////////////////////////////////////////////////////////////////////////////
	// Constructor

	public EncryptActionTask(Context context, String actionCode, Date date)
	{
		this.context = context;
		this.actionCode = actionCode;
		this.date = date;
	}

	////////////////////////////////////////////////////////////////////////////////
	// Instance methods

	@Override
	public ActionData call() {

		ActionData action = new ActionData();
		action.actionCode = this.actionCode;
		action.date = this.date;

		String iv_b64;
		String signature_b64;

		// The date is formatted with CommonUtils.formatDate, the same call InsertFailedActionTask
		// uses for the stored date column.
		String plain = this.actionCode + " " + CommonUtils.formatDate(this.date);
		AppConfig config = AppConfig.INSTANCE;
		Context context = this.context;
		try
		{
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			Key key = AdUtilsKt.createAesKey(
					context,
					PrefsUtils.getStringFromSharedPref(context, config.getProperty("rewardactionaeskey")));
			// No IV is supplied, so the cipher generates one; it must be read back after
			// encryption and stored, because decryption needs it.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// getBytes uses the platform default charset.
			byte[] signature = cipher.doFinal(plain.getBytes());
			byte[] iv = cipher.getIV();
			// Base64.DEFAULT adds line breaks to long output and a trailing newline, so both
			// stored strings contain them.
			iv_b64 = Base64.encodeToString(iv, Base64.DEFAULT);
			signature_b64 = Base64.encodeToString(signature, Base64.DEFAULT);
		}
		catch (Exception e)
		{
			Log.w("AcmeTracker", "Failed encryption");
			return null;
		}

		// These fields are set only after encryption succeeds, so a non-null result always carries
		// both iv and signature.
		action.iv = iv_b64;
		action.signature = signature_b64;

		return action;
	}

}
