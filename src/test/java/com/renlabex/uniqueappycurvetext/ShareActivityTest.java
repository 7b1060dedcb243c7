/*
 * Robolectric tests of the share screen, reached by tapping a real 8 by 8 PNG in the gallery while
 * offline, so the tap opens sharing at once. Every start shows the rate dialog until it is
 * answered with Rate. The tests check each target's intent, the toast when no app handles it, the
 * screen without an image, and the rating flag.
 */
package com.renlabex.uniqueappycurvetext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.renlabex.uniqueappycurvetext.Activity.GalleryActivity;
import com.renlabex.uniqueappycurvetext.Activity.ShareActivity;
import com.renlabex.uniqueappycurvetext.Activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Jobs 6 and 7: the share screen as a tap in the gallery opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    private Intent shareIntent;
    private Uri imageUri;

    @Before
    public void setUp() throws IOException {
        // The gallery lists files only with storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CurveText/a.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real PNG, so the share screen has something to decode into its preview.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imageUri = Uri.fromFile(image);
        // Offline makes the gallery tap start the share screen immediately instead of waiting.
        GalleryActivityTest.network(-1);
        GalleryActivity gallery = Launch.fromStart(R.id.btn_gallery);
        ((GridView) gallery.findViewById(R.id.gv_image)).performItemClick(null, 0, 0);
        // The intent the gallery built for the share screen, reused to start it in every test.
        shareIntent = Launch.next(gallery);
    }

    /** Opens the share screen and answers the rate dialog with this button. */
    private static ShareActivity open(Intent intent, int button) {
        ShareActivity share = Launch.start(intent);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // Each start shows the rate dialog with the title "Rate App" until the user chooses Rate.
        assertEquals("Rate App", shadowOf(rate).getTitle());
        rate.getButton(button).performClick();
        // Runs the work queued by the button before returning.
        Launch.idle();
        return share;
    }

    private static Intent tap(ShareActivity share, int position) {
        ((GridView) share.findViewById(R.id.gv_share)).performItemClick(null, position, position);
        return Launch.next(share);
    }

    private void assertSends(Intent intent, String packageName) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("image/*", intent.getType());
        // The image arrives as the file URI taken from the gallery.
        assertEquals(imageUri, intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(packageName, intent.getPackage());
    }

    @Test
    public void sendsTheImageToEachTarget() {
        ShareActivity share = open(shareIntent, AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(((ImageView) share.findViewById(R.id.imv_image_share)).getDrawable());
        assertSends(tap(share, 0), "com.facebook.katana");
        assertSends(tap(share, 1), "com.twitter.android");
        assertSends(tap(share, 2), "com.instagram.android");
        assertSends(tap(share, 3), "com.pinterest");
        Intent mail = tap(share, 4);
        // Mail is not bound to a package; instead its selector asks for apps that handle mailto:.
        assertSends(mail, null);
        assertEquals(Uri.parse("mailto:"), mail.getSelector().getData());
        Intent other = tap(share, 5);
        assertEquals(Intent.ACTION_CHOOSER, other.getAction());
        // The chooser wraps an unbound send intent with the same image.
        assertSends(other.getParcelableExtra(Intent.EXTRA_INTENT), null);

        // From here, starting an intent that no activity resolves throws, so the toast path is
        // exercised.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap(share, 0));
        assertEquals("No app found to share with", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.imv_back_share).performClick();
        // Back leads to StartActivity.
        assertEquals(StartActivity.class.getName(), Launch.nextClass(share));
    }

    @Test
    public void withoutTheImageNoTargetStartsAnything() {
        // A share screen started without the image extra; none of the six targets starts anything.
        ShareActivity share = open(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class),
                AlertDialog.BUTTON_NEGATIVE);
        for (int position = 0; position < 6; position++) {
            assertNull(tap(share, position));
        }
    }

    @Test
    public void asksForARatingUntilRated() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.renlabex.uniqueappycurvetext", 0);
        open(shareIntent, AlertDialog.BUTTON_NEGATIVE);
        // Later leaves the rating unset.
        assertNull(preferences.getString("key rating", null));

        ShareActivity share = open(shareIntent, AlertDialog.BUTTON_POSITIVE);
        assertNotNull(preferences.getString("key rating", null));
        // Rate stores the flag and opens the store page for this package.
        assertEquals(Uri.parse("market://details?id=com.renlabex.uniqueappycurvetext"), Launch.next(share).getData());

        ShadowAlertDialog.reset();
        Launch.start(shareIntent);
        // Once rated, a new share screen shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
