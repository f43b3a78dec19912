/*
 * startLocation hands the last known fix, then updates, to onLocationChanged, which geocodes on a
 * new thread and stores the result through LocationCache. getCityCode then chooses in order: the
 * user's stored choice, the located city when hasInHLJ is set, else DEFAULT_CODE. getCityName and
 * haveCountry build on that code. The "location" preferences hold the user's choice and the
 * canLocation flag, and are shared with LocationCache's names.
 */
package com.mirono.newmobilestore.Location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.mirono.newmobilestore.citymanager.CityManager;
import com.mirono.newmobilestore.citymanager.TownInfoBean;
import com.mirono.newmobilestore.citymanager.TownManager;

import java.util.List;

/**
 * The user's city. Location (network provider, names by Geocoder, stored in LocationCache) gives
 * the city while it lies in Heilongjiang (hasInHLJ); a city picked by the user (setSelectCity)
 * comes first; else Harbin. Location runs only while allowed in the settings (setCanLocation).
 */
public class LocationModel implements LocationListener {

	/**
	 * Set only by LocationCache, from the province name.
	 */
	public static boolean hasInHLJ;
	/** The home city of the login number, looked up by the order form. */
	public static String Attribution;
	private static final String DEFAULT_CODE = "10031";
	private final Context context;
	private boolean userSelect;

	public LocationModel(Context context) {
		// The application context, so the model keeps no activity alive.
		this.context = context.getApplicationContext();
	}

	private SharedPreferences sp(Context c) {
		return c.getSharedPreferences("location", Context.MODE_PRIVATE);
	}

	private LocationManager manager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void startLocation() {
		// Location is on unless false has been stored through setCanLocation.
		if (!isCanLocation()) {
			return;
		}
		try {
			Location last = manager().getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (last != null) {
				onLocationChanged(last);
			}
			// At least 10 minutes or 1000 m between updates; a missing permission or provider
			// throws and is only logged.
			manager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 600000, 1000, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopLocation() {
		try {
			manager().removeUpdates(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLocationChanged(final Location l) {
		// Geocoder does network I/O, so it runs off the main thread; each fix starts its own
		// thread.
		new Thread() {
			@Override
			public void run() {
				try {
					List<Address> list = new Geocoder(context).getFromLocation(l.getLatitude(),
							l.getLongitude(), 1);
					if (list != null && !list.isEmpty()) {
						Address a = list.get(0);
						// A fix with no address leaves the cache as it was.
						LocationCache.save(context, a.getAdminArea(), a.getLocality(), a.getSubLocality());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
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

	public void setSelectCity(Context c, String name, String code) {
		// A stored code beats the location until it is replaced; an empty code falls through to
		// the location.
		sp(c).edit().putString("selectName", name).putString("selectCode", code).commit();
	}

	public String getCityCode(Context c) {
		String code = sp(c).getString("selectCode", "");
		if (code.length() > 0) {
			return code;
		}
		// The located city is used only when hasInHLJ is set and a city name is known.
		return hasInHLJ && LocationCache.city.length() > 0 ? String.valueOf(CityManager
				.getCityCode(LocationCache.city)) : DEFAULT_CODE;
	}

	public String getCityName(Context c) {
		// parseInt throws if a stored code is not numeric.
		return CityManager.getCityName(Integer.parseInt(getCityCode(c)));
	}

	/** The located city, wherever it is; else the current city. */
	public String getTrueCity(Context c) {
		// Unlike getCityCode, this ignores hasInHLJ and the user's choice.
		return LocationCache.city.length() > 0 ? LocationCache.city : getCityName(c);
	}

	public String getTrueProviceName(Context c) {
		return LocationCache.province.length() > 0 ? LocationCache.province : "黑龙江省";
	}

	/** The located district, "" when unknown. */
	public String getDistrict(Context c) {
		return LocationCache.district;
	}

	/** The code of the current city's district of that name, "" when there is none. */
	public String haveCountry(String name) {
		if (name != null && name.length() > 0) {
			// A match works either way round, name containing the town's name or the reverse; the
			// first town in TownManager's order wins.
			for (TownInfoBean t : TownManager.getTownInstance(Integer.parseInt(getCityCode(context)))) {
				if (name.contains(t.getTownName()) || t.getTownName().contains(name)) {
					return String.valueOf(t.getTownCode());
				}
			}
		}
		return "";
	}

	public boolean isUserSelect() {
		return userSelect;
	}

	public void setUserSelect(boolean userSelect) {
		this.userSelect = userSelect;
	}

	public boolean isCanLocation() {
		return sp(context).getBoolean("canLocation", true);
	}

	public void setCanLocation(Context c, boolean can) {
		// The flag is stored before acting, so the check in startLocation sees the new value.
		sp(c).edit().putBoolean("canLocation", can).commit();
		if (can) {
			startLocation();
		} else {
			stopLocation();
		}
	}
}
