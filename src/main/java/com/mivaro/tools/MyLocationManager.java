package com.mivaro.tools;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 定位：取设备最近一次位置（没有时请求一次定位），转换成城市名，
 * 以 what=1、obj=城市名(可为null) 发给传入的 Handler。
 */
public class MyLocationManager {
	public LocationClient mLocationClient;
	private Context mContext;
	private Handler mHandler;

	public MyLocationManager(Context context, Handler handler) {
		mContext = context.getApplicationContext();
		mHandler = handler;
		mLocationClient = new LocationClient(
				(LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE));
	}

	public void startLocation() {
		mLocationClient.start();
	}

	/**
	 * Looks the city up off the UI thread, because Geocoder may go to the network.
	 */
	private void sendCity(final Location location) {
		new Thread() {
			@Override
			public void run() {
				String city = null;
				if (location != null) {
					try {
						List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
								.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
						if (addresses != null && !addresses.isEmpty()) {
							Address address = addresses.get(0);
							city = address.getLocality();
							if (city == null) {
								city = address.getSubAdminArea();
							}
							if (city == null) {
								city = address.getAdminArea();
							}
						}
					} catch (Exception e) {
						city = null;
					}
				}
				mHandler.obtainMessage(1, city).sendToTarget();
			}
		}.start();
	}

	/**
	 * Wraps the system LocationManager; stop() removes the pending update request.
	 */
	public class LocationClient implements LocationListener {
		private LocationManager locationManager;

		LocationClient(LocationManager locationManager) {
			this.locationManager = locationManager;
		}

		void start() {
			try {
				List<String> providers = locationManager.getProviders(true);
				for (String provider : providers) {
					Location lastLocation = locationManager.getLastKnownLocation(provider);
					if (lastLocation != null) {
						sendCity(lastLocation);
						return;
					}
				}
				if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
					locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this,
							Looper.getMainLooper());
				} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
					locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this,
							Looper.getMainLooper());
				} else {
					sendCity(null);
				}
			} catch (SecurityException e) {
				// Location permission not granted: report no city.
				sendCity(null);
			}
		}

		public void stop() {
			locationManager.removeUpdates(this);
		}

		@Override
		public void onLocationChanged(Location location) {
			stop();
			sendCity(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
