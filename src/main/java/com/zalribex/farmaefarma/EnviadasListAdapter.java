/*
 * Adapts a list of EnviadasDb rows to a ListView. Each row view is inflated once and reused when
 * the list hands back a convertView, and its three TextViews are then refilled from the item at
 * that position.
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
 * Shows the sent messages (name, send date, text) in rows built from the pregacoes_list layout.
 */
public class EnviadasListAdapter extends ArrayAdapter<EnviadasDb> {

    public EnviadasListAdapter(Context context, List<EnviadasDb> enviadas) {
        // Resource id 0 is passed because getView below inflates its own layout instead of using
        // ArrayAdapter's resource.
        super(context, 0, enviadas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnviadasDb enviada = getItem(position);
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; passing parent still
            // applies the layout's own layout params.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.pregacoes_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtNomePreg)).setText(enviada.getNome());
        ((TextView) convertView.findViewById(R.id.txtDataPreg)).setText(enviada.getDataenvio());
        ((TextView) convertView.findViewById(R.id.textViewTxtPreg)).setText(enviada.getTexto());
        return convertView;
    }
}
