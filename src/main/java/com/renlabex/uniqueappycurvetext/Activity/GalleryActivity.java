/*
 * Shows the image files saved in the public Pictures/CurveText folder as a grid, and lets the user
 * either open one for sharing or pick several and delete them. onCreate builds the list of
 * GalleryImage entries from that folder and hands it to GalleryAdapter. The click handlers then
 * flip per-item selection flags and the shared selectionMode flag, and tell the adapter to redraw.
 * A plain tap outside selection mode passes the file path to ShareActivity, with an interstitial
 * ad first only when a non-Wi-Fi network is up. onStart separately loads a native ad under the
 * same network rule.
 */
package com.renlabex.uniqueappycurvetext.Activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.renlabex.uniqueappycurvetext.R;
import com.renlabex.uniqueappycurvetext.adapter.GalleryAdapter;
import com.renlabex.uniqueappycurvetext.adapter.GalleryImage;
import com.renlabex.uniqueappycurvetext.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends Activity implements
		OnClickListener {

	private GridView gridView;
	/**
	 * Backing list for the grid, passed to GalleryAdapter. Positions from grid callbacks index
	 * straight into it, so every change is followed by an adapter notify call.
	 */
	private ArrayList<GalleryImage> images;
	/**
	 * Stays null when external storage is not mounted. In that case no adapter or grid listeners
	 * are set up.
	 */
	private File imageDir;
	private GalleryAdapter adapter;
	private LinearLayout menuLayout, optionLayout;
	private ImageView backButton, checkButton;
	/**
	 * True while taps toggle selection instead of opening the share screen. Every change is also
	 * pushed to the adapter through setSelectionMode.
	 */
	private boolean selectionMode = false;
	private Animation showAnimation, hideAnimation;
	private TextView titleText, cancelText, deleteText;
	private int selectedPosition;
	private InterstitialAd interstitialAd;
	NativeExpressAdView adView;
	VideoController videoController;

	private void loadInterstitialAd() {
		interstitialAd.loadAd(new AdRequest.Builder()
				.build());
	}

	/**
	 * The interstitial is shown as soon as it loads, and ShareActivity opens only when the ad is
	 * closed. If the ad fails to load, ShareActivity opens at once.
	 */
	private void showAdThenShare(String path) {
		// Copied into a final local so the anonymous listener below can capture it.
		final String imagePath = path;
		MobileAds.initialize(this,
				"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
		// A fresh interstitial is created on each call, so each tap makes its own ad request.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		loadInterstitialAd();
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				openShareActivity(imagePath);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				openShareActivity(imagePath);
			}

			@Override
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}

	/**
	 * Does nothing for a null path. The path goes out as a file URI string under the key "image
	 * share", which ShareActivity reads back. The gallery then finishes, so it is not left under
	 * the share screen.
	 */
	protected void openShareActivity(String path) {
		if (path != null) {
			Intent intent = new Intent(GalleryActivity.this,
					ShareActivity.class);
			intent.putExtra("image share", Uri.fromFile(new File(path))
					.toString());
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	@Override
	public void onBackPressed() {
		// Back always goes to StartActivity explicitly and closes this screen with the reverse
		// slide animation.
		Intent intent = new Intent(GalleryActivity.this, StartActivity.class);
		startActivity(intent);
		setResult(RESULT_CANCELED);
		this.finish();
		overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Acts as a toggle. The option bar is shown first. If selection mode was already on, the
		// bar is hidden again, every selection is cleared and the mode is switched off; otherwise
		// the mode is switched on.
		case R.id.imv_check:
			optionLayout.startAnimation(showAnimation);
			optionLayout.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.notifyDataSetInvalidated();
			}
			if (selectionMode) {
				optionLayout.startAnimation(hideAnimation);
				optionLayout.setVisibility(View.GONE);
				// Flipping only the items that are selected sets them all to false.
				for (int i = 0; i < images.size(); i++) {
					if (images.get(i).isSelected()) {
						images.get(i).setSelected(!images.get(i).isSelected());
					}
				}
				selectionMode = false;
				if (adapter != null) {
					adapter.setSelectionMode(selectionMode);
					adapter.notifyDataSetInvalidated();
				}
			} else {
				selectionMode = true;
				if (adapter != null) {
					adapter.setSelectionMode(selectionMode);
					adapter.notifyDataSetInvalidated();
				}
			}
			break;
		case R.id.imv_back:
			onBackPressed();
			break;
		case R.id.tv_cancel:
			optionLayout.startAnimation(hideAnimation);
			optionLayout.setVisibility(View.GONE);
			for (int i = 0; i < images.size(); i++) {
				if (images.get(i).isSelected()) {
					images.get(i).setSelected(!images.get(i).isSelected());
				}
			}
			selectionMode = false;
			if (adapter != null) {
				adapter.setSelectionMode(selectionMode);
				adapter.notifyDataSetInvalidated();
			}
			break;
		case R.id.tv_delete:
			optionLayout.startAnimation(hideAnimation);
			optionLayout.setVisibility(View.GONE);
			// A successful delete removes the entry and steps i back, so the entry that shifted
			// into slot i is not skipped. Example: with [a, b, c] and a, b selected, i=0 removes
			// a, i becomes -1 then 0, and b is checked at slot 0. A file that fails to delete
			// keeps its entry.
			for (int i = 0; i < images.size(); i++) {
				if (images.get(i).isSelected()) {
					File file = new File(images.get(i).getPath());
					// A file that could not be deleted stays in the list.
					if (file.delete()) {
						images.remove(i);
						i--;
					}
					// Asks the media scanner to rescan the whole CurveText folder once per
					// selected item, whether or not its file was deleted. The completion callback
					// does nothing.
					MediaScannerConnection.scanFile(getBaseContext(),
							new String[] { imageDir.toString() }, null,
							new MediaScannerConnection.OnScanCompletedListener() {
								public void onScanCompleted(String path, Uri uri) {

								}

							});
				}
			}
			selectionMode = false;
			if (adapter != null) {
				adapter.setSelectionMode(selectionMode);
				// The list length may have changed, so the adapter is told its data changed rather
				// than just invalidated.
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		optionLayout = (LinearLayout) findViewById(R.id.ll_option_gallery);
		optionLayout.setVisibility(View.GONE);
		menuLayout = (LinearLayout) findViewById(R.id.ll_menu_gallery);
		checkButton = (ImageView) findViewById(R.id.imv_check);
		checkButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.imv_back);
		backButton.setOnClickListener(this);
		hideAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_hide_buttom);
		showAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_show_buttom);
		titleText = (TextView) findViewById(R.id.tv_title_gallery);

		cancelText = (TextView) findViewById(R.id.tv_cancel);
		deleteText = (TextView) findViewById(R.id.tv_delete);
		cancelText.setOnClickListener(this);
		deleteText.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gv_image);

		// imageDir is set only when external storage is mounted. mkdirs returns true only when the
		// folder had to be created, so the log fires just when the folder is first made.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			imageDir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).toString(),
					"/CurveText");
			if (imageDir.mkdirs()) {
				Log.d("ddt", "in: mkdirs finish");
			}
		} else {
			Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
					.show();
		}

		images = new ArrayList<GalleryImage>();
		if (imageDir != null && imageDir.exists() && imageDir.isDirectory()) {
			File[] files = imageDir.listFiles();
			// listFiles can return null, which the loop condition guards. Subfolders are skipped,
			// and only regular files become grid entries.
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isFile()) {
					GalleryImage img = new GalleryImage();
					img.setPath(files[i].getAbsolutePath());
					images.add(img);
				}
			}
			adapter = new GalleryAdapter(this, images, this);
			gridView.setAdapter(adapter);

			gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					// In selection mode a long press forces the item to selected. Outside it, the
					// first set leaves the flag unchanged; then selection mode is switched on and
					// the item is toggled, so an unselected item becomes selected.
					optionLayout.startAnimation(showAnimation);
					optionLayout.setVisibility(View.VISIBLE);
					images.get(position).setSelected(
							selectionMode || images.get(position).isSelected());
					adapter.notifyDataSetInvalidated();

					if (!selectionMode) {
						selectionMode = true;
						adapter.setSelectionMode(selectionMode);
						images.get(position).setSelected(
								!images.get(position).isSelected());
						Log.d("test:", position + " : "
								+ images.get(position).isSelected());
						adapter.notifyDataSetInvalidated();
					}
					return true;
				}

			});

			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					selectedPosition = position;

					if (selectionMode) {
						images.get(selectedPosition).setSelected(
								!images.get(selectedPosition).isSelected());
						Log.d("test:",
								position + " : "
										+ images.get(selectedPosition)
												.isSelected());
						adapter.notifyDataSetInvalidated();
					} else {

						// On Wi-Fi, or with no network at all, the share screen opens directly.
						// Only a non-Wi-Fi connection goes through the interstitial ad.
						if (NetworkUtils.isWifiConnected(GalleryActivity.this)) {
							openShareActivity(images.get(selectedPosition)
									.getPath());
						} else {
							if (NetworkUtils
									.isNetworkAvailable(GalleryActivity.this)) {
								showAdThenShare(images.get(selectedPosition)
										.getPath());
							} else {
								openShareActivity(images.get(selectedPosition)
										.getPath());
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Runs on every start, so the native ad view is set up again each time with muted video and
	 * new listeners. The ad is hidden on Wi-Fi or with no network, and requested only on another
	 * connection.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		adView = (NativeExpressAdView) findViewById(R.id.adView);
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true).build();
		adView.setVideoOptions(videoOptions);

		videoController = adView.getVideoController();
		videoController
				.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
					@Override
					public void onVideoEnd() {
						Log.d("ddt", "Video playback is finished.");
						super.onVideoEnd();
					}
				});

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				if (videoController.hasVideoContent()) {
					Log.d("ddt", "Received an ad that contains a video asset.");
				} else {
					Log.d("ddt",
							"Received an ad that does not contain a video asset.");
				}
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();

		if (NetworkUtils.isWifiConnected(this)) {
			adView.setVisibility(View.GONE);
		} else {
			if (NetworkUtils.isNetworkAvailable(this)) {
				adView.loadAd(adRequest);
			} else {
				adView.setVisibility(View.GONE);
			}
		}
	}

}
