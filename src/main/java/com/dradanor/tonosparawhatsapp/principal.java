/*
 * Shows the principal layout, and onClicktonos, bound from that layout's tonos view, starts the
 * electro screen.
 */
package com.dradanor.tonosparawhatsapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/** The home screen that electro's "Inicio" button returns to. */
public class principal extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.principal);
    }

    /**
     * Takes a View only so the layout can bind it as a click handler; the view itself is unused.
     */
    public void onClicktonos(View v) {
        startActivity(new Intent(this, electro.class));
    }
}
