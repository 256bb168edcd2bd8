/*
 * Shows a list of strings as cards in a RecyclerView, coloring each bracketed section of a row
 * blue as the row is bound. The list starts as the one passed to the constructor and is swapped
 * for a fresh copy by setFilter, which then redraws every row, so the caller's original list is
 * never altered by filtering.
 */
package zennetro.commandlistforgooglenow;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String > data;

    RecyclerAdapter(Context mContext,
                            List<String > data) {
        this.mContext = mContext;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item,parent,false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpannableString text = new SpannableString(data.get(position));

        int start = 0;
        if (data.get(position).contains("[") ) {
            start = data.get(position).indexOf("[");

            // color every [...] section blue
            while (start >= 0) {
                ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.BLUE);

                // The span runs from the '[' to one past the next ']'; for "set [time]" start is 4
                // and ']' is at 9, so characters 4 to 9 are colored.
                text.setSpan(fcsBlue, start, data.get(position).indexOf("]", start+1  ) +  1  , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Searching from start+1 moves on to the next '[', and the -1 returned when none
                // is left ends the loop.
                start = data.get(position).indexOf("[", start+1);
            }
        }

        ((MyViewHolder) holder).title.setText(text);


        }


    @Override
    public int getItemCount() {
        return data.size()  ;  }


    /* FILTERING */

    void setFilter(List<String > filteredList){
        // A new list is built so that the list given to the constructor, which the fragment keeps
        // as its full set, stays unchanged.
        data = new ArrayList<>();
        data.addAll(filteredList);
        notifyDataSetChanged();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public LinearLayout linearLayout;
        CardView cardView;
        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_view);
       }
    }




}
