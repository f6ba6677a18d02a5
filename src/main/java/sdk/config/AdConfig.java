/*
 * Shared configuration object that passes 6 and null to ConfigBase, then stores one banner ad unit
 * id and two URL schemes.
 */
package sdk.config;

import base.ConfigBase;

public final class AdConfig extends ConfigBase {
	public static final AdConfig instance = new AdConfig();

	public AdConfig() {
		super(6, null);
		properties.put("dfp_banner_ad_unit_id", "/6499/example/banner");
		properties.put("rewardadsdkprotocol", "rakuten-reward-adsdk-sdkbrowser://sdkbrowser:");
		properties.put("rewardadsdkexternalprotocol", "rakuten-reward-adsdk-external://sdkbrowser:");
	}
}
