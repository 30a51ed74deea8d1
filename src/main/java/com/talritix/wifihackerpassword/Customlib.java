package com.talritix.wifihackerpassword;

import android.graphics.Bitmap;

/**
 * One app of the promo feed: its icon (null when it could not be fetched), name and package name.
 */
public class Customlib {

	private Bitmap image;
	private String appName;
	private String pkgname;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getpkgname() {
		return pkgname;
	}

	public void setpkgname(String pkgname) {
		this.pkgname = pkgname;
	}
}
