/*
 * Produces a device identifier and caches it both in a static field and in default shared
 * preferences under UserDeviceId. getDeviceId tries sources in turn and stops at the first value
 * isValidDeviceId accepts: the cached value, the saved preference, the telephony device id, a
 * MAC-derived string, the Settings.Secure android_id, and finally a random UUID kept in an
 * INSTALLATION file in the app's files directory. Every check also left-pads an accepted short
 * value, so the cached field can change during the check itself.
 */
package com.ralvato.weipan.util.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;

public class DeviceIdUtils {
	private static int tryCount = 0;
	private static int successCount = 0;
	private static  int failCount = 0;
	private static int lastStatus = -1;
	private static String deviceId = "";
	private static String mac = "";
	public static int maxTry = 3;
	private static int retryIndex = 0;
	private static int[] retryDelays = new int[3];
	private static boolean running = false;
	public static boolean enabled = true;
	private static long lastCheckTime = 0;

	static final HostnameVerifier hostnameVerifier = new DefaultHostnameVerifier();

	private static boolean isZeroId(){
		boolean zero = false;
		try
		{
			// Any id whose text parses as the integer 0, such as "0000", is unusable. Non-numeric
			// text, or a number outside int range, throws and is caught, which leaves the result
			// false.
			if (Integer.parseInt(deviceId) == 0) {
				zero = true;
			}
		}
		catch (Exception ignored) { }
		return zero;
	}

	// Checks the current id and left-pads it with zeros to at least 10 characters when it is usable
	private static boolean isValidDeviceId()
	{
		boolean valid = false;
		if ((deviceId != null) && (!"".equals(deviceId)) && (!"null".equals(deviceId)) && (!"NULL".equals(deviceId)) && (!isZeroId()) && (!"9774d56d682e549c".equals(deviceId)))
		{
			valid = true;
			// Example: "12345" has 5 characters, so five zeros are prepended, giving "0000012345".
			for (int remaining = 10 - deviceId.length(); remaining > 0; remaining--) {
				deviceId = ("0" + deviceId);
			}
		}
		return valid;
	}


	public static String getDeviceId(Context context)
	{
		// The static cache is checked first, so after one accepted id, later calls return it
		// without touching preferences or system services.
		if (!isValidDeviceId())
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			deviceId = prefs.getString("UserDeviceId", "");
			if (!isValidDeviceId())
			{
				try
				{
					TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
					// The concatenation turns a null device id into the text "null", which the
					// validity check rejects.
					deviceId = ("" + telephonyManager.getDeviceId());
				}
				catch (Exception e)
				{
					deviceId = "";
				}
				if (!isValidDeviceId())
				{
					if (StringUtils.isValidText(mac)) {
						// The MAC prefix keeps this value from ever parsing as the number zero.
						deviceId = ("MAC" + mac.replace(':', '0').replace('.', '0'));
					}else{
						deviceId = "";
					}
					if (!isValidDeviceId())
					{
						try
						{
							deviceId = ("" + Settings.Secure.getString(context.getContentResolver(), "android_id"));
						}catch (Exception e) {
							deviceId = "";
						}
						if (!isValidDeviceId()) {
							loadOrCreateInstallationId(context);
						}
					}
				}
				// Only a value that passes here is written back, so the preference holds only an
				// accepted id.
				if (isValidDeviceId())
				{
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("UserDeviceId", deviceId);
					editor.commit();
				}
			}
		}
		return deviceId;
	}

	/**
	 * Synchronized on the class, so concurrent callers run the exists check and the write one at a
	 * time.
	 */
	private static synchronized void loadOrCreateInstallationId(Context context)
	{
		File file = new File(context.getFilesDir(), "INSTALLATION");
		try
		{
			if (!file.exists()) {
				writeRandomUuid(file);
			}
			// The file is read back even right after it is written, so the id is the file's
			// content. Any I/O failure leaves an empty id.
			deviceId = readFileText(file);
		}catch (Exception e) {
			deviceId = "";
		}
	}

	private static String readFileText(File file) throws IOException {
		RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
		// The buffer is sized to the whole file, and the bytes are decoded with the platform
		// default charset.
		byte[] bytes = new byte[(int)randomAccessFile.length()];
		randomAccessFile.readFully(bytes);
		randomAccessFile.close();
		return new String(bytes);
	}

	private static void writeRandomUuid(File file)
			throws IOException {
		try (FileOutputStream outputStream = new FileOutputStream(file)) {
			// A UUID string is 36 characters long, so it passes the 10-character padding
			// unchanged.
			String uuid = UUID.randomUUID().toString();
			outputStream.write(uuid.getBytes());
		}
	}
}
