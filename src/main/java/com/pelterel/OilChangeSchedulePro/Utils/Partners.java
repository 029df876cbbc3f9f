/*
 * Lists distribution partners, each with a display name and a flag for whether GetJar offers are
 * allowed; a paid build turns GetJar off for every partner.
 */
package com.pelterel.OilChangeSchedulePro.Utils;

import com.pelterel.OilChangeSchedulePro.CMRMainActivity;

public enum Partners{
	
	GOOGLE(true, "Google"),
	AMAZON(false, "Amazon"),
	GETJARGOLD(false, "GetJar Gold"),
    BLACKBERRY(false, "BlackBerry");
	
	private final boolean isGetJarEnabled;
	private final String parterName;
	
	Partners(boolean _isGetjarEnabled, String _parterName){
		this.isGetJarEnabled = _isGetjarEnabled;
		this.parterName = _parterName;
	}
	
	/**
	 * CMRMainActivity.IS_PAID overrides the per-partner flag.
	 */
	public boolean isGetJarEnabled(){
		if (CMRMainActivity.IS_PAID)
			return false;
		return this.isGetJarEnabled;
	}
	
	public String getPartnerName(){
		return this.parterName;
	}
}
