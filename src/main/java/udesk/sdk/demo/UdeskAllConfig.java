/*
 * Bundles a UI UdeskConfig, a customer profile and a first message, then rebuilds the UI config
 * from the customer data. UdeskAllConfigBuilder.create copies the three values and calls
 * initCustomer. initCustomer puts the customer fields into a default user info map and two custom
 * text fields, copies the existing UI settings into a new UdeskConfig.Builder, chooses the avatar
 * URL, and replaces configUI with the built result. Both configUI and configCustomer must be
 * non-null before create, because their fields are read.
 */
package udesk.sdk.demo;

import android.net.Uri;
import android.text.TextUtils;

import cn.udesk.config.UdeskConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class UdeskAllConfig {

	public static final String OFF = "off";
	public static final String ON = "on";

	private UdeskConfig configUI;
	private UdeskCustomerConfig configCustomer;
	private String firstMessage = "";

	public UdeskConfig getConfigUI() {
		return configUI;
	}

	public UdeskCustomerConfig getConfigCustomer() {
		return configCustomer;
	}

	/**
	 * Needs configCustomer and configUI already set. The customer's token, nick name, email,
	 * cellphone and description go into default user info under fixed keys.
	 */
	public static void initCustomer(UdeskAllConfig config) {
		UdeskCustomerConfig customer = config.configCustomer;
		Map<String,String> defaultUserInfo = new HashMap<String, String>();
		String token = customer.getToken();
		String url = customer.getImageurl();
		defaultUserInfo.put("sdk_token", token);
		defaultUserInfo.put("nick_name",customer.getNickName());
		defaultUserInfo.put("email", customer.getEmail());
		defaultUserInfo.put("cellphone",customer.getCellPhone());
		defaultUserInfo.put("description", customer.getDescription());
		
		// These keys name custom user fields passed through setDefinedUserTextField; the values
		// are the app version and the remark.
		Map<String, String>  textFilels=new HashMap<String, String>();
		textFilels.put("TextField_27695", customer.getAppVersion()); 
		textFilels.put("TextField_27689", customer.getRemark());
		UdeskConfig.Builder builder = getUdeskConfigBuilder(config, textFilels);
		builder.setDefaultUserInfo(defaultUserInfo);
		
		// The fallback avatar is a resource URI built from the app package name and the drawable
		// id. It is used only when the customer image URL is null or empty, because
		// TextUtils.isEmpty is true for both.
		Uri mUri=Uri.parse("android.resource://" +UdeskManager.getContext().getApplicationContext().getPackageName() + "/" + R.drawable.hd_default_avatar_sent);
		if(TextUtils.isEmpty(url)){
			builder.setCustomerUrl(mUri.toString());
		}else{
			builder.setCustomerUrl(url); 
		}
		// The config passed to the builder is replaced, so getConfigUI returns this rebuilt
		// config.
		config.configUI = builder.build();
	}

	/**
	 * Copies colour resources, feature flags and scaling settings from the current configUI and
	 * adds the first message and the custom text fields. The caller must still add default user
	 * info and the customer URL before build.
	 */
	private static UdeskConfig.Builder getUdeskConfigBuilder(UdeskAllConfig config, Map<String, String> textFields) {
		UdeskConfig configUI = config.configUI;
		UdeskConfig.Builder builder = new UdeskConfig.Builder();

		builder.setUdeskTitlebarBgResId(configUI.udeskTitlebarBgResId)
				.setDefinedUserTextField(textFields)
				.setUdeskIMLeftTextColorResId(configUI.udeskIMLeftTextColorResId)
				.setUdeskIMRightTextColorResId(configUI.udeskIMRightTextColorResId)
				.setUdeskIMAgentNickNameColorResId(configUI.udeskIMAgentNickNameColorResId)
				.setUdeskIMTimeTextColorResId(configUI.udeskIMAgentNickNameColorResId)
				.setUdeskIMTipTextColorResId(configUI.udeskIMTipTextColorResId)

				.setUdeskbackArrowIconResId(configUI.udeskbackArrowIconResId).setUdeskCommityBgResId(configUI.udeskCommityBgResId)
				.setUdeskCommityTitleColorResId(configUI.udeskCommityTitleColorResId)
				.setUdeskCommitysubtitleColorResId(configUI.udeskCommitysubtitleColorResId)
				.setUdeskCommityLinkColorResId(configUI.udeskCommityLinkColorResId)
				.setUdeskTitlebarMiddleTextResId(configUI.udeskTitlebarMiddleTextResId)
				.setUserSDkPush(configUI.isUserSDkPush).setUdeskQuenuMode(configUI.UdeskQuenuMode)
				.setUseVoice(configUI.isUseVoice).setUsephoto(configUI.isUsephoto).setUsecamera(configUI.isUsecamera)
				.setUsefile(configUI.isUsefile).setUseMap(configUI.isUseMap).setScaleImg(configUI.isScaleImg) 
				.setScaleMax(configUI.ScaleMax).setFirstMessage(config.firstMessage);
		
		UdeskConfig.isUseShare=UdeskConfig.isUseShare;


		return builder;
	}

	/**
	 * SOURCE retention drops this annotation at compile time; it declares no members.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface PushState {
	}

	public static class UdeskAllConfigBuilder {
		private UdeskConfig configUI;
		private UdeskCustomerConfig configCustomer;
		private String firstMessage;

		public static UdeskAllConfigBuilder builder() {
			return new UdeskAllConfigBuilder();
		}

		public UdeskAllConfigBuilder setConfigUI(UdeskConfig configUI) {
			this.configUI = configUI;
			return this;
		}

		public UdeskAllConfigBuilder setConfigCustomer(UdeskCustomerConfig configCustomer) {
			this.configCustomer = configCustomer;
			return this;
		}


		public UdeskAllConfigBuilder setFirstMessage(String firstMessage) {
			this.firstMessage = firstMessage;
			return this;
		}


		/**
		 * If setFirstMessage was never called, firstMessage stays null and is passed as-is to the
		 * UdeskConfig builder.
		 */
		public UdeskAllConfig create() {
			UdeskAllConfig allConfig = new UdeskAllConfig();
			allConfig.configUI = configUI;
			allConfig.configCustomer = configCustomer;
			allConfig.firstMessage =firstMessage;
			initCustomer(allConfig);
			return allConfig;
		}
	}
}
