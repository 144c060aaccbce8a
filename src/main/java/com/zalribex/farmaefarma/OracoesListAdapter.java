/*
 * Turns each Mensagem in the given list into a pregacoes_list row that shows its title, date and
 * text. Each newly inflated row keeps a ViewHolder in its tag, so recycled rows skip the
 * findViewById lookups and only get new text.
 */
package com.zalribex.farmaefarma;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class OracoesListAdapter extends ArrayAdapter<Mensagem>{

    public OracoesListAdapter(Context context, List<Mensagem> Mensagens) {
        // Resource id 0 is never used for inflation, because getView builds every row itself.
        super(context, 0, Mensagens);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // getItem reads from the list passed to the constructor, so the row reflects whatever that
        // list holds at this position.
        final Mensagem mensagem = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.pregacoes_list, null);
            holder = new ViewHolder();
            holder.imgPlayPreg = (ImageView) convertView.findViewById(R.id.imgPlayPreg);
            holder.txtNomePreg = (TextView) convertView.findViewById(R.id.txtNomePreg);
            holder.txtDataPreg = (TextView) convertView.findViewById(R.id.txtDataPreg);
            holder.textViewTxtPreg = (TextView) convertView.findViewById(R.id.textViewTxtPreg);

            convertView.setTag(holder);
        }else {
            // Recycled views carry a holder because each view inflated above gets its tag set
            // before it is returned.
            holder = (ViewHolder) convertView.getTag();
        }

        // Populate the data into the template view using the data object
        holder.txtNomePreg.setText(mensagem.getTitulo());
        holder.txtDataPreg.setText(mensagem.getData());
        holder.textViewTxtPreg.setText(mensagem.getTexto());

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Caches the four child views of one row, so each is looked up once per inflated view.
     */
    static class ViewHolder {
        ImageView imgPlayPreg;
        TextView txtNomePreg;
        TextView txtDataPreg;
        TextView textViewTxtPreg;
    }

}
