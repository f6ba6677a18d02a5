/*
 * Handles results of background tasks on stored reward actions, choosing the work by the mode
 * given at construction. Mode 0 takes a single ActionData and queues it for insertion as a failed
 * action, ignoring that task's result. Any other mode takes a list of stored actions and decrypts
 * each signature with an AES key kept in shared preferences. An action is logged to the SDK only
 * when its signature matches, and every row gets a database write for its id.
 */
package reward.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import common.CommonUtils;

import java.security.Key;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import ad.support.AdUtilsKt;

import app.config.AppConfig;

import app.reward.storage.DbWriteTask;
import app.reward.storage.InsertFailedActionTask;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

import app.reward.model.ActionData;

import util.IgnoreResultCallback;

import prefs.PrefsUtils;
import util.CallableRunner;
import util.TaskRunner;

public final class ActionCallback implements TaskRunner.TaskCallback {

    public final int mode;
    public final Context context;

    @Override
    public final void onResult(Object object) {
        // The default branch is written first but is still chosen for every mode other than 0.
        switch (mode) {
            default: {
                // The task must deliver a List of ActionData here; any other type makes this cast
                // throw.
                final List<ActionData> list = (List<ActionData>) object;
                for (ActionData data : list) {
                    Integer id = data.id;
                    String encryptText = data.signature;
                    String actionCode = data.actionCode;
                    String date = CommonUtils.formatDate(data.date);
                    // The IV is stored Base64-encoded next to each row's signature, so every row
                    // is decrypted with its own IV.
                    byte[] iv = Base64.decode(data.iv.getBytes(), Base64.DEFAULT);
                    boolean result = false;
                    // Decrypt the stored text and compare it with the action and its signature
                    try {
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        IvParameterSpec ivSpec = new IvParameterSpec(iv);
                        // The key is rebuilt for each row from the preference string stored under
                        // the configured key name.
                        String aesStr = PrefsUtils.getStringFromSharedPref(context, AppConfig.INSTANCE.getProperty("rewardactionaeskey"));
                        Key aesKey = AdUtilsKt.createAesKey(context, aesStr);
                        cipher.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);
                        byte[] ba = cipher.doFinal(Base64.decode(encryptText, Base64.DEFAULT));
                        String plainText = new String(ba);
                        // The plaintext must be exactly two space-separated parts: "A B" yields
                        // code A and date B, while text with no space or with extra spaces yields
                        // another count and leaves result false.
                        String[] fields = plainText.split(" ");
                        if (fields.length == 2) {
                            String signedCode = fields[0];
                            String signedDate = fields[1];
                            // The first field must equal the stored action, and the second must
                            // equal the stored date as formatDate gives it.
                            result = signedCode.equals(actionCode) && date.equals(signedDate);
                        }
                    } catch (Exception ex) {
                        // Any failure, such as a missing key, bad padding or malformed Base64, is
                        // logged and treated as a mismatch, and the loop moves on to the next row.
                        Log.w("RakutenRewardSDK", "Failed decryption");
                    }
                    if (result) {
                        RakutenReward.getInstance().logAction(data.actionCode);
                    }
                    // The database write runs for every row whether or not its signature matched.
                    ExecutorService e = Executors.newSingleThreadExecutor();
                    Handler h = new Handler(Looper.getMainLooper());
                    DbWriteTask task = new DbWriteTask(context, id, 0);
                    e.execute(new CallableRunner(task, 9));
                    // Its thread ends once the write is done.
                    e.shutdown();
                }
                return;
            }
            case 0: {
                ActionData data = (ActionData) object;
                TaskRunner taskRunner = new TaskRunner();
                taskRunner.execute(new InsertFailedActionTask(context, data), IgnoreResultCallback.DEFAULT);
                break ;
            }
        }
    }

    public ActionCallback(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

}
