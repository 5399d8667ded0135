/*
 * Covers the launch path: splash_privacy's consent gate, Splash's timed hand-off, and
 * MainActivity's list and buttons. FavouritesTest also uses next.
 */
package com.lorvavel.physics.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Takes the most recently started intent and fails unless it targets the expected class. The
     * intent is consumed, so two calls see two successive starts. If nothing was started, the
     * intent is null and the check throws NullPointerException.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void privacyGateNeedsTheTickOnce() {
        splash_privacy gate = Robolectric.buildActivity(splash_privacy.class).setup().get();
        // Without the tick, Go only shows a toast: nothing starts and the gate stays open.
        gate.findViewById(R.id.btn_go).performClick();
        assertEquals("please accept the privacy policy", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());

        // The link text opens the privacy string as a VIEW intent.
        gate.findViewById(R.id.txt_url).performClick();
        Intent browser = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(gate.getString(R.string.privacy), browser.getDataString());

        ((CheckBox) gate.findViewById(R.id.checkbox)).setChecked(true);
        gate.findViewById(R.id.btn_go).performClick();
        // Accepting stores user_id = "done" in the "dream" preferences, then moves on to Splash
        // and finishes the gate.
        assertEquals("done", gate.getSharedPreferences("dream", Context.MODE_PRIVATE).getString("user_id", null));
        next(gate, Splash.class);
        assertTrue(gate.isFinishing());

        // A second gate finds the stored flag and goes straight to Splash without any click.
        splash_privacy again = Robolectric.buildActivity(splash_privacy.class).setup().get();
        next(again, Splash.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashOpensMainAfterItsPause() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing has started before the 2000 ms post has run.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the looper clock two seconds runs the delayed Runnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainListsCategoriesAndOpensATopic() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = main.findViewById(R.id.expandableListView);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Group 1 is Mechanics, which has Kinematics and Laws of Motion.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Rows: Electricity, Mechanics, Kinematics, Laws of Motion.
        list.performItemClick(list.getChildAt(3), 3, 0);
        Intent topic = next(main, newfavourite.class);
        assertEquals("Laws of Motion", topic.getStringExtra("strname"));
        assertEquals("Mechanics", topic.getStringExtra("sub_cat"));

        main.findViewById(R.id.btn_favourites).performClick();
        next(main, fav.class);
    }
}
