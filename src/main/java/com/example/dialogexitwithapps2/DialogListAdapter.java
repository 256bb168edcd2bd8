package com.example.dialogexitwithapps2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row data lives in three parallel arrays instead of ArrayAdapter's own list, so getCount and
 * getView are overridden. images and desc must be at least as long as names.
 */
public class DialogListAdapter extends ArrayAdapter<String> {

    String[] names;
    String[] desc;
    int[] images;
    Context context;

    public DialogListAdapter(Context context, int[] images, String[] names, String[] descriptions) {

        // No item list is passed to super. The row count comes only from the getCount override.
        super(context, R.layout.file_view);
        this.images = images;
        this.names = names;
        desc = descriptions;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        // Recycled rows keep their old content. The icon and both texts are set below on every
        // call, so nothing stale remains.
        View view = convertView;
        if(view == null) {


            LayoutInflater myLayoutInflater = (LayoutInflater)context.getSystemService((Context.LAYOUT_INFLATER_SERVICE));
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
            view = myLayoutInflater.inflate(R.layout.file_view, parent, false);
        }
        ImageView imageView = view.findViewById(R.id.fd_Icon1);
        imageView.setImageResource(images[position]);


        TextView textView = view.findViewById(R.id.TextView01);
        textView.setText(names[position]);


        TextView textView2 = view.findViewById(R.id.TextView02);
        textView2.setText(desc[position]);
        return view;
    }

    @Override
    public int getCount() {
        return names.length;
    }
}
