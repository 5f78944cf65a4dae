package serviceutil;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.Iterator;
import java.util.List;

public class ServiceIntentResolver {
	
	/**
	 * Resolves the intent to an explicit one for the service of the given package.
	 * 
	 * @return the explicit intent, or null if no matching service is found
	 */
	public static Intent resolveServiceIntent(Context context, Intent inputIntent, String pkgName) {
		// Flags 0 adds no extra filtering to the query.
		final List<ResolveInfo> resolveInfoList = context.getPackageManager()
				.queryIntentServices(inputIntent, 0);
		if (null == resolveInfoList) {
			return null;
		}
		ResolveInfo serviceResolveInfo = null;
		// The first service whose package matches, ignoring case, wins. Later matches are skipped.
		for (final ResolveInfo ri : resolveInfoList) {
			if (pkgName.equalsIgnoreCase(ri.serviceInfo.packageName)) {
				serviceResolveInfo = ri;
				break;
			}
		}
		if (null == serviceResolveInfo) {
			return null;
		}

		final ComponentName component = new ComponentName(
				serviceResolveInfo.serviceInfo.packageName,
				serviceResolveInfo.serviceInfo.name);
		// The copy keeps the action and extras of inputIntent and only adds the component, which
		// makes the intent explicit.
		final Intent explicitIntent = new Intent(inputIntent);
		explicitIntent.setComponent(component);
		return explicitIntent;
	}
}
