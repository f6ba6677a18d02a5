/*
 * Holds a fixed table of string settings in a Properties object that the constructor fills once,
 * and exposes one shared instance. Callers read values through getProperty. For keys ending in
 * "host", getProperty first checks a JVM system property and otherwise falls back to the table.
 * Numeric settings such as the retry and offline counts are stored as text, so callers parse them.
 * Unknown keys yield null.
 */
package app.config;

import java.util.Properties;

/**
 * Fixed key-value settings: hosts, API paths, storage and preference key names, retry and offline
 * counts, and display text. All entries are set once in the constructor; a setting may point a
 * host elsewhere (see getProperty).
 */
public final class AppConfig {
    /**
     * Shared instance built when the class is initialised; the constructor is still public, so
     * other instances can exist, each with its own separate table.
     */
    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * Public and mutable: entries added or changed here are seen by getProperty, except that a
     * matching system property still wins for keys ending in "host".
     */
    public final Properties properties;

    public AppConfig() {
        // Every value is put as a String, which matters because Properties.getProperty returns
        // null for values that are not Strings.
        this.properties = new Properties();
        this.properties.put("rewardhost", "https://portal.reward.valvilio.co.jp");
        this.properties.put("rewardapiport", "");
        this.properties.put("rewardhome", "mission");
        this.properties.put("rewardhomehash", "mission#/");
        this.properties.put("rewardtable", "rakutenrewardsdk.db");
        this.properties.put("talsaria","jp.co.valvilio.rewardsdk.talsaria");
        this.properties.put("rewardfeature","jp.co.valvilio.rewardsdk.rewardfeature");
        this.properties.put("rewardfirstuser","jp.co.valvilio.rewardsdk.rewardfirstuser");
        this.properties.put("rewardappcodecachekey", "jp.co.valvilio.rewardsdk.rewardappcodecache");
        this.properties.put("rewardaction","mission/api/sdkmission/v1/actions");
        this.properties.put("rewardmemberinfo", "mission/api/sdkmember/v2/memberinfo");
        this.properties.put("rewardclaim","mission#/api/sdkmission/v1/claim-point");
        this.properties.put("rewardmissions", "mission/api/sdkmission/v1/basicinfo");
        this.properties.put("rewardappinfo", "mission/api/sdkmission/v1/appinfo");
        this.properties.put("rewardpresentui", "mission/api/sdkreport/v1/presentui");
        this.properties.put("rewardmeasurelifetime", "mission/api/sdkreport/v1/measurelifetime");
        this.properties.put("rewardsignin", "mission/api/auth/v1/signin");
        this.properties.put("rewardsignout", "mission/api/auth/v1/signout");
        this.properties.put("rewardclienterror", "mission/api/sdklogs/v1/clienterror");
        this.properties.put("rewardmissionevent", "mission/api/sdkevents/v1/missionmapping");
        this.properties.put("rewardsetting", "mission#/config");
        this.properties.put("rewardpointhistory", "mission#/pointhistory");
        this.properties.put("rewardads", "mission#/ads");
        this.properties.put("rewardclaimpoint", "claim-point");
        this.properties.put("rewardactioncode", "actionCode");
        // Kept as text like every other entry; a caller wanting the retry count must parse "2"
        // into an int itself.
        this.properties.put("rewardactiontrytimes", "2");
        this.properties.put("rewardactionofflinecount", "5");
        this.properties.put("rewardloadingtitle", "楽天リワード");
        this.properties.put("rewardactionaeskey", "jp.co.valvilio.rewardsdk.rewardactionkey");
        this.properties.put("rewarduimodaltitle", "おめでとうございます!ミッション達成です。");
        this.properties.put("rewarduimodalpoint", "ポイントがもらえます。");
        this.properties.put("rewarduiacquire", "ポイントを獲得する");
        this.properties.put("rewarduibannerachieved","ミッション達成!");
        this.properties.put("rewarduibannermessage","ポイントを獲得しよう");
        this.properties.put("rewarduitutorialwelcome", "楽天リワードへようこそ");
        this.properties.put("rewarduitutorialrakutenpoint", "ポイントをもらおう！");
        this.properties.put("rewarduitutorialsignin", "今すぐログイン");
        this.properties.put("rewarduitutorialregister", "楽天会員登録");
        // Values are returned exactly as stored, so the line break inside this message reaches the
        // caller unchanged.
        this.properties.put("rewarduiconnectionerror", "接続に失敗しました。しばらく\n待ってから、再度お試しください。");
        this.properties.put("rewarduiretrybutton", "再試行");
        this.properties.put("rewarduiservicenotavailabletitle","サービスをご利用いただけません。");
        this.properties.put("rewarduihelplink","ヘルプ");
        this.properties.put("rewarduiclose","閉じる");
        this.properties.put("rewardsettingtitle","設定");
        this.properties.put("rewardpointhistorytitle","ポイント獲得履歴");
        this.properties.put("rewardloading","ロード中...");
        this.properties.put("rewarduihelplinkdst","http://toolbar.smp.faq.rakuten.ne.jp");
        this.properties.put("rewardlastsessiontime", "jp.co.valvilio.rewardsdk.rewardlastsessiontime");
        this.properties.put("rewardadsprotocol", "rakuten-reward-sdk-ads://");
        this.properties.put("rewardinternalsso", "static/rewardsdk/common/sso.json");
        this.properties.put("rewardichibaapp", "jp.co.valvilio.ichiba");
        this.properties.put("rgcookie", "pzd.valvilio.co.jp");
        this.properties.put("rewarddialogtitle", "rewarddialogtitle");
        this.properties.put("rewarddialogmessage", "rewarddialogmessage");
        this.properties.put("rewardsslerrortitle", "エラー");
        this.properties.put("rewardsslerrormessage", "予期せぬ理由でエラーが発生しました。");
        this.properties.put("rewardsdkadid", "jp.co.valvilio.rewardsdk.rewardadid");
        this.properties.put("rewardsdksupportlegacy", "Android 4系以前の端末では本サービスをご利用いただけません");
        this.properties.put("rewardadapihost", "https://ad-api.reward.valvilio.co.jp");
        this.properties.put("rewardadapiport", "");
        this.properties.put("rewardsdkadsdkinfo", "api/ad/sdk/info");
        this.properties.put("rewardsdkadsdkinfov2", "api/ad/sdk/layouts");
        this.properties.put("rewardsdkadsdkimpression", "api/ad/sdk/impressions");
        this.properties.put("rewardsdkadsdkclick", "api/ad/sdk/clicks");
        this.properties.put("rakutenurl", "https://valvilio.co.jp");
        this.properties.put("rewardadsdkplatform", "android");
    }

    /**
     * Resolves a key in order: an empty key returns null at once, and a null key throws
     * NullPointerException from key.length(). Only keys ending in "host" consult the system
     * property "appconfig." plus the key before the table. For example, rewardadapihost is checked
     * against appconfig.rewardadapihost first, while rewardapiport, which ends in "port", always
     * comes from the table.
     */
    public final String getProperty(String key) {
        if (key.length() == 0) return null;
        // A setting (the system property "appconfig.<key>") points a host, e.g. rewardhost, at a
        // server on this machine.
        String setting = key.endsWith("host") ? System.getProperty("appconfig." + key) : null;
        if (setting != null) return setting;
        // Reached for every non-host key and for host keys with no system property set; a key
        // missing from the table gives null.
        return this.properties.getProperty(key);
    }
}
