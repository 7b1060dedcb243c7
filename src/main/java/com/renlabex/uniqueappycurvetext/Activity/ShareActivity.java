/*
 * Shows the image whose URI arrives in the "image share" extra and offers a grid of six share
 * targets. Each grid position maps to one ShareHelper method. onCreate loads the image and builds
 * the grid. It then shows a rating dialog unless a rating is already stored in preferences.
 */
package com.renlabex.uniqueappycurvetext.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.renlabex.uniqueappycurvetext.R;
import com.renlabex.uniqueappycurvetext.adapter.ShareAdapter;
import com.renlabex.uniqueappycurvetext.dialog.RateDialog;
import com.renlabex.uniqueappycurvetext.utils.ShareHelper;

public class ShareActivity extends AppCompatActivity {

	protected ImageView sharedImage;
	protected int[] shareIcons;
	protected GridView shareGrid;
	protected ShareAdapter shareAdapter;
	protected Uri imageUri;
	protected ShareHelper shareHelper;

	/**
	 * Reads the preferences file named after the package. Any non-null string under "key rating"
	 * counts as rated, whatever its value.
	 */
	private boolean hasRated() {

		SharedPreferences preferences = getSharedPreferences(getPackageName(),
				MODE_PRIVATE);

		if (preferences.getString("key rating", null) != null) {
			return true;
		} else
			return false;
	}

	protected void initImage() {
		sharedImage = (ImageView) findViewById(R.id.imv_image_share);
		Bundle extras = getIntent().getExtras();

		// Without extras, imageUri stays null, and every share button then does nothing.
		if (extras != null) {
			String imagePath = extras.getString("image share");
			imageUri = Uri.parse(imagePath);
			sharedImage.setImageURI(imageUri);
		}
	}

	protected void initShareGrid() {

		// The order of these icons must match positions 0 to 5 in the click switch below, since
		// the position alone picks the ShareHelper call.
		shareIcons = new int[] { R.drawable.view_selector_fb,
				R.drawable.view_selector_twitter,
				R.drawable.view_selector_insta, R.drawable.view_selector_pin,
				R.drawable.view_selector_mail, R.drawable.view_selector_other };
		shareGrid = (GridView) findViewById(R.id.gv_share);
		shareAdapter = new ShareAdapter(this, shareIcons);
		shareGrid.setAdapter(shareAdapter);
		shareHelper = new ShareHelper();
		shareGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					if (imageUri != null) {
						shareHelper.shareToFacebook(ShareActivity.this,
								imageUri);
					}
					break;
				case 1:
					if (imageUri != null)
						shareHelper.shareToTwitter(ShareActivity.this, imageUri);
					break;
				case 2:
					if (imageUri != null)
						shareHelper.shareToInstagram(ShareActivity.this,
								imageUri);
					break;
				case 3:
					if (imageUri != null)
						shareHelper.shareToPinterest(ShareActivity.this,
								imageUri);
					break;
				case 4:
					if (imageUri != null) {
						shareHelper.shareByMail(ShareActivity.this, imageUri);
					}
					break;
				case 5:
					if (imageUri != null) {
						shareHelper.shareToOther(ShareActivity.this, imageUri);
					}
					break;
				default:
					break;
				}
			}
		});

	}

	protected void showRateDialog() {
		final RateDialog rateDialog = RateDialog.newInstance("Rate App");
		// The dialog is shown through the framework fragment manager with the tag "title".
		if (rateDialog != null) {
			rateDialog.show(getFragmentManager(), "title");
		}

	}
	@Override
	public void onBackPressed() {
		// super finishes this screen first. StartActivity is then started with the reverse slide,
		// so back always lands on the start screen.
		super.onBackPressed();
		Intent intent = new Intent(ShareActivity.this, StartActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
	}

	public void onClickShare(View v) {
		// Only the back image is handled; any other view id is ignored.
		switch (v.getId()) {
		case R.id.imv_back_share:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		
		initImage();
		initShareGrid();
		// The rating check runs after the image and grid are set up, so the dialog appears over a
		// fully built screen.
		if(!hasRated()){
			showRateDialog();
		}
	}
}
