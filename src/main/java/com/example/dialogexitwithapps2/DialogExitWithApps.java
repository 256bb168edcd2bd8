package com.example.dialogexitwithapps2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Builds a dialog listing apps. Tapping a row opens that app's store page, and the positive button
 * closes the app. Rows are indexed by position, so names, descriptions, appPackages and images
 * must share one order.
 */
public class DialogExitWithApps {

    public DialogExitWithApps (final Activity context, String[] names, String[] descriptions, final String[] appPackages, int[] images){


        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // get the layout inflater
        LayoutInflater inflater = context.getLayoutInflater();

            /*
     *
     * true for rebuild, really set parent to root
     *
     * false, attachToRoot is very important to set to FALSE
     * Otherwise, exception will occur saying specified child already
     * has a parent. You must call removeView() on the child's parent first."
     *
     * for layoutparams not being used
     */
        @SuppressLint("InflateParams") View dialog_layout = inflater.inflate(R.layout.dialog_exit, null, false);
        ListView listView = dialog_layout.findViewById(R.id.dialog_listview);

        DialogListAdapter myListAdapter = new DialogListAdapter(context, images, names, descriptions);
        listView.setAdapter(myListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override public void onItemClick(AdapterView<?> adapterView, View arView, int i, long l) {

                String appPackage = appPackages[i];
                try {
                    // The market scheme targets an installed store app. If none can handle it, the
                    // ActivityNotFoundException falls back to the store web page for the same
                    // package.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + appPackage)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
                }
            }
        });

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialog_layout)

                .setTitle(R.string.exit_title)

                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Close all activities  and exit

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // finishAffinity needs API 16 and finishes every activity in this
                            // task. Below that, only the calling activity is finished.
                            context.finishAffinity();
                        } else {
                            context.finish();
                        }
                    }
                })

                .setNegativeButton(R.string.cancel, null);
        // Built once here, so each showExitDialog call shows this same dialog instance again.
        alertDialog = builder.create();

    }

    public void showExitDialog(){

        alertDialog.show();
    }

    public AlertDialog alertDialog;

}
