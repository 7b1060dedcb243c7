/*
 * Built through newInstance, which stores the title in the fragment arguments so onCreateDialog
 * can read it back, including after the fragment is recreated.
 */
package com.renlabex.uniqueappycurvetext.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asks for a rating. "Rate" stores a value under "key rating", which ShareActivity reads, and
 * opens the store page; "Later" closes the dialog, so it is asked again next time.
 */
public class RateDialog extends DialogFragment {

	/**
	 * The title travels in the arguments Bundle under "title" rather than in a field, so it
	 * survives recreation.
	 */
	public static RateDialog newInstance(String title) {
		RateDialog dialog = new RateDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString("title"))
				.setMessage("Do you like this app? Please rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String packageName = getActivity().getPackageName();
						// The preferences file is named after the package. The flag is written
						// before the store link opens, so it is set even if that start fails.
						getActivity().getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
								.putString("key rating", "rated").apply();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + packageName)));
					}
				}).setNegativeButton("Later", null).create();
	}

}
