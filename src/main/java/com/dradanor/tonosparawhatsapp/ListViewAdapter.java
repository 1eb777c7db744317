/*
 * Supplies a ListView with one row per string in titulos, so the title array alone sets the row
 * count, and each row's position also serves as its id. getView fills the title on every row, and
 * shows the row's image only where imagenes holds one for that position.
 */
package com.dradanor.tonosparawhatsapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** One row per title; a row shows its image only where the images array holds one for it. */
public class ListViewAdapter extends BaseAdapter {

    Context context;
    String[] titulos;
    int[] imagenes;

    public ListViewAdapter(Context context, String[] titulos, int[] imagenes) {
        this.context = context;
        this.titulos = titulos;
        this.imagenes = imagenes;
    }

    @Override
    public int getCount() {
        return titulos.length;
    }

    @Override
    public Object getItem(int position) {
        return titulos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row offered back by the ListView is reused as it is, still showing what it held
        // before, so every field set below must be set on both paths.
        View itemView = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
        ((TextView) itemView.findViewById(R.id.titulo)).setText(titulos[position]);
        ImageView imgImg = (ImageView) itemView.findViewById(R.id.imagen);
        // imagenes may be shorter than titulos: with 5 titles and 2 images, rows 2 to 4 hide the
        // ImageView. Setting VISIBLE in the other branch matters because a reused row may have
        // been hidden earlier.
        if (position < imagenes.length) {
            imgImg.setImageResource(imagenes[position]);
            imgImg.setVisibility(View.VISIBLE);
        } else {
            imgImg.setVisibility(View.GONE);
        }
        return itemView;
    }
}
