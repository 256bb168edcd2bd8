/*
 * Shows one category of voice-command strings, or all of them combined, in a RecyclerView, and
 * adds action-bar items for searching, launching the voice assistant and sending a new command to
 * Firebase. The category index arrives in the fragment arguments under "which" and is read in
 * onCreateView, and onCreateOptionsMenu then uses it to decide whether search is shown. The full
 * list in data is never narrowed: each search keystroke filters it afresh and hands the result to
 * the adapter, and collapsing the search view restores it.
 */
package zennetro.commandlistforgooglenow;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.transition.Fade;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.rubensousa.raiflatbutton.RaiflatButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RecyclerFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Category index from the arguments: 0 means every category joined, 1 to 18 a single string
     * array.
     */
    int which;
    /**
     * Full unfiltered list for this category; the adapter shares it at first, but filtering gives
     * the adapter copies, so this one stays whole.
     */
    List<String > data;
    RecyclerAdapter adapter;
    SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // Fades the fragment in when it enters.
            Fade fade = new Fade(Fade.IN);
            this.setEnterTransition(fade);            }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout,container,false);
        // The arguments must hold an int under "which"; it is read here because getArray and the
        // menu setup both depend on it.
        which = this.getArguments().getInt("which");

        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
        // fragment.
        setHasOptionsMenu(true);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

            recyclerView.setLayoutManager(layoutManager);

            String[] array = getArray(which);

        // Wrapping the array in a LinkedList gives a list that can grow or shrink, unlike the
        // fixed-size Arrays.asList view.
        data = new LinkedList<>(Arrays.asList(array));

        adapter = new RecyclerAdapter(getContext(),data);
        recyclerView.setAdapter(adapter);



        return view;
    }

    /**
     * Maps the category index to its string array resource; 0 joins all 18 arrays in the same
     * order as cases 1 to 18, and any other value returns null.
     */
    String[] getArray(int which){
        switch (which){
            case 0:
                // CONCATENATING ARRAYS
                return concatAll(getResources().getStringArray(R.array.time),getResources().getStringArray(R.array.people),getResources().getStringArray(R.array.weather),getResources().getStringArray(R.array.utility),getResources().getStringArray(R.array.control),getResources().getStringArray(R.array.conversion),getResources().getStringArray(R.array.definitions),getResources().getStringArray(R.array.calendar),getResources().getStringArray(R.array.notes_mails),getResources().getStringArray(R.array.calls),getResources().getStringArray(R.array.messaging),getResources().getStringArray(R.array.reminders),getResources().getStringArray(R.array.maps),getResources().getStringArray(R.array.flight),getResources().getStringArray(R.array.sport),getResources().getStringArray(R.array.movies),getResources().getStringArray(R.array.music),getResources().getStringArray(R.array.easter_eggs));

            case 1:
                return  getResources().getStringArray(R.array.time);
            case 2:
                return  getResources().getStringArray(R.array.people);
            case 3:
                return   getResources().getStringArray(R.array.weather);
            case 4:
                return  getResources().getStringArray(R.array.utility);
            case 5:
                return  getResources().getStringArray(R.array.control);
            case 6:
                return  getResources().getStringArray(R.array.conversion);
            case 7:
                return  getResources().getStringArray(R.array.definitions);
            case 8:
                return  getResources().getStringArray(R.array.calendar);
            case 9:
                return  getResources().getStringArray(R.array.notes_mails);
            case 10:
                return  getResources().getStringArray(R.array.calls);
            case 11:
                return  getResources().getStringArray(R.array.messaging);
            case 12:
                return  getResources().getStringArray(R.array.reminders);
            case 13:
                return  getResources().getStringArray(R.array.maps);
            case 14:
                return  getResources().getStringArray(R.array.flight);
            case 15:
                return  getResources().getStringArray(R.array.sport);
            case 16:
                return  getResources().getStringArray(R.array.movies);
            case 17:
                return  getResources().getStringArray(R.array.music);
            case 18:
                return  getResources().getStringArray(R.array.easter_eggs);
        }

        return null;
    }

    /**
     * Joins arrays end to end into one new array of the first array's runtime type. With lengths
     * 2, 3 and 1 the total is 6, Arrays.copyOf fills slots 0 to 1 and pads the rest with null, and
     * the other two arrays are copied in at offsets 2 and 5.
     */
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.main, menu);

        MenuItem item = menu.findItem(R.id.action_search);




        // Search is offered only for the combined list; every other category hides the search
        // item.
        if(which == 0){
            ((SearchView) item.getActionView()).setOnQueryTextListener(this);
            // Collapsing the search view hands the full list back to the adapter so the last
            // filter does not linger.
            MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    // Return true to allow the action view to expand
                    return true;
                }
                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    // When the action view is collapsed, reset the query
                    adapter.setFilter(data);
                    // Return true to allow the action view to collapse
                    return true;
                }
            });
        } else {

            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The voice assistant item opens whatever activity handles ACTION_VOICE_ASSIST and shows a
        // Snackbar if none exists.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_now) {



            Intent googleNow = new Intent(Intent.ACTION_VOICE_ASSIST);
            try {
                startActivity(googleNow);
            } catch (ActivityNotFoundException e) {
               e.printStackTrace();
                // getView() supplies the fragment's root view as the Snackbar anchor.
                Snackbar.make(getView(), "Google Now not installed", Snackbar.LENGTH_LONG).show();
            }



            return true;
        } else if(id == R.id.action_add){
            // The add item shows one dialog holding three pages: Next swaps the first page for the
            // second and focuses the text field, Send stores the text and shows the third page,
            // and Cancel or Complete close the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // A null parent with attachToRoot false is used because the dialog becomes the view's
            // parent once it is shown.
            LayoutInflater layoutInflater = (LayoutInflater)getActivity().getApplicationContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View view = layoutInflater.inflate(R.layout.alert_dialog_container,null, false);

            final LinearLayout firstLayout = view.findViewById(R.id.first_layout);
            final LinearLayout secondLayout = view.findViewById(R.id.second_layout);
            final LinearLayout thirdLayout = view.findViewById(R.id.third_layout);
            final EditText editText = view.findViewById(R.id.dialog_edittext);


            builder.setView(view);

            RaiflatButton buttonNext = view.findViewById(R.id.dialogbutton_next);
            buttonNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    editText.requestFocus();
                }
            });


            RaiflatButton buttonSend = view.findViewById(R.id.dialogbutton_send);

            buttonSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String input = editText.getText().toString();
                    // Only an exactly empty string is rejected; whitespace-only text is sent as
                    // entered.
                    if(input.equals("")){

                        Snackbar.make(view, "Write something! Please!", Snackbar.LENGTH_LONG).show();
                    } else {

                        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
                        // push() makes a new child under "commands" with a unique generated key,
                        // so each submission adds an entry rather than replacing one.
                        DatabaseReference databaseReference =database.child("commands").push();

                        databaseReference.setValue(editText.getText().toString());
                        // The page switch happens right after setValue is called, without waiting
                        // for the write to finish.
                        secondLayout.setVisibility(View.GONE);
                        thirdLayout.setVisibility(View.VISIBLE);
                    }
                }
            });


            // The dialog is created before the Cancel and Complete listeners are set, since both
            // capture it in order to dismiss it.
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            RaiflatButton buttonCancel = view.findViewById(R.id.dialogbutton_cancel);

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    alertDialog.dismiss();

                }
            });

            RaiflatButton buttonComplete = view.findViewById(R.id.dialogbutton_complete);

            buttonComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    alertDialog.dismiss();

                }
            });

        }

        // The add item and any unhandled item reach the superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /* FILTERING */

    private List<String > filter(List<String > models, String query){ //CASE INSENSITIVE
        // Case-insensitive substring match: the query and each entry are lowercased with the
        // default locale. An empty query matches every entry, so clearing the box shows the full
        // list again.
        query = query.toLowerCase();

        final List<String > filteredModelList = new ArrayList<>();
        for (String model : models) {
            final String text = model.toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behavior; results
        // already update on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the full list each time rather than the last result, so deleting characters
        // widens the matches again.
        final List<String> filteredModelList = filter(data, newText);
        Log.d("Writed: ", newText);
        adapter.setFilter(filteredModelList);

        return false;
    }




}
