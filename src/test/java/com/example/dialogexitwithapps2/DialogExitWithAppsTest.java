/*
 * Checks DialogExitWithApps as a user sees it, with a live MainActivity as its host. The four
 * parallel arrays of names, descriptions, package names and icon resources must each yield one row
 * with matching entries. A row click must open that package's store page, falling back to the web
 * page when no store app resolves. The positive button must finish the host activity.
 */
package com.example.dialogexitwithapps2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import zennetro.commandlistforgooglenow.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogExitWithAppsTest {

    @Test
    public void listsAppsOpensStorePagesAndExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] packages = {"org.example.notes", "org.example.maps"};
        int[] icons = {android.R.drawable.sym_def_app_icon, android.R.drawable.ic_dialog_map};
        DialogExitWithApps exitDialog = new DialogExitWithApps(activity,
                new String[]{"Notes", "Maps"}, new String[]{"Write things down", "Find your way"}, packages, icons);
        exitDialog.showExitDialog();
        // Idling runs the work that show posts, so the dialog's list exists before it is looked
        // up.
        ShadowLooper.idleMainLooper();

        ListView listView = exitDialog.alertDialog.findViewById(R.id.dialog_listview);
        assertEquals(2, listView.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so index 1 proves the second
        // entry of every array lands in the same row.
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("Maps", ((TextView) row.findViewById(R.id.TextView01)).getText().toString());
        assertEquals("Find your way", ((TextView) row.findViewById(R.id.TextView02)).getText().toString());
        // Drawables are compared by the resource id they were created from, since two inflations
        // of one icon are not equal objects.
        assertEquals(icons[1], shadowOf(((ImageView) row.findViewById(R.id.fd_Icon1)).getDrawable()).getCreatedFromResId());

        listView.performItemClick(row, 1, 1);
        // By default Robolectric records a started intent without resolving it, so the market
        // intent counts as started although no store app exists.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=org.example.maps"), market.getData());

        // With no store app, only a browser handles the store's web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.example.notes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // From here startActivity fails for intents nothing resolves, so row 0's market intent
        // fails and only the web intent registered above can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Idling after the click lets the dismissal and the finish call it triggers run before
        // isFinishing is read.
        exitDialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
