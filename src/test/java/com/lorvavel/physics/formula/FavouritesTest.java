/*
 * Checks the favourites path from fav through favsub to favdetail. Before each test,
 * newfavourite's button marks every entry of Mechanics / Laws of Motion, so the two rows 101
 * Second law and 102 Momentum start marked.
 */
package com.lorvavel.physics.formula;

import static com.lorvavel.physics.formula.FormulaScreensTest.open;
import static com.lorvavel.physics.formula.FormulaScreensTest.text;
import static com.lorvavel.physics.formula.LaunchTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void favouriteATopic() {
        Background.hold();
        open(newfavourite.class, "strname", "Laws of Motion", "sub_cat", "Mechanics").findViewById(R.id.btn_fav).performClick();
    }

    @Test
    public void favShowsFavouriteCategoriesAndOpensAHeader() {
        fav favourites = open(fav.class);
        ExpandableListView list = favourites.findViewById(R.id.expandableListView);
        // One group, because only Mechanics holds favourites.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        // Idling lets the list lay out the rows that the expand added, so that getChildAt can find
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mechanics", ((TextView) list.getChildAt(0).findViewById(R.id.listTitle)).getText());
        // Row 0 is the Mechanics group and row 1 is its only favourite header, Laws of Motion.
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent header = next(favourites, favsub.class);
        assertEquals("Laws of Motion", header.getStringExtra("strname"));
        assertEquals("Mechanics", header.getStringExtra("sub_cat"));
    }

    /**
     * Flattens one row into "number name heart". The assertions expect txt_id to hold the 1-based
     * row number, not the dataid.
     */
    static String row(ListView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.txt_id)).getText() + " "
                + ((TextView) row.findViewById(R.id.txt_listcatname)).getText() + " "
                + (row.findViewById(R.id.img_fav).getVisibility() == View.VISIBLE ? "heart" : "");
    }

    @Test
    public void favsubListsFavouritesAndDropsOneUnfavouritedInFavdetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), favsub.class)
                .putExtra("strname", "Laws of Motion").putExtra("sub_cat", "Mechanics");
        ActivityController<favsub> controller = Robolectric.buildActivity(favsub.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = controller.get().findViewById(R.id.sublistview);
        assertEquals(2, list.getChildCount());
        assertEquals("1 Second law heart", row(list, 0));
        assertEquals("2 Momentum heart", row(list, 1));

        // Clicks position 1, Momentum. In the intent it starts, sub_cat carries the header rather
        // than the category, and id carries the entry's dataid.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent entry = next(controller.get(), favdetail.class);
        assertEquals("Momentum", entry.getStringExtra("strname"));
        assertEquals("Laws of Motion", entry.getStringExtra("sub_cat"));
        assertEquals("102", entry.getStringExtra("id"));

        // Pausing favsub here and resuming it after the unfavourite runs the same lifecycle as
        // returning from favdetail. The list must reflect the change once the resume and the idle
        // have run.
        controller.pause();
        favdetail detail = open(favdetail.class, "strname", "Momentum", "sub_cat", "Laws of Motion", "id", "102");
        assertEquals("Laws of Motion", text(detail, R.id.txt_title));
        assertEquals("Momentum", text(detail, R.id.txt_main_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_unfav).getVisibility());
        detail.findViewById(R.id.btn_unfav).performClick();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Only 102 was unmarked, so Second law stays and keeps number 1.
        assertEquals(1, list.getChildCount());
        assertEquals("1 Second law heart", row(list, 0));
    }
}
