package com.app.util_custom;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's location from Android's LocationManager.
 */
public class GPSTracker {

	private Context context;

	public static GPSTracker getInstance(Context context) {
		return new GPSTracker(context);
	}

	private GPSTracker(Context context) {
		this.context = context;
	}

	/**
	 * The last location known to GPS, else to the network; null when none is known or location is
	 * not allowed.
	 */
	public Location getLocation() {
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			return location;
		} catch (SecurityException e) {
			return null;
		}
	}
}
