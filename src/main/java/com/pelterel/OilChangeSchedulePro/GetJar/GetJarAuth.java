/*
 * Connects the app to the GetJar SDK to unlock two upgrade products. The constructor builds a
 * GetJarContext and reward page. authUser has the SDK ensure a user account, and only a non-null
 * user leads to authLicense, which asks asynchronously whether each product is licensed. A
 * positive answer is stored as true in shared preferences and in a static flag on CMRMainActivity.
 * makePurchaseFromGetJar shows the reward page set up for the chosen product.
 */
package com.pelterel.OilChangeSchedulePro.GetJar;

import android.content.Context;
import android.util.Log;

import com.pelterel.OilChangeSchedulePro.CMRMainActivity;
import com.pelterel.OilChangeSchedulePro.R;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarManager;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.License;
import com.getjar.sdk.Licensing;
import com.getjar.sdk.User;
import com.getjar.sdk.UserAuth;
import com.getjar.sdk.listener.EnsureUserAuthListener;
import com.getjar.sdk.listener.IsUnmanagedProductLicensedListener;
import com.getjar.sdk.utilities.StringUtility;

public class GetJarAuth {

	private Context mContext = null;

	private GetJarContext GETJAR_CONTEXT;

	private GetJarPage mRewardPage;

	private static final int PRICE_FULL_UPGRADE = 200;
	private static final int PRICE_PARTIAL_UPGRADE = 100;

	private RewardsReceiver REWARDS_RECEIVER;

	public GetJarAuth(Context context){
		mContext = context;

		// An exception from createContext is dropped, leaving GETJAR_CONTEXT and mRewardPage null.
		// getGetJarContext builds the context again when needed, but the reward page is created
		// only here.
		try {
			GETJAR_CONTEXT = GetJarManager.createContext(
					Constants.GETJAR_APP_TOKEN,
					Constants.GETJAR_ENCRYPTIONKEY, 
					mContext,
					getRewardsReceiver());

			mRewardPage = new GetJarPage(GETJAR_CONTEXT);
			REWARDS_RECEIVER = new RewardsReceiver(mContext);
		} catch (Exception e) {
		}
	}

	/**
	 * Starts account selection and returns at once; the license flags are set later, from the
	 * callbacks.
	 */
	public void authUser(){
		EnsureUserAuthListener proUserAuthListener = new EnsureUserAuthListener() {

			@Override
			public void userAuthCompleted(User user) {
				// Validate the license only when the user was authenticated

				if(user!=null){
					Log.d("getjar", "getjarcooloy: found user");
					authLicense();
				}else{ //possible issue with getting token
					Log.d("getjar", "getjarcooloy: Unable to Authenticate. Please try again later");
				}

			}			
		};

		ensureUserAuth("Pleae pick an account to use for Car Maintenance Reminder", proUserAuthListener );
	}

	/**
	 * The item ids given here must stay equal to Constants.KEY_FULL_GETJAR_UPGRADE and
	 * KEY_PARTIAL_GETJAR_UPGRADE, because authLicense matches results against those keys. The full
	 * upgrade is priced at 200 and the partial one at 100.
	 */
	public void makePurchaseFromGetJar(boolean isFullUpgrade){

		if(isFullUpgrade){
			mRewardPage.setLicensableProduct("Full_GetJar_Upgrade", "Unlock ALL Pro Features", "Get ALL Pro features free through GetJar Gold", PRICE_FULL_UPGRADE, R.drawable.icon, License.LicenseScope.USER);
			mRewardPage.showPage();
		}else{
			mRewardPage.setLicensableProduct("PARTIAL_GetJar_Upgrade", "Unlimited number of Cars", "Add unlimited number of cars to the Car Maintenance Reminder", PRICE_PARTIAL_UPGRADE, R.drawable.icon, License.LicenseScope.USER);
			mRewardPage.showPage();
		}
	}

	/**
	 * Throws IllegalArgumentException on an empty title or a null listener. If building the
	 * context is interrupted, the error is only logged and the listener is never called.
	 */
	private void ensureUserAuth(String theTitle, EnsureUserAuthListener listener){
		if (StringUtility.isNullOrEmpty( theTitle )) {
			throw new IllegalArgumentException("theTitle cannot be null");
		}

		if (listener == null) {
			throw new IllegalArgumentException("listener cannot be null");
		}

		try{
			UserAuth userAuth = new UserAuth( getGetJarContext() );
			userAuth.ensureUserAsync( theTitle, listener );
		}catch(InterruptedException e){
			Log.w("getjar", "getjarcooloy: error in ensureUderAuth: "+e.getMessage());
		}
	}

	/**
	 * The two checks share one Licensing object and run independently, so either result may arrive
	 * first. A false result writes nothing, so neither the stored preference nor the static flag
	 * is ever reset here. The context field is read directly because this runs only after
	 * ensureUserAuth obtained it through getGetJarContext.
	 */
	private void authLicense(){
		IsUnmanagedProductLicensedListener isUnmanagedProductLicensedListener_full = new IsUnmanagedProductLicensedListener() {

			// result of the isUnmanagedProductLicensedAsync call, including the product we checked and the result
			@Override
			public void isUnmanagedProductLicensedEvent(String itemId, Boolean isLicensed) {
				if( itemId.equals(Constants.KEY_FULL_GETJAR_UPGRADE) && isLicensed ) {
					// Mode 0 is MODE_PRIVATE, and commit writes synchronously under the same key
					// the check used.
					mContext.getSharedPreferences( "com.pelterel.OilChangeSchedulePro.OilChangeSchedule", 0 ).edit().putBoolean(Constants.KEY_FULL_GETJAR_UPGRADE,true).commit(); //remember this authorization...
					CMRMainActivity.isFullGetJarAuthorizedUser = true;
					Log.d("getjar", "getjarcooloy: authorize user as full getjar upgrade");
				}				
				else {
					Log.d("getjar", "getjarcooloy: not authorized as full get jar upgrade");
				}    
			}
		};

		IsUnmanagedProductLicensedListener isUnmanagedProductLicensedListener_partial = new IsUnmanagedProductLicensedListener() {

			// result of the isUnmanagedProductLicensedAsync call, including the product we checked and the result
			@Override
			public void isUnmanagedProductLicensedEvent(String itemId, Boolean isLicensed) {
				if( itemId.equals(Constants.KEY_PARTIAL_GETJAR_UPGRADE) && isLicensed ) {
					mContext.getSharedPreferences( "com.pelterel.OilChangeSchedulePro.OilChangeSchedule", 0 ).edit().putBoolean(Constants.KEY_PARTIAL_GETJAR_UPGRADE,true).commit(); //remember this authorization...
					CMRMainActivity.isPartialGetJarAuthorizedUser = true;
					Log.d("getjar", "getjarcooloy: authorize user as partial getjar upgrade");
				}			
				else {
					Log.d("getjar", "getjarcooloy: not authorized as partial getjar upgrade");
				}    
			}
		};


		Licensing licensing = new Licensing(GETJAR_CONTEXT);
		licensing.isUnmanagedProductLicensedAsync(Constants.KEY_FULL_GETJAR_UPGRADE, isUnmanagedProductLicensedListener_full);
		licensing.isUnmanagedProductLicensedAsync(Constants.KEY_PARTIAL_GETJAR_UPGRADE, isUnmanagedProductLicensedListener_partial);

	}

	/**
	 * Creates the receiver on the first call and returns that same instance afterwards, until the
	 * field is assigned again.
	 */
	private RewardsReceiver getRewardsReceiver() {
		if (REWARDS_RECEIVER == null) {
			REWARDS_RECEIVER = new RewardsReceiver(mContext);
		}

		return REWARDS_RECEIVER;
	}

	/**
	 * Creates the context lazily with the same token, key and receiver as the constructor; the
	 * InterruptedException it declares is caught by ensureUserAuth.
	 */
	private GetJarContext getGetJarContext() throws InterruptedException {
		if (GETJAR_CONTEXT == null) {
			GETJAR_CONTEXT = GetJarManager.createContext(
					Constants.GETJAR_APP_TOKEN,
					Constants.GETJAR_ENCRYPTIONKEY,
					mContext, 
					getRewardsReceiver());
		}

		return GETJAR_CONTEXT;
	}	            

}
