package sdk.config;

import base.ConfigBase;

import java.util.Properties;

public final class AdConfig extends ConfigBase {
	/**
	 * Shared instance. Each new AdConfig sets the same three string properties after the base
	 * constructor runs.
	 */
	public static final AdConfig instance = new AdConfig();

	public AdConfig() {
		super(6, null);
		((Properties) properties).put("dfp_banner_ad_unit_id", "/6499/example/banner");
		((Properties) properties).put("rewardadsdkprotocol", "rakuten-reward-adsdk-sdkbrowser://sdkbrowser:");
		((Properties) properties).put("rewardadsdkexternalprotocol", "rakuten-reward-adsdk-external://sdkbrowser:");
	}
}
