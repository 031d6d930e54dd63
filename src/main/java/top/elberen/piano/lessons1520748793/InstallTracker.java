package top.elberen.piano.lessons1520748793;

import android.content.Context;

// Where the app was installed from, as the package manager tells
public class InstallTracker {
	public static String getInstallSource(Context context) {
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		// A null installer, given when none is recorded, is reported as unknown.
		return null == installer ? "unknown" : installer;
	}
}
