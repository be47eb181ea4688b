/*
 * Builds absolute file paths for app data. Defaults are set when the class loads; init then
 * rebuilds them under the folder from FileUtils.getSafeFolderPath and picks the account folder
 * name. The getters join PATH_ROOT, the phone number from AccountManager, fixed subfolders and
 * often a millisecond timestamp. Only getMainSnapshotDevicePath, and the snapshot getters that go
 * through it, tries to create a folder; every other getter just returns a string. Any getter
 * called before init sees the class-load defaults.
 */
package com.belvirex.common.config;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.belvirex.basic.util.FileUtils;
import com.belvirex.common.AccountManager;

import java.io.File;

public class PathConfig {
	public static String ACCOUNT_NAME = "account";
	private static String APP_ROOT;
	private static Application mApplication;
	/**
	 * When the class loads, APP_ROOT is still null, so string concatenation gives the text "null"
	 * here. The defaults below are built from it until init replaces them.
	 */
	public static String PATH_ROOT = File.separator + APP_ROOT;
	public static String PATH_ERROR_FILE = PATH_ROOT + File.separator + "log" + File.separator + "crash";
	public static String PATH_APK = PATH_ROOT + File.separator + "apk";
	public static String PATH_FIRMWARE = PATH_ROOT + File.separator + "firmware";
	private static final String PRESET = "preset_position";
	private static final String TEMP_HEAD = "tempHead";
	public static String PATH_RECORD = "";
	public static String CAPTURE = "";
	public static String PATH_CUSTOM_VOICE = PATH_ROOT + File.separator + "custom_voice/voice.amr";

	public static void init(Application app, String appRoot) {
		mApplication = app;
		APP_ROOT = appRoot;
		// PATH_ROOT ends with a separator. CAPTURE adds "capture" straight after it, while the
		// other paths add another separator.
		PATH_ROOT = FileUtils.getSafeFolderPath(app) + File.separator;
		PATH_ERROR_FILE = PATH_ROOT + File.separator + "log" + File.separator + "crash";
		PATH_FIRMWARE = PATH_ROOT + File.separator + "firmware";
		PATH_ERROR_FILE = PATH_ROOT + File.separator + "log" + File.separator + "crash";
		PATH_APK = PATH_ROOT + File.separator + "apk";
		PATH_CUSTOM_VOICE = PATH_ROOT + File.separator + "custom_voice/voice.amr";
		CAPTURE = PATH_ROOT + "capture" + File.separator;
		// If no phone number is stored, ACCOUNT_NAME keeps its current value, which is "account"
		// at first.
		if (!TextUtils.isEmpty(AccountManager.getPhone()))
			ACCOUNT_NAME = AccountManager.getPhone();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			// The record folder sits inside the app's own external DCIM folder. With no phone
			// stored, for example, it ends in "/DCIM/account/Record/".
			PATH_RECORD = mApplication.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + ACCOUNT_NAME + "/Record/";
		} else {
			PATH_RECORD = mApplication.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + ACCOUNT_NAME + "/Record/";
		}
		Log.e("PathConfig", "PATH_RECORD = " + PATH_RECORD);
	}

	public static String getMoviesPath() {
		return PATH_RECORD;
	}

	public static String getQrCodePath(String md5) {
		String timestamp = System.currentTimeMillis() + ".png";
		// The file name is the current time in milliseconds, so each call gives a new name unless
		// two calls fall in the same millisecond.
		return PATH_ROOT + File.separator + AccountManager.getPhone() + File.separator + timestamp;
	}

	public static String getSharePath() {
		// The name is fixed, so each share image for one phone number writes over the one before
		// it.
		return PATH_ROOT + AccountManager.getPhone() + File.separator + "share.png";
	}

	@NonNull
	public static String getMainSnapshotPath(String deviceId) {
		String timestamp = System.currentTimeMillis() + ".jpg";
		// For device "d1" and phone "p" this gives PATH_ROOT, then "p/tempHead/d1/0/", then
		// "<millis>.jpg".
		return getMainSnapshotParentPath(deviceId) + File.separator + timestamp;
	}

	public static String getMainSnapshotParentPath(String deviceId) {
		return getMainSnapshotDevicePath(deviceId) + File.separator + "0";
	}

	public static String getMainSnapshotDevicePath(String deviceId) {
		File file = new File(PATH_ROOT);
		// mkdir creates PATH_ROOT only, not the phone, tempHead or device folders under it. The
		// path is returned even if creation fails or is refused.
		if (!file.exists()) {
			try {
				file.mkdir();
				Log.e("TAG", "!file.exists()");
			} catch (SecurityException e) {
			}
		}
		return PATH_ROOT + File.separator + AccountManager.getPhone() + File.separator + TEMP_HEAD + File.separator + deviceId;
	}

	@NonNull
	public static String getGunMainSnapshotPath(String deviceId) {
		String timestamp = System.currentTimeMillis() + ".jpg";
		return getGunMainSnapshotParentPath(deviceId) + File.separator + timestamp;
	}

	@NonNull
	public static String getGunMainSnapshotPath2(String deviceId) {
		String timestamp = System.currentTimeMillis() + ".jpg";
		return getGunMainSnapshotParentPath2(deviceId) + File.separator + timestamp;
	}

	@NonNull
	public static String getGunMainSnapshotPath3(String deviceId) {
		String timestamp = System.currentTimeMillis() + ".jpg";
		return getGunMainSnapshotParentPath3(deviceId) + File.separator + timestamp;
	}

	public static String getGunMainSnapshotParentPath(String deviceId) {
		// "gun", "gun2" and "gun3" are sibling folders next to "0" under the same device folder.
		return getMainSnapshotDevicePath(deviceId) + File.separator + "gun";
	}

	public static String getGunMainSnapshotParentPath2(String deviceId) {
		return getMainSnapshotDevicePath(deviceId) + File.separator + "gun2";
	}

	public static String getGunMainSnapshotParentPath3(String deviceId) {
		return getMainSnapshotDevicePath(deviceId) + File.separator + "gun3";
	}

	@NonNull
	public static String getBall2MainSnapshotPath(String deviceId, String fileName) {
		// This nests under the "gun" folder and repeats the device id, for example
		// .../tempHead/d1/gun/preset_position/d1/<fileName>.
		return getGunMainSnapshotParentPath(deviceId) + File.separator + PRESET + File.separator + deviceId + File.separator + fileName;
	}

	public static String getPresetSnapshotPath(String deviceId, String preset) {
		// Preset paths have no phone folder, so every account on the device uses the same preset
		// files.
		return PATH_ROOT + File.separator + PRESET + File.separator + deviceId + File.separator + preset;
	}

	public static String getPresetSnapshoTempPath(String deviceId) {
		// The name is fixed, so each device has one temp file that each new write replaces.
		return PATH_ROOT + File.separator + PRESET + File.separator + deviceId + File.separator + "temp.jpg";
	}

	public static String getFaceTempPath(String time) {
		String timestamp = time + ".jpg";
		// The caller supplies the time text, so reusing a time value writes to the same file.
		return PATH_ROOT + File.separator + AccountManager.getPhone() + File.separator + "faces" + File.separator + timestamp;
	}

	public static String getCustomScreensaver(String time) {
		String timestamp = time + ".jpg";
		return PATH_ROOT + File.separator + AccountManager.getPhone() + File.separator + "custom_screensaver" + File.separator + timestamp;
	}
}
