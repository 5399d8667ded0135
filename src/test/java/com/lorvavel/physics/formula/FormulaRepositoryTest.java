/*
 * Runs FormulaRepository's queries against the database that DatabaseHelper builds from
 * dataparts.sql. The assertions fix that data: five rows; the categories Electricity and
 * Mechanics; Mechanics with the headers Kinematics and Laws of Motion; 101 Second law and 102
 * Momentum under Laws of Motion; 103 Velocity under Kinematics; and 201 Voltage under Electricity
 * / Ohm Law. Every row starts with fav 0.
 */
package com.lorvavel.physics.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormulaRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Joins category, header and subheader, so that one string compares a whole row, for example
     * "Mechanics/Laws of Motion/Momentum".
     */
    static List<String> names(List<DataPart> parts) {
        List<String> names = new ArrayList<String>();
        for (DataPart part : parts) {
            names.add(part.getMainCategory() + "/" + part.getHeader() + "/" + part.getSubheader());
        }
        return names;
    }

    @Test
    public void categoriesAndHeadersComeOncePerGroup() {
        FormulaRepository repository = new FormulaRepository(context);
        // There are five rows but only two results, because one DataPart comes back per distinct
        // category. MainActivity shows its groups in this order.
        assertEquals(2, repository.getAllCategories().size());
        assertEquals("Electricity", repository.getAllCategories().get(0).getMainCategory());
        List<DataPart> headers = repository.getHeadersInCategory("Mechanics");
        assertEquals(2, headers.size());
        assertEquals("Kinematics", headers.get(0).getHeader());
        assertEquals("Laws of Motion", headers.get(1).getHeader());
    }

    @Test
    public void partsOfAHeaderBindCategoryBeforeHeader() {
        FormulaRepository repository = new FormulaRepository(context);
        // The header comes first and the category second. Swapping them, as the next line does,
        // matches nothing and gives an empty list.
        assertEquals(List.of("Mechanics/Laws of Motion/Second law", "Mechanics/Laws of Motion/Momentum"),
                names(repository.getPartsByHeaderInCategory("Laws of Motion", "Mechanics")));
        assertTrue(repository.getPartsByHeaderInCategory("Mechanics", "Laws of Motion").isEmpty());
    }

    @Test
    public void favouritesShowOnlyRowsWithFavOne() {
        FormulaRepository repository = new FormulaRepository(context);
        assertTrue(repository.getFavoriteCategories().isEmpty());
        assertTrue(repository.getFavoriteHeaders("Mechanics").isEmpty());
        assertTrue(repository.getFavoritePartsInCategory("Kinematics", "Mechanics").isEmpty());

        // Writes straight through the repository's database field, so only row 103 is marked and
        // no screen code is involved.
        repository.database.execSQL("UPDATE dataparts SET fav = 1 WHERE dataid = ?", new Object[]{103});
        assertEquals(List.of("Mechanics/Kinematics/Velocity"), names(repository.getFavoriteCategories()));
        assertEquals(List.of("Mechanics/Kinematics/Velocity"), names(repository.getFavoriteHeaders("Mechanics")));
        assertEquals(List.of("Mechanics/Kinematics/Velocity"),
                names(repository.getFavoritePartsInCategory("Kinematics", "Mechanics")));
        // fav comes back as the string "1", so callers compare strings rather than numbers.
        assertEquals("1", repository.getFavoritePartsInCategory("Kinematics", "Mechanics").get(0).getFav());
        // The category filter applies as well as fav, so the marked Kinematics row does not appear
        // under Electricity.
        assertTrue(repository.getFavoriteHeaders("Electricity").isEmpty());
    }

    @Test
    public void partByDataIdIsThatEntry() {
        List<DataPart> parts = new FormulaRepository(context).getPartsByDataId("201");
        assertEquals(List.of("Electricity/Ohm Law/Voltage"), names(parts));
        assertEquals("1", parts.get(0).getRefId());
        assertEquals("ohms_law.png", parts.get(0).getImageFile());
        assertTrue(parts.get(0).getContent().contains("V = I R"));
    }

    @Test
    public void aNameThatMatchesNothingGivesAnEmptyList() {
        FormulaRepository repository = new FormulaRepository(context);
        // An id or name that matches nothing gives an empty list, not null. The same holds for a
        // null category.
        assertTrue(repository.getPartsByDataId("999").isEmpty());
        assertTrue(repository.getHeadersInCategory("Optics").isEmpty());
        assertTrue(repository.getPartsByHeaderInCategory("Optics", null).isEmpty());
    }

    @Test
    public void helpersCreatingAtOnceMakeTheDataOnce() throws Exception {
        List<Thread> threads = new ArrayList<Thread>();
        final List<Throwable> failures = new ArrayList<Throwable>();
        for (int i = 0; i < 4; i++) {
            threads.add(new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new DatabaseHelper(context).createDatabase();
                    } catch (Throwable e) {
                        // Several threads can add at once, so adds to the shared ArrayList are
                        // synchronized.
                        synchronized (failures) {
                            failures.add(e);
                        }
                    }
                }
            }));
        }
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        // Comparing against an empty list prints any exception that was caught, instead of only a
        // count.
        assertEquals(List.of(), failures);
        assertEquals(5, DatabaseUtils.queryNumEntries(new FormulaRepository(context).database, "dataparts"));
    }
}
