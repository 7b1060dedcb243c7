package com.renlabex.uniqueappycurvetext.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Sends an image to a share target. Where no app takes it, a toast says so and the screen stays.
 */
public class ShareHelper {

	/**
	 * The common send intent; callers narrow it further before it is started.
	 */
	private Intent sendIntent(Uri imageUri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		return intent;
	}

	/**
	 * ActivityNotFoundException is caught here, so the calling screen stays open and only a toast
	 * appears.
	 */
	private void start(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "No app found to share with",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void shareToPackage(Activity activity, Uri imageUri,
			String packageName) {
		Intent intent = sendIntent(imageUri);
		// Limits resolution to that one app; if it is not installed, startActivity throws and
		// start shows the toast.
		intent.setPackage(packageName);
		start(activity, intent);
	}

	public void shareToFacebook(Activity activity, Uri imageUri) {
		shareToPackage(activity, imageUri, "com.facebook.katana");
	}

	public void shareToTwitter(Activity activity, Uri imageUri) {
		shareToPackage(activity, imageUri, "com.twitter.android");
	}

	public void shareToInstagram(Activity activity, Uri imageUri) {
		shareToPackage(activity, imageUri, "com.instagram.android");
	}

	public void shareToPinterest(Activity activity, Uri imageUri) {
		shareToPackage(activity, imageUri, "com.pinterest");
	}

	public void shareByMail(Activity activity, Uri imageUri) {
		Intent intent = sendIntent(imageUri);
		// Only apps that handle mailto: links are offered.
		intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri
				.parse("mailto:")));
		start(activity, intent);
	}

	public void shareToOther(Activity activity, Uri imageUri) {
		// The chooser lets the user pick any app; the chooser intent carries the send intent as
		// EXTRA_INTENT.
		start(activity, Intent.createChooser(sendIntent(imageUri),
				"Share image"));
	}

}
