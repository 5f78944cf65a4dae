/*
 * Static helpers for the quick-code settings: string and list checks, joining, dp conversion, RTL
 * detection, package install checks, opening the app market and device capability checks.
 * Capability flags are read once at class load from the msc.fwk.shortcut_service system property
 * and tested against its top two bits and its low 30 bits. The selected service list lives in
 * shared preferences as ';'-separated entries. hasAdded reads that list, and populateDefaultList
 * seeds it on first use and mirrors it into a global setting. A static block fills
 * INDEX_PACKAGE_MAPS so that installOrNot can turn a config string id into a package name.
 */
package com.hihonor.assistant.taptap.utils;

import com.hihonor.assistant.taptap.R;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.taptap.settings.AddServiceTypeEnum;
import com.hihonor.assistant.taptap.settings.SharedPreferencesUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Utils {
	public static final String TAG = "Utils";

	public static Display mPresentationDisplay;
	/**
	 * Read once when the class loads, with 0 when the property is unset, so later property changes
	 * are not seen by this process.
	 */
	public static final int SHORT_CUT_SERVICE_PROP = SystemPropertiesEx
			.getInt("msc.fwk.shortcut_service", 0);
	public static final int SHORT_CUT_SERVICE_DISABLED = 0;
	/**
	 * Counts as supported when the property is nonzero and bit 31 is clear. For example,
	 * 0x40000001 passes and 0x80000001 fails. The qualified reference to QUICK_START_MASK is
	 * allowed before its declaration because it is a constant.
	 */
	public static final boolean IS_SUPPORT_SHORTCUT_SERVICE = (SHORT_CUT_SERVICE_PROP != SHORT_CUT_SERVICE_DISABLED)
			&& ((SHORT_CUT_SERVICE_PROP & Utils.QUICK_START_MASK) == 0);

	public static final int QUICK_START_MASK = 1 << 31;
	public static final int QUICK_CODE_MASK = 1 << 30;
	/**
	 * Covers the low 30 bits, 0x3FFFFFFF.
	 */
	public static final int SUPPORT_SHORTCUT_SERVICE_MASK = QUICK_CODE_MASK - 1;

	public static final Map<Integer, String> INDEX_PACKAGE_MAPS = new HashMap<>();

	static {
		initIndexPackagesMap();
	}

	/**
	 * Takes the layout direction of the default locale, so the answer follows the system locale at
	 * the moment of the call.
	 */
	public static boolean isMirrorLanguage() {
		int LAYOUT_DIRECTION = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
		Log.i(TAG, "LAYOUT_DIRECTION:" + LAYOUT_DIRECTION);
		return LAYOUT_DIRECTION == View.LAYOUT_DIRECTION_RTL;
	}


	public static boolean isStrEmpty(String curStr) {
		return curStr == null || "".equals(curStr);
	}

	public static <T> boolean isListEmpty(List<T> list) {
		return list == null || list.size() == 0;
	}

	/**
	 * Joins with key unless one side is empty, and then returns the other side. join(";", "", "b")
	 * gives "b", and join(";", "a", "b") gives "a;b".
	 */
	public static String join(String key, String str1, String str2) {
		if ("".equals(str1)) {
			return str2;
		} else if ("".equals(str2)) {
			return str1;
		}
		return String.join(key, str1, str2);
	}

	public static boolean hasAdded(Context context, String currentName) {
		String allServiceList = SharedPreferencesUtils
				.getStringValue(context, Constants.CURRENT_SELECT_SERVICE_LIST);
		if (Utils.isStrEmpty(allServiceList)) {
			return false;
		}
		// Matching is on whole entries only. With "a;b" stored, "a" is found but "ab" is not.
		Set<String> allServiceSet = Arrays.stream(allServiceList.split(Constants.BETWEEN_DATA_SEPARATE))
				.collect(Collectors.toSet());
		return allServiceSet.contains(currentName);
	}

	public static void initIndexPackagesMap() {
		INDEX_PACKAGE_MAPS.put(R.string.quick_code_zhi_fu_bao_config, Constants.ZHI_FU_BAO_PACKAGE_NAME);
		INDEX_PACKAGE_MAPS.put(R.string.quick_code_we_chat_config, Constants.WE_CHAT_PACKAGE_NAME);
	}

	/**
	 * index is expected to be a string resource id present in INDEX_PACKAGE_MAPS. A name-not-found
	 * error is logged and reported as false.
	 */
	public static boolean installOrNot(int index, Context context) {
		try {
			context.getPackageManager()
					.getPackageInfo(INDEX_PACKAGE_MAPS.get(index), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "error happen when check install or not:" + e);
			return false;
		}
	}

	/**
	 * Rounds to the nearest pixel. 10 dp at density 2.75 gives 27.5, which rounds to 28.
	 */
	public static int dpToPx(Context context, int dp) {
		float densityDensity = context.getResources().getDisplayMetrics().density;
		return Math.round((float) dp * densityDensity);
	}

	// 前提:第一次使用、支付宝已安装且服务商list为空时, 默认选择支付宝付款码和地铁乘车码;
	public static void populateDefaultList(Context context) {
		// The int is turned into text, so only an absent or zero value lets the method continue.
		String curFirstUsed = Settings.Global.getInt(context.getContentResolver(),
				Constants.QUICK_CODE_FIRST_USED, 0) + "";
		if (!"0".equals(curFirstUsed)) {
			Log.i(TAG, "curIsNotFirst");
			return;
		}
		// When the ZHI_FU_BAO package is missing, the flag is still set to 1. The defaults are
		// then never seeded, even if the package is installed later.
		if (!Utils.installOrNot(R.string.quick_code_zhi_fu_bao_config, context)) {
			Settings.Global.putInt(context.getContentResolver(),
					Constants.QUICK_CODE_FIRST_USED, 1);
			Log.i(TAG, "firstSetAliPayButNotInstall");
			return;
		}
		String curInputList = SharedPreferencesUtils.getStringValue(context,
				Constants.CURRENT_SELECT_SERVICE_LIST);
		// An existing list is left as it is, and the flag is not set on this path, so the whole
		// check runs again on the next call.
		if (!Utils.isStrEmpty(curInputList)) {
			Log.i(TAG, "curInputIsNotEmpty");
			return;
		}
		AddServiceTypeEnum payEnum = AddServiceTypeEnum.ZHI_FU_BAO_SERVICE_KEY_PAY_CODE;
		AddServiceTypeEnum rideEnum = AddServiceTypeEnum.ZHI_FU_BAO_SERVICE_KEY_SUBWAY_RIDE_CODE;
		// Stores the two build keys joined by ';' and selects the pay code. The first-use flag is
		// written only after both preference writes.
		SharedPreferencesUtils.setStringValue(context, Constants.CURRENT_SELECT_SERVICE_LIST,
				Utils.join(Constants.BETWEEN_DATA_SEPARATE, payEnum.getBuildKey(),
						rideEnum.getBuildKey()));
		SharedPreferencesUtils.setStringValue(context, Constants.CURRENT_SELECT_CODE,
				payEnum.getBuildKey());
		Settings.Global.putInt(context.getContentResolver(),
				Constants.QUICK_CODE_FIRST_USED, 1);
		// Copies the preference value just written into the global setting of the same name.
		Settings.Global.putString(context.getContentResolver(),
				Constants.CURRENT_SELECT_SERVICE_LIST,
				SharedPreferencesUtils.getStringValue(context, Constants.CURRENT_SELECT_SERVICE_LIST));
		Log.i(TAG, "successPopulateDefaultList");
	}

	public static void goToAppMarket(Context mContext) {
		//应用市场前往alipay页面
		try {
			LogUtil.info(TAG, "goToAppMarket");
			// A missing market activity and a rejected argument are both only logged, and the
			// caller receives no result.
			Uri uri = Uri.parse("market://details?id=com.eg.android.AlipayGphone");
			Intent aliPayToMarket = new Intent(Intent.ACTION_VIEW, uri);
			aliPayToMarket.setPackage(GtaPkgNameConstant.GTA_PACKAGE_NAME_APPMARKET);
			aliPayToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(aliPayToMarket);
		} catch (ActivityNotFoundException e) {
			LogUtil.error(TAG, "error happen when install:" + e);
		} catch (IllegalArgumentException e) {
			LogUtil.error(TAG, "error happen when install:" + e);
		}
	}

	public static boolean isDeviceSupport() {
		return IaUtils.isMainUser() && IS_SUPPORT_SHORTCUT_SERVICE;
	}

	public static boolean isDemoVersion() {
		// Generic quick-code support takes priority over the demo markers, so such a device is
		// never treated as a demo version.
		if (isSupportGenericQuickCode()) {
			return false;
		}
		boolean isDemoVendor = "demo".equalsIgnoreCase(SystemPropertiesEx.get("msc.sys.vendor", ""));
		boolean isDemoCountry = "demo".equalsIgnoreCase(SystemPropertiesEx.get("msc.sys.country", ""));
		LogUtil.info(TAG, "isDemoVersion;vendor:" + isDemoVendor + ";country:" + isDemoCountry);
		return isDemoVendor || isDemoCountry;
	}

	/***
	 * 是否支持通用码
	 * 属性不为0, QUICK_CODE_MASK (0x40000000) 位已置位, 且低30位 (0x3fffffff) 不为0
	 */
	public static boolean isSupportGenericQuickCode() {
		// 0x40000005 has bit 30 set and low bits equal to 5, so it returns true. 0x40000000 fails
		// the low-bit test, and 0x00000005 fails the bit-30 test.
		if (SHORT_CUT_SERVICE_PROP != 0 && (SHORT_CUT_SERVICE_PROP & QUICK_CODE_MASK) != 0
				&& (SHORT_CUT_SERVICE_PROP & SUPPORT_SHORTCUT_SERVICE_MASK) != 0) {
			return true;
		}
		LogUtil.info(TAG, "GenericQuickCode is not support for " + SHORT_CUT_SERVICE_PROP);
		return false;
	}
}
