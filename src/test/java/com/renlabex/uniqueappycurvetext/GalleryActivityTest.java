/*
 * Robolectric tests of the gallery screen, reached the way a user reaches it: from the start
 * screen's gallery button. setUp puts two empty files and one subfolder in Pictures/CurveText. The
 * tests then check listing, selecting, deleting, the no-storage case, the path from a tap to
 * ShareActivity under different networks, and thumbnail sampling. network is static so
 * ShareActivityTest can reuse it.
 */
package com.renlabex.uniqueappycurvetext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.renlabex.uniqueappycurvetext.Activity.GalleryActivity;
import com.renlabex.uniqueappycurvetext.Activity.ShareActivity;
import com.renlabex.uniqueappycurvetext.Activity.StartActivity;
import com.renlabex.uniqueappycurvetext.FilterModule.utils.BitmapUtils;
import com.renlabex.uniqueappycurvetext.adapter.GalleryImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/** Jobs 4 and 5: the gallery as the start screen's Gallery button opens it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private GalleryActivity gallery;
    private GridView grid;

    @Before
    public void setUp() throws IOException {
        // Storage must read as mounted for the gallery to list files; one test overrides this.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CurveText");
        // The subfolder is there to prove folders are not listed: the grid expects only the two
        // files.
        new File(folder, "sub").mkdirs();
        new File(folder, "a.jpg").createNewFile();
        new File(folder, "b.jpg").createNewFile();
    }

    /** A connected network of this type, or none for -1. */
    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // type -1 leaves no active network, which NetworkUtils reads as offline.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void open() {
        // A fresh start screen and gallery each time; the test cases call this again after
        // changing the network.
        gallery = Launch.fromStart(R.id.btn_gallery);
        grid = gallery.findViewById(R.id.gv_image);
    }

    private GalleryImage image(int position) {
        return (GalleryImage) grid.getAdapter().getItem(position);
    }

    private int mark(int position) {
        // Runs pending main-thread work first so the marks reflect the latest rebind.
        Launch.idle();
        ImageView mark = grid.getChildAt(position).findViewById(R.id.imv_mark);
        // Gives 0 when the mark is hidden, otherwise the resource id its drawable was made from,
        // so selected, unselected and hidden cells can be told apart.
        return mark.getVisibility() == View.VISIBLE ? shadowOf(mark.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void listsFilesAndDeletesTheSelectedOnes() {
        open();
        assertEquals(2, grid.getAdapter().getCount());
        // A long press enters selection mode and selects the pressed cell: cell 0 shows selected,
        // cell 1 unselected.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals(R.drawable.ic_mark_selected, mark(0));
        assertEquals(R.drawable.ic_mark_unselected, mark(1));
        // Cancel clears every selection and leaves selection mode, so the marks vanish.
        gallery.findViewById(R.id.tv_cancel).performClick();
        assertFalse(image(0).isSelected());
        assertEquals(0, mark(0));

        // A long press on cell 1 selects it, then two taps on cell 0 toggle it on and off again,
        // so only cell 1 is deleted.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        File kept = new File(image(0).getPath());
        File deleted = new File(image(1).getPath());
        gallery.findViewById(R.id.tv_delete).performClick();
        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        // The deleted file leaves the list: 2 entries become 1.
        assertEquals(1, grid.getAdapter().getCount());

        gallery.findViewById(R.id.imv_back).performClick();
        // Back starts a new StartActivity, which matches StartActivity finishing itself when it
        // opens the gallery.
        assertEquals(StartActivity.class.getName(), Launch.nextClass(gallery));
    }

    @Test
    public void saysWhenStorageIsNotMounted() {
        // With storage removed, the gallery shows a toast and never gets an adapter.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        open();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertNull(grid.getAdapter());
    }

    private void assertTapSharesAtOnce() {
        grid.performItemClick(null, 0, 0);
        // The share screen gets the tapped file's URI as a string extra under "image share".
        assertEquals(Uri.fromFile(new File(image(0).getPath())).toString(),
                Launch.next(gallery).getStringExtra("image share"));
    }

    @Test
    public void opensShareAtOnceOnWifiAndOffline() {
        network(ConnectivityManager.TYPE_WIFI);
        open();
        // On Wi-Fi the ad view is hidden and a tap opens the share screen at once; with no network
        // the same happens.
        assertEquals(View.GONE, gallery.findViewById(R.id.adView).getVisibility());
        assertTapSharesAtOnce();
        network(-1);
        open();
        assertTapSharesAtOnce();
    }

    @Test
    public void opensShareAfterTheInterstitialOnMobileData() {
        network(ConnectivityManager.TYPE_MOBILE);
        open();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.adView).getVisibility());
        grid.performItemClick(null, 0, 0);
        // On mobile data nothing starts right away; the share screen opens only after the main
        // looper runs its pending work.
        assertNull(Launch.next(gallery));
        Launch.idle();
        assertEquals(ShareActivity.class.getName(), Launch.nextClass(gallery));
        // The connection drops before the interstitial loads: share opens all the same.
        open();
        grid.performItemClick(null, 0, 0);
        // The connection drops before the pending work runs, yet the share screen still opens.
        network(-1);
        Launch.idle();
        assertEquals(ShareActivity.class.getName(), Launch.nextClass(gallery));
    }

    @Test
    public void samplesAThumbnailByTheRequestedWidth() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // An 800 by 400 image requested at 400 by 100 comes back 400 wide. The width ratio 800/400
        // = 2 sets the sampling; the height ratio 400/100 = 4 would have given 200.
        assertEquals(400, BitmapUtils.decodeSampledBitmap(png.toByteArray(), 400, 100).getWidth());
    }
}
