/*
 * Walks the launch path end to end: the launcher intent must target principal, its tonos view must
 * start electro, and electro's list must show all titles in order. Each activity is built from the
 * intent the step before produced, so a failure early on stops the later checks.
 */
package com.dradanor.tonosparawhatsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsPrincipalWhoseButtonOpensElectroWithItsSounds() {
        Context context = RuntimeEnvironment.getApplication();
        // Android resolves this from the manifest's MAIN/LAUNCHER activity, so the next check
        // fails if principal is not that entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(principal.class.getName(), launch.getComponent().getClassName());
        principal home = Robolectric.buildActivity(principal.class, launch).setup().get();

        home.findViewById(R.id.tonos).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(electro.class.getName(), next.getComponent().getClassName());
        electro sounds = Robolectric.buildActivity(electro.class, next).setup().get();

        ListView list = (ListView) sounds.findViewById(R.id.list3);
        ListAdapter rows = list.getAdapter();
        // The list must hold 29 rows, each inflated fresh with a null convertView, whose titulo
        // text equals title[i]. The first and last titles are pinned below, trailing space
        // included.
        assertEquals(29, rows.getCount());
        for (int i = 0; i < 29; i++) {
            TextView row = (TextView) rows.getView(i, null, list).findViewById(R.id.titulo);
            assertEquals(sounds.title[i], row.getText().toString());
        }
        assertEquals("Te llama la amante ", sounds.title[0]);
        assertEquals("1,2,3 contesta", sounds.title[28]);
    }
}
