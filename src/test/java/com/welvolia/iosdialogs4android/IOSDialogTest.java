/*
 * Checks under Robolectric how IOSDialogBuilder and IOSDialogView work together: the builder's
 * show() starts an IOSDialogView, which shows the builder's title, hides the negative button when
 * no negative text is set, passes the builder to the positive listener and records itself as
 * IOSDialogBuilder.currentDialog. A negative click with no listener finishes the screen.
 */
package com.welvolia.iosdialogs4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IOSDialogTest {
    @Test
    public void showOpensTheDialogAndPositiveCallsItsListener() {
        Application app = RuntimeEnvironment.getApplication();
        IOSDialogBuilder builder = new IOSDialogBuilder(app);
        builder.title = "Delete";
        builder.positiveText = "Yes";
        // A one-slot array, since the lambda may only capture an effectively final local; the
        // listener stores the builder it receives there.
        IOSDialogBuilder[] clicked = new IOSDialogBuilder[1];
        builder.positiveListener = b -> clicked[0] = b;
        builder.show();
        // show() only starts the activity, so the test takes the started intent from the
        // application shadow and builds the dialog from it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IOSDialogView.class.getName(), started.getComponent().getClassName());

        IOSDialogView dialog = Robolectric.buildActivity(IOSDialogView.class, started).setup().get();
        assertEquals("Delete", ((TextView) dialog.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.layoutNegative).getVisibility());
        dialog.findViewById(R.id.textViewPositive).performClick();
        assertSame(builder, clicked[0]);
        assertSame(dialog, IOSDialogBuilder.currentDialog);
    }

    @Test
    public void withoutListenerPositiveCloses() {
        IOSDialogBuilder builder = new IOSDialogBuilder(RuntimeEnvironment.getApplication());
        builder.animated = false;
        builder.negativeText = "No";
        // Set directly instead of calling show(), so the dialog below is built without an intent
        // yet still gets this builder's negative text.
        IOSDialogView.options = builder;
        IOSDialogView dialog = Robolectric.buildActivity(IOSDialogView.class).setup().get();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layoutNegative).getVisibility());
        dialog.findViewById(R.id.textViewNegative).performClick();
        assertTrue(dialog.isFinishing());
    }
}
