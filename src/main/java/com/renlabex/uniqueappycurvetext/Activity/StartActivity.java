/*
 * Launcher screen whose two buttons share one onClick. The gallery button replaces this screen
 * with GalleryActivity. The edit button asks the system for an image, and onActivityResult
 * forwards the returned URI to HomeActivity as intent data.
 */
package com.renlabex.uniqueappycurvetext.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.renlabex.uniqueappycurvetext.R;

/**
 * The launcher screen: opens the gallery, or asks the system for a photo to edit in
 * HomeActivity.
 */
public class StartActivity extends Activity implements OnClickListener {

	/**
	 * Ties the picker's result back to onActivityResult; results that carry any other request code
	 * are ignored there.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gallery:
			startActivity(new Intent(StartActivity.this, GalleryActivity.class));
			// GalleryActivity starts a new StartActivity on back, so this one is not kept.
			finish();
			// Called after startActivity and finish so the slide animations replace the default
			// transition.
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.btn_edit:
			// ACTION_PICK limited to image types; the choice comes back through onActivityResult.
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_PICK_IMAGE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick stays on this screen.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK
				&& data != null && data.getData() != null) {
			Intent intent = new Intent(StartActivity.this, HomeActivity.class);
			// HomeActivity reads this back with getIntent().getData().
			intent.setData(data.getData());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// Both buttons route to the same onClick, which tells them apart by view id.
		findViewById(R.id.btn_gallery).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
	}

}
