/*
 * Robolectric test of the start screen's two buttons, run from the manifest's launcher entry: the
 * edit button's picker, its cancelled and accepted results, and the gallery button.
 */
package com.renlabex.uniqueappycurvetext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renlabex.uniqueappycurvetext.Activity.GalleryActivity;
import com.renlabex.uniqueappycurvetext.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1. Also the README's start command: it launches the manifest's launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void buttonsOpenTheGalleryAndThePickedPhotoInTheEditor() {
        // Begins at the manifest's launcher entry.
        Activity start = Launch.launcher();
        start.findViewById(R.id.btn_edit).performClick();
        Intent pick = Launch.next(start);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The edit button asks for any image type through ACTION_PICK.
        assertEquals("image/*", pick.getType());

        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing and the start screen stays.
        assertNull(Launch.next(start));

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent edit = Launch.next(start);
        assertEquals(HomeActivity.class.getName(), edit.getComponent().getClassName());
        // An accepted pick opens HomeActivity with the picked URI as its data.
        assertEquals(photo, edit.getData());

        start.findViewById(R.id.btn_gallery).performClick();
        // The gallery button opens GalleryActivity.
        assertEquals(GalleryActivity.class.getName(), Launch.nextClass(start));
    }
}
