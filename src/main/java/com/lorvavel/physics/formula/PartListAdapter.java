/*
 * Supplies rows of DataPart entries to a list view: each row shows the entry's subheader, a
 * 1-based position number and a favourite icon that is visible only when the fav value is "1".
 */
package com.lorvavel.physics.formula;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class PartListAdapter extends BaseAdapter {
    private List<DataPart> parts;
    Context context;
    private LayoutInflater inflater = null;

    public PartListAdapter(Context context, List<DataPart> parts) {
        this.context = context;
        this.parts = parts;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {

        return parts.size();
    }

    /**
     * Returns the position itself, not the DataPart, so callers that need the entry must index the
     * list they passed in.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list supplies one and inflates the layout only otherwise.
        // The text, number, icon and icon visibility are all set again below, so nothing from the
        // row's previous position remains.
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.cell_sub_list, null);
        }


        TextView subheaderText = (TextView) vi.findViewById(R.id.txt_listcatname);

        TextView rowNumber = (TextView) vi.findViewById(R.id.txt_id);
        LinearLayout ll_number = (LinearLayout) vi.findViewById(R.id.ll_number);

        subheaderText.setText(parts.get(position).getSubheader());
        // Position 0 is labelled 1, so the numbers follow display order, not database ids.
        rowNumber.setText("" + (position + 1));
        ImageView fav = (ImageView) vi.findViewById(R.id.img_fav);
        fav.setImageResource(R.drawable.ic_favorite_black1_24dp);
        if (parts.get(position).getFav().equals("1")) {
            fav.setVisibility( View.VISIBLE);
        } else{
            fav.setVisibility(View.GONE);
        }

        return vi;
    }
}
