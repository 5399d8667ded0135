/*
 * Builds the home screen's two-level list from FormulaRepository on the UI thread in onCreate: one
 * query for the categories, then one query per category for its headers. Each name is kept in a
 * single-entry map under the key "name", in two parallel lists. SimpleExpandableListAdapter binds
 * these maps to listTitle and expandedListItem, and the child-click listener reads them back by
 * position to build the next screen's extras. A second button opens fav.
 */
package com.lorvavel.physics.formula;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists every category, each expandable into its headers. Tapping a header opens newfavourite with
 * that header and category.
 */
public class MainActivity extends AppCompatActivity {
    FormulaRepository formulaRepository;
    /**
     * Group i of the adapter reads categoryNames.get(i) and its children read
     * headersByCategory.get(i). Both lists are filled in the same loop, which keeps the indices
     * aligned.
     */
    List<Map<String, String>> categoryNames = new ArrayList<Map<String, String>>();
    List<List<Map<String, String>>> headersByCategory = new ArrayList<List<Map<String, String>>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        formulaRepository = new FormulaRepository(this);
        for (DataPart category : formulaRepository.getAllCategories()) {
            categoryNames.add(Collections.singletonMap("name", category.getMainCategory()));
            List<Map<String, String>> headerNames = new ArrayList<Map<String, String>>();
            // Headers are looked up by the category's name, so each category adds one query.
            for (DataPart header : formulaRepository.getHeadersInCategory(category.getMainCategory())) {
                headerNames.add(Collections.singletonMap("name", header.getHeader()));
            }
            headersByCategory.add(headerNames);
        }
        ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setAdapter(new SimpleExpandableListAdapter(this,
                categoryNames, R.layout.list_group, new String[]{"name"}, new int[]{R.id.listTitle},
                headersByCategory, R.layout.list_item, new String[]{"name"}, new int[]{R.id.expandedListItem}));
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(MainActivity.this, newfavourite.class);
                // The positions index the same lists the adapter shows. For example, group 1,
                // child 1 gives the second header of the second category. The category goes under
                // sub_cat.
                intent.putExtra("strname", headersByCategory.get(groupPosition).get(childPosition).get("name"));
                intent.putExtra("sub_cat", categoryNames.get(groupPosition).get("name"));
                startActivity(intent);
                return true;
            }
        });
        findViewById(R.id.btn_favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, fav.class));
            }
        });
    }
}
