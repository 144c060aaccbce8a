/*
 * Adapts ListasDb rows to a ListView that shows only each list's name. A recycled convertView is
 * reused, and only its text is replaced.
 */
package com.zalribex.farmaefarma;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the name of each list this device belongs to, in rows built from drawer_list_item.
 */
public class ListasListAdapter extends ArrayAdapter<ListasDb> {

    public ListasListAdapter(Context context, List<ListasDb> listas) {
        super(context, 0, listas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast that follows requires drawer_list_item's root view to be a TextView; a
            // layout with any other root throws ClassCastException.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getNome());
        return convertView;
    }
}
