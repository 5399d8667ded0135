/*
 * Drives newfavourite, Imageviewdetail and favdetail under Robolectric: loading their content,
 * toggling favourites, pinch zoom and toolbar menu intents. Each test starts with AsyncTasks held.
 * open() builds a screen from string extras and then runs the held tasks, so the loaded entry is
 * showing before assertions. FavouritesTest reuses open and text. fav reads a row's stored flag
 * through a new FormulaRepository, so the value comes from the database and not from screen state.
 */
package com.lorvavel.physics.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FormulaScreensTest {

    @Before
    public void holdBackground() {
        Background.hold();
    }

    /**
     * Extras come as name/value pairs, so ("id", "201") puts id=201. An odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() runs create through resume, and the screen's tasks queue up during it.
        // Background.finish() runs them afterwards.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Background.finish();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static String fav(String dataId) {
        // get(0) throws when no row has that dataid.
        return new FormulaRepository(RuntimeEnvironment.getApplication()).getPartsByDataId(dataId).get(0).getFav();
    }

    @Test
    public void topicShowsItsFirstEntryAndTogglesItsFavourites() {
        newfavourite topic = open(newfavourite.class, "strname", "Laws of Motion", "sub_cat", "Mechanics");
        assertEquals("Mechanics", text(topic, R.id.txt_title));
        assertEquals("Laws of Motion", text(topic, R.id.txt_main_title));
        // A topic opens on its header's first entry, 101, which has no image, so img_zoom stays
        // hidden.
        assertTrue(text(topic, R.id.txt_subtitle).startsWith("F = m a"));
        assertEquals(View.INVISIBLE, shown(topic, R.id.img_zoom));
        assertEquals(View.VISIBLE, shown(topic, R.id.btn_fav));
        assertEquals(View.INVISIBLE, shown(topic, R.id.btn_unfav));

        topic.findViewById(R.id.btn_fav).performClick();
        // The topic's button marks every entry of its header, 101 and 102, and leaves 103 from
        // Kinematics alone.
        assertEquals("1", fav("101"));
        assertEquals("1", fav("102"));
        assertEquals("0", fav("103"));
        // This time the stored fav is read at once, as soon as the screen starts its task.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // open still calls Background.finish(), which finds nothing queued now that tasks run at
        // once.
        newfavourite reopened = open(newfavourite.class, "strname", "Laws of Motion", "sub_cat", "Mechanics");
        assertEquals(View.VISIBLE, shown(reopened, R.id.btn_unfav));
        assertEquals(View.INVISIBLE, shown(reopened, R.id.btn_fav));

        reopened.findViewById(R.id.btn_unfav).performClick();
        assertEquals("0", fav("101"));
        assertEquals("0", fav("102"));
        // Unfavouriting clears both entries and swaps the buttons back.
        assertEquals(View.VISIBLE, shown(reopened, R.id.btn_fav));
    }

    @Test
    public void entryByIdShowsItsImageOnlyWhenItHasOne() {
        // 201 has an image file, so the image view shows and holds a drawable.
        Imageviewdetail withImage = open(Imageviewdetail.class, "strname", "Ohm Law", "sub_cat", "Electricity", "id", "201");
        assertTrue(text(withImage, R.id.txt_subtitle).startsWith("V = I R"));
        assertEquals(View.VISIBLE, shown(withImage, R.id.img_zoom));
        assertNotNull(((ImageView) withImage.findViewById(R.id.img_zoom)).getDrawable());

        // Only the id is given. Without strname or sub_cat the screen still loads the entry.
        Imageviewdetail textOnly = open(Imageviewdetail.class, "id", "101");
        assertTrue(text(textOnly, R.id.txt_subtitle).startsWith("F = m a"));
        assertEquals(View.INVISIBLE, shown(textOnly, R.id.img_zoom));
    }

    @Test
    public void entryByIdWritesItsOwnFavourite() {
        Imageviewdetail entry = open(Imageviewdetail.class, "id", "201");
        assertEquals(View.VISIBLE, shown(entry, R.id.btn_fav));
        entry.findViewById(R.id.btn_fav).performClick();
        assertEquals("1", fav("201"));
        // The entry screen marks only its own dataid; 202, under the same header, stays 0.
        assertEquals("0", fav("202"));
        // A fresh screen reads the stored flag and so shows the unfavourite button.
        assertEquals(View.VISIBLE, shown(open(Imageviewdetail.class, "id", "201"), R.id.btn_unfav));
        entry.findViewById(R.id.btn_unfav).performClick();
        assertEquals("0", fav("201"));
    }

    static MotionEvent fingers(int action, float left, float right) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[0].x = left;
        coords[1].x = right;
        coords[0].y = 300;
        // The right finger is raised by 3/4 of the x gap, which makes the finger distance 5/4 of
        // that gap. For example, 50 and 450 are 400 apart across and 300 up, so 500 apart. 0 and
        // 800 are 1000 apart.
        coords[1].y = 300 + (right - left) * 3 / 4;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsEachEntryAndOnlyTheTopicResetsOnLettingGo() {
        Activity[] screens = {
                open(newfavourite.class, "strname", "Kinematics", "sub_cat", "Mechanics"),
                open(newfavourite.class, "strname", "Laws of Motion", "sub_cat", "Mechanics"),
                open(Imageviewdetail.class, "id", "201"),
                open(favdetail.class, "id", "201")};
        // Each newfavourite zooms its own layout and resets when the fingers lift; the other two end
        // at the final span over the span at the start, 1000 / 500.
        float[] afterLift = {1f, 1f, 2f, 2f};
        for (int i = 0; i < screens.length; i++) {
            ZoomableRelativeLayout layout = screens[i].findViewById(R.id.relativelayout);
            // The first finger goes down alone at (100, 300) before the second one joins, as in a
            // real pinch.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
            // The pointer index 1, shifted into the action, marks the second finger going down.
            layout.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 400));
            layout.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 50, 450));
            layout.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, 800));
            // The 2x comes from the span growing from 500 to 1000 between the two moves.
            assertEquals(2f, layout.getScaleX(), 0.01f);
            assertEquals(2f, layout.getScaleY(), 0.01f);
            // 250 is the midpoint of 50 and 450, the fingers at the first move. At the last move
            // the midpoint would be 400.
            assertEquals(250f, layout.getPivotX(), 0.01f);
            // Lifting pointer 1 ends the gesture. The expected scales after this come from
            // afterLift.
            layout.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 800));
            assertEquals(afterLift[i], layout.getScaleX(), 0.01f);
        }
    }

    /**
     * Runs a toolbar item as a tap would and returns the intent it started. The assert fails when
     * no item has that id. getNextStartedActivity consumes the intent, so successive picks each
     * see their own.
     */
    static Intent pick(Activity screen, int item) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(item, 0));
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Registers an app whose activity accepts the action, and the scheme when one is given. With
     * checkActivities(true), starting a matching intent then succeeds instead of throwing
     * ActivityNotFoundException.
     */
    static void answer(String name, String action, String scheme) {
        ComponentName app = new ComponentName("com.example." + name, name);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void menuOfEachFormulaScreenStartsItsIntents() throws Exception {
        answer("Chooser", Intent.ACTION_CHOOSER, null);
        answer("Browser", Intent.ACTION_VIEW, "https");
        answer("Mail", Intent.ACTION_SENDTO, "mailto");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String store = "details?id=com.lorvavel.physics.formula";
        Activity[] screens = {
                open(newfavourite.class, "strname", "Kinematics", "sub_cat", "Mechanics"),
                open(Imageviewdetail.class, "id", "103"),
                open(favdetail.class, "id", "103")};
        for (Activity screen : screens) {
            // Share wraps an ACTION_SEND in a chooser. Its text is the SHARE_APP_LINK string
            // followed by the package name.
            Intent share = pick(screen, R.id.nav_gallery);
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(screen.getString(R.string.SHARE_APP_LINK) + "com.lorvavel.physics.formula",
                    sent.getStringExtra(Intent.EXTRA_TEXT));
            // No app answers market: yet, so both rating and more-apps fall back to the https
            // store page.
            assertEquals("https://play.google.com/store/apps/" + store, pick(screen, R.id.nav_slideshow).getDataString());
            assertEquals("https://play.google.com/store/apps/" + store, pick(screen, R.id.nav_manage).getDataString());
            Intent mail = pick(screen, R.id.nav_send);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto", mail.getData().getScheme());
        }
        answer("Store", Intent.ACTION_VIEW, "market");
        for (Activity screen : screens) {
            assertEquals("market://" + store, pick(screen, R.id.nav_slideshow).getDataString());
            assertEquals("market://" + store, pick(screen, R.id.nav_manage).getDataString());
            assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        }
        // newfavourite goes Up to its parent in the manifest; the other two finish themselves.
        assertEquals(MainActivity.class.getName(),
                ((newfavourite) screens[0]).getSupportParentActivityIntent().getComponent().getClassName());
        assertTrue(screens[1].isFinishing());
        assertTrue(screens[2].isFinishing());
    }
}
