/*
 * Robolectric tests of the filter editor, opened as a user would: from the start screen's edit
 * button with a picked photo URI. AsyncTasks run inline, and the filter row is laid out by hand so
 * its children exist. The tests check the preview, the four thumbnails, storage permission and the
 * cache file, and that tapped filters stack while only the last one shows as selected.
 */
package com.renlabex.uniqueappycurvetext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlabex.uniqueappycurvetext.Activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;

/** Jobs 2 and 3: the filter editor as the start screen opens it with a picked photo. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private File cached;
    private HomeActivity home;
    private RecyclerView filters;

    @Before
    public void setUp() throws IOException {
        // Runs every AsyncTask on the calling thread, so loads finish before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A file placed in the Cache folder; the tests check whether opening the editor removes
        // it.
        cached = new File(Environment.getExternalStorageDirectory(), "Cache/old.jpg");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
    }

    private void open() {
        Activity start = Launch.launcher();
        start.findViewById(R.id.btn_edit).performClick();
        // Feeds the picker result back to the start screen, which then starts HomeActivity with
        // this URI.
        shadowOf(start).receiveResult(Launch.next(start), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        home = Launch.start(Launch.next(start));
        filters = home.findViewById(R.id.rv_filters);
        // Measure and layout at 2000 by 200 so the RecyclerView creates children for every filter.
        filters.measure(0, 0);
        filters.layout(0, 0, 2000, 200);
    }

    private <T extends View> T item(int position, int id) {
        return filters.getChildAt(position).findViewById(id);
    }

    private int previewPixel() {
        ImageView preview = home.findViewById(R.id.imv_preview);
        // Alpha is masked away, so only the RGB of the top-left pixel is compared.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) & 0xffffff;
    }

    @Test
    public void showsThePhotoAndOneThumbnailPerFilterAndEmptiesTheCache() {
        // With storage granted the cache is emptied; without it (next test) a permission request
        // is made and the file stays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        open();
        // The picked photo decodes to a black top-left pixel, the base every filter result below
        // starts from.
        assertEquals(0, previewPixel());
        String[] names = new String[filters.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = this.<TextView>item(i, R.id.tv_title).getText().toString();
            assertNotNull(this.<ImageView>item(i, R.id.imgv_background).getDrawable());
        }
        // One cell per entry in filters.json, in file order, each with a thumbnail drawable.
        assertArrayEquals(new String[]{"Warm", "Cool", "Fade", "Vintage"}, names);
        assertFalse(cached.exists());
    }

    @Test
    public void asksForStorageAndKeepsTheCacheWithoutAccess() {
        open();
        // Without the grant, the editor asks for exactly the write-storage permission.
        assertArrayEquals(new String[]{STORAGE}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertTrue(cached.exists());
    }

    @Test
    public void tappedFiltersAreSelectedAloneAndStackInTheOrderChosen() {
        open();
        this.<View>item(0, R.id.imgv_background).performClick();
        Launch.idle();
        // Warm on the blank photo: red 0 -> 40, green 0 -> 10, blue stays 0.
        assertEquals(0x280a00, previewPixel());

        this.<View>item(2, R.id.imgv_background).performClick();
        Launch.idle();
        // Laid out again so the cells rebound by notifyDataSetChanged show the new selection.
        filters.layout(0, 0, 2000, 200);
        // Fade over warm: 0..128 maps onto 60..128, so 40 -> 81, 10 -> 65, 0 -> 60.
        assertEquals(0x51413c, previewPixel());
        for (int i = 0; i < filters.getChildCount(); i++) {
            // Only the last tapped filter (index 2) is activated and has the active title color,
            // although warm still applies underneath.
            assertEquals(i == 2, this.<View>item(i, R.id.imgv_background).isActivated());
            assertEquals(home.getColor(i == 2 ? R.color.text_color_active : R.color.text_color_deactive),
                    this.<TextView>item(i, R.id.tv_title).getCurrentTextColor());
        }
    }
}
