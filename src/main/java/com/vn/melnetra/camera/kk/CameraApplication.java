/*
 * Application class that sets up process-wide state when the app starts. onCreate reads the
 * signing-certificate and tracking flags, starts an orientation listener that passes events to
 * registered listeners, logs an app-open analytics event, splits a native string into ad unit ids,
 * and records whether the installer is in a known store list. It then connects to the billing
 * client so that the "REMOVE_ADS" flag in FastSave matches the owned purchases, and the static
 * getters IsAdPurchased and IsGooglePlayUser later read the flags it saved. requestLocationUpdate
 * throttles location requests and reverse-geocodes results on a background thread into lat, lng
 * and locStr.
 */
package com.vn.melnetra.camera.kk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.OrientationEventListener;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vn.melnetra.camera.kk.burst_camera.util.MyLocation;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CameraApplication extends MultiDexApplication implements PurchasesUpdatedListener {

	private static final String TAG = "CameraApplication";
	
	static {
		// Loads "native-lib", which must provide StringADMobCode; NativeInterface loads a separate
		// "native-libs".
		System.loadLibrary("native-lib");		
	}
	
	/** these global variables are updated in updateWithNewLocation() **/
	public double lat = 0;
	/**
	 * Start at 0, 0 and an empty string, and setLocation can also overwrite them directly.
	 */
	public double lng = 0;
	public String locStr = "";

	/**
	 * Compared case-insensitively with doFingerprint's output for the first signing certificate.
	 */
	private static final String RELEASE_MD5 = "66:9E:51:E5:B3:25:C7:07:9E:98:69:47:06:8B:23:45";
	/**
	 * Stays true until onCreate replaces it with the signature check result.
	 */
	private static boolean _isReleaseVersion = true;
	private static boolean _isTrackingEnabled = true;
	/**
	 * Zero lets the first requestLocationUpdate pass the one-hour check.
	 */
	private long mLocationLastUpdateTime = 0;

	/**
	 * Called in registration order; a listener added twice is called twice, and each remove drops
	 * only one copy.
	 */
	private final ArrayList<CameraApplication.OrientationChangeListener> mOrientationChangeListeners = new ArrayList<CameraApplication.OrientationChangeListener>();

	// FireBase
	private static CameraApplication fire_base_app;
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Last reported orientation in degrees; -1 until the first event, and also the value
	 * OrientationEventListener reports when the device lies flat.
	 */
	int mLastKnownOrientation = -1;

	private static boolean is_ad_purchased = false;
	private static boolean is_google_user = false;

	static public synchronized CameraApplication getInstance()
	{
		// Null until onCreate has run.
		return fire_base_app;
	}
	
	/**
	 * onCreate reads seven "::"-separated parts from this string, so fewer parts throw
	 * ArrayIndexOutOfBoundsException during startup.
	 */
	public native String StringADMobCode();
	private static String google_play_store_package = "com.android.vending";
	private static String samsung_store_package = "com.sec.android.app.samsungapps";
	private static String amazon_store_package = "com.amazon.venezia";
	private static String xiomi_store_package = "com.xiaomi.market";
	private static String oppo_store_package = "com.oppo.market";
	private static String vivo_store_package = "com.vivo.appstore";

	@Override
	public void onCreate() {
		super.onCreate();

		_isReleaseVersion = determineReleaseVersion();

		_isTrackingEnabled = determineTrackingEnabled();

		// Built on the application context and never disabled here, so it keeps reporting for the
		// life of the process.
		new CameraApplication.MyOrientationEventListener(getApplicationContext()).enable();

		// Fire Base
		fire_base_app = this;

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "OpenApp");
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "App Open");
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);

		FastSave.init(getApplicationContext());

		// For example "a::b::c::d::e::f::g" fills the seven fields below in that order.
		String[] values = StringADMobCode().split("::");

		EUGeneralHelper.ad_mob_pub_id = values[0];
		EUGeneralHelper.ad_mob_app_id = values[1];
		EUGeneralHelper.ad_mob_banner_ad_id = values[2];
		EUGeneralHelper.ad_mob_banner_rectangle_ad_id = values[3];
		EUGeneralHelper.ad_mob_interstitial_ad_id = values[4];
		EUGeneralHelper.ad_mob_native_ad_id = values[5];
		EUGeneralHelper.ad_mob_app_open_ad_id = values[6];

		try
		{
			// Saved so IsGooglePlayUser can read it later without PackageManager; if the check
			// throws, the flag is stored as true.
			boolean val = CameraApplication.isInstalledViaGooglePlay(getApplicationContext());
			FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", val);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);

		}

		// Check In App Purchase Status
		CheckInAppPurchase();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing MultiDex in attachBaseContext makes the secondary dex files available before
		// onCreate runs.
		MultiDex.install(this);
	}

	public static boolean isInstalledViaGooglePlay(Context ctx) {
		// Any installer in isInstalledVia's list of six packages counts, not only one store.
		return isInstalledVia(ctx);
	}

	public static boolean isInstalledVia(Context context) {
		String installer = getInstallerPackageName(context);
		// A null installer means none was recorded.
		if (installer == null) {
			return false;
		}

		// Case-insensitive match; the empty string that getInstallerPackageName returns on failure
		// matches none and gives false.
		if(installer.equalsIgnoreCase(google_play_store_package)
				|| installer.equalsIgnoreCase(samsung_store_package)
				|| installer.equalsIgnoreCase(amazon_store_package)
				|| installer.equalsIgnoreCase(xiomi_store_package)
				|| installer.equalsIgnoreCase(oppo_store_package)
				|| installer.equalsIgnoreCase(vivo_store_package))
			return true;

		return false;
	}

	private static String getInstallerPackageName(Context context) {
		try {
			String pkgName = context.getPackageName();
			PackageManager pkgManager = context.getPackageManager();
			// On API 30 and later InstallSourceInfo is asked first, and the older call is used
			// only when it returns null or on earlier versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				InstallSourceInfo info = pkgManager.getInstallSourceInfo(pkgName);
				if (info != null) {
					return info.getInstallingPackageName();
				}
			}
			return pkgManager.getInstallerPackageName(pkgName);
		}
		catch(PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean IsGooglePlayUser()
	{
		// Reads the flag saved in onCreate, false if none was saved yet, and refreshes the static
		// field on every call.
		is_google_user = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
		Log.e("InitializeApp", "Is Google User :- " + is_google_user);

		return is_google_user;
	}

	private static BillingClient mBillingClient;

	/**
	 * Builds the billing client with this application as its purchases listener and connects. Once
	 * setup finishes, whatever its result code, it queries owned in-app products and stores
	 * REMOVE_ADS as true or false.
	 */
	private void CheckInAppPurchase()
	{
		PendingPurchasesParams params = PendingPurchasesParams.newBuilder()
				.enableOneTimeProducts()
				.build();

		mBillingClient = BillingClient.newBuilder(this)
				.enablePendingPurchases(params)
				.setListener(this).build();

		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				try {
					mBillingClient.queryPurchasesAsync(
							QueryPurchasesParams.newBuilder()
									.setProductType(BillingClient.ProductType.INAPP)
									.build(),
							new PurchasesResponseListener() {
								@Override
								public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
									// Matches the product id against the list's string form, so
									// any owned purchase containing it sets true, and anything
									// else, including an empty list, sets false.
									if (purchases.toString().contains("ad.free_remove.ads")) {
										FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
										Log.e("InitializeApp", "Ads Purchased.....");
									} else {
										FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
										Log.e("InitializeApp", "Ads Not Purchased.....");
									}
								}
							}
					);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		});
	}

	public static boolean IsAdPurchased()
	{
		// False when the flag was never stored.
		is_ad_purchased = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
		Log.e("InitializeApp", "Ads Purchased :- " + is_ad_purchased);

		return is_ad_purchased;
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// An OK result handles each purchase, ITEM_ALREADY_OWNED sets the flag directly, and other
		// codes, such as a cancelled purchase, leave it unchanged.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			// Handle the success of the purchase
			for (Purchase purchase : purchases) {
				InAppPurchaseHandle(purchase);
			}
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
			FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
			Log.e("InitializeApp", "Ads Purchased.....");
		}
	}

	private void InAppPurchaseHandle(Purchase purchase) {
		// Pending purchases are ignored until a later update reports them as PURCHASED.
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

			AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
				@Override
				public void onAcknowledgePurchaseResponse(BillingResult result) {


					Log.e("result", result.getResponseCode() + "::" + result.getDebugMessage());

					// The flag is set only after the acknowledgement succeeds.
					if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
					{
						FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
					}
				}
			};

			// Acknowledge the purchase if not yet done
			if (!purchase.isAcknowledged()) {
				AcknowledgePurchaseParams acknowledgePurchaseParams =
						AcknowledgePurchaseParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();
				mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
			} else {
				// Grant entitlement to the user since it has been acknowledged.

				List<String> products = purchase.getProducts();

				// An already acknowledged purchase grants the flag only when its products include
				// the ad-removal id.
				if (products.contains("ad.free_remove.ads"))
				{
					FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
				}
			}
		}
	}

	public static boolean isTrackingEnabled() {
		return _isTrackingEnabled;
	}
	
	public static boolean isReleaseVersion() {
		return _isReleaseVersion;
	}
	
	/**
	 * Persists the choice and updates the static flag at once; apply writes to disk
	 * asynchronously.
	 */
	public void setTrackingEnabled(boolean isTrackingEnabled) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("preference_app_tracking_enabled", isTrackingEnabled);
		edit.apply();
		_isTrackingEnabled = isTrackingEnabled;
	}
	
	private boolean determineTrackingEnabled() {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// Defaults to true when never set.
		return preferences.getBoolean("preference_app_tracking_enabled", true);
	}
	
	/**
	 * True when the first signing certificate's fingerprint matches RELEASE_MD5 and false on a
	 * mismatch; any exception while reading it also yields true.
	 */
	private boolean determineReleaseVersion() {
		
		boolean isRelease = true;
        
		try {

			String currentSigining = doFingerprint(getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray(), "MD5");

	  		if(RELEASE_MD5.equalsIgnoreCase(currentSigining)) {
	  			isRelease = true;
	  		}
	  		else {
	  			isRelease = false;
	  		}
			
		}
		catch(Exception ex) {
			isRelease = true;
		}
		
		return isRelease;
	}

	
	/**
	 * Hex digest with colon separators and lowercase digits; for example, the digest bytes 0x0A,
	 * 0xFF give "0a:ff".
	 */
	protected static String doFingerprint(byte[] cert, String algorithm) throws Exception {
		
		MessageDigest md = MessageDigest.getInstance(algorithm);
		md.update(cert);
		
		String hexString = "";
		
		byte[] bytes = md.digest();

		for (int i = 0; i < bytes.length; i++) {
			
			if (i != 0) {
				
				hexString += ":";
			}
			
			// Masking with 0xff turns a negative byte such as -1 into 255, so it prints "ff"
			// instead of "ffffffff".
			String hex = Integer.toHexString(bytes[i] & 0xff);
			
			// Pads single digits so every byte takes two characters, for example 0x0A becomes "0a"
			// and not "a".
			if (hex.length() == 1) {
				hexString += "0";
			}
			hexString += hex;
		}
		
		return hexString;
	}
	
	public void registerOrientationChangeListener(CameraApplication.OrientationChangeListener listener) {
		this.mOrientationChangeListeners.add(listener);
	}

	public void deregisterOrientationChangeListener(CameraApplication.OrientationChangeListener listener) {
		this.mOrientationChangeListeners.remove(listener);
	}

	
	public void requestLocationUpdate(boolean forceUpdate) {

		// Runs when forced or when at least 3600000 ms, one hour, have passed; the time is stored
		// before the request, so a request that fails still waits the full hour.
		if (forceUpdate
				|| (System.currentTimeMillis() - mLocationLastUpdateTime) >= (3600 * 1000)) {

			mLocationLastUpdateTime = System.currentTimeMillis();

			MyLocation myLocation = new MyLocation(this);

			myLocation.requestCurrentLocation(new MyLocation.LocationResult() {
				@Override
				public void gotLocation(final Location loc) {
					
					// Geocoder.getFromLocation blocks, so the lookup runs on a new thread instead
					// of the callback's thread.
					Thread t=new Thread(new Runnable() {
						
						@Override
						public void run() {

							updateWithNewLocation(loc);
						}
					});
					
					t.start();
				}
			});
		}
	}
	
	public void setLocation(double latitude, double longitude, String locationString) {
		lat = latitude;
		lng = longitude;
		locStr = locationString;
	}

	public void updateWithNewLocation(Location location) {

		String latLongString;

		// A null location resets the coordinates to 0, 0 and stores a fallback text.
		if (location != null) {
			double lat = location.getLatitude();
			double lng = location.getLongitude();

			latLongString = "";

			// On an IOException the address stays empty but the new coordinates are still stored.
			try {
				Geocoder gcd = new Geocoder(this, Locale.getDefault());
				List<Address> addresses;
				addresses = gcd.getFromLocation(lat, lng, 1);
				StringBuilder sb = new StringBuilder();
				if (addresses != null && addresses.size() > 0) {

					Address address = addresses.get(0);
					// only the first address line is used
					for (int i = 0; i <= address.getMaxAddressLineIndex()
							&& i < 1; i++) {
						sb.append(address.getAddressLine(i) + " ");
					}
					latLongString = sb.toString();
				}

			} catch (IOException e) {

			}

			// The locals shadow the fields, so the fields need the this prefix here.
			this.lat = lat;
			this.lng = lng;
		} else {
			lat = 0;
			lng = 0;
			latLongString = "Location not found";
		}

		locStr = latLongString;
	}

	public class MyOrientationEventListener
			extends OrientationEventListener {

		public MyOrientationEventListener(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {

			// Stored before the listeners are called, so mLastKnownOrientation already holds the
			// new value during their callbacks.
			mLastKnownOrientation = orientation;

			Iterator<CameraApplication.OrientationChangeListener> iterator = mOrientationChangeListeners.iterator();
			while (iterator.hasNext()) {
				CameraApplication.OrientationChangeListener listener = iterator.next();
				listener.onOrientationChanged(orientation);
			}
		}
	}

	/**
	 * Receives raw device orientation degrees from MyOrientationEventListener once registered.
	 */
	public interface OrientationChangeListener {
		public void onOrientationChanged(int orientation);
	}
}
