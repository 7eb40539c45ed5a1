/*
 * Looks up installed packages through the context's PackageManager. getAppInfo builds a
 * ComponentInfo for one package name. nextPackageName walks the non-system packages one name per
 * call. It loads them through loadInstalledPackages into the shared packageNames list when a scan
 * starts and drops the list when the scan ends.
 */
package com.renbevex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class InstallerHelper {

	private final Context context;
	public static final String TAG = "SwmcInstallerHelper";
	/**
	 * Holds the current scan and is null between scans; loadInstalledPackages replaces it and
	 * nextPackageName clears it at the end.
	 */
	private ArrayList<String> packageNames = null;

	public InstallerHelper(Context context) {
		Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>> ctor of SwmcInstallerHelper <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		this.context = context;
	}

	/**
	 * Returns null when the package is not installed, otherwise a new ComponentInfo whose
	 * description stays null if the app declares none.
	 */
	public ComponentInfo getAppInfo(String name) {
		ComponentInfo componentInfo = new ComponentInfo();

		try {
			PackageManager pm = context.getPackageManager();

			PackageInfo packageInfo = pm.getPackageInfo(name, 0);
			ApplicationInfo applicationInfo = pm.getApplicationInfo(name, 0);
			componentInfo.id = packageInfo.packageName;
			componentInfo.name = pm.getApplicationLabel(applicationInfo)
					.toString();
			// A versionName of 1.2 with versionCode 5 gives 1.2.5.
			componentInfo.version = packageInfo.versionName + "."
					+ packageInfo.versionCode;
			componentInfo.installedPathName = applicationInfo.publicSourceDir;
			CharSequence description = applicationInfo.loadDescription(pm);
			componentInfo.description = description == null ? null
					: description.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.d(TAG, name + " was not found: " + e.getLocalizedMessage());
			componentInfo = null;
		}

		return componentInfo;
	}

	protected ArrayList<String> loadInstalledPackages() {
		packageNames = new ArrayList<String>(10);
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(PackageManager.GET_META_DATA);

		for (ApplicationInfo applicationInfo : packages) {
			// Packages flagged as system apps are skipped, so only the others are collected.
			if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				continue;
			} else {
				packageNames.add(applicationInfo.packageName);
			}
		}

		return packageNames;
	}

	/**
	 * cursor[0] is the position: -1 starts a new scan, each call returns the next name and advances it,
	 * and the end resets it to -1 and returns null.
	 */
	public String nextPackageName(int[] cursor) {
		// start installed applications iteration
		if(cursor[0] == -1){
			// A scan has to begin with cursor[0] at -1, because this is the only place the list is
			// loaded.
			packageNames = loadInstalledPackages();
			cursor[0] = 0;
		}
		
		if (packageNames.size() == 0 || packageNames.size() == cursor[0]) { // installed apps end
			cursor[0] = -1;
			packageNames = null;
			return null;
		}
		
		return packageNames.get(cursor[0]++);
	}
}
