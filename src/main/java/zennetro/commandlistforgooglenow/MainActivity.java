/*
 * Wires the category spinner to the fragment container. Each selection builds a fresh
 * RecyclerFragment whose only argument is the chosen position, and that fragment replaces whatever
 * the container held, so state from the previous list is never reused.
 */
package zennetro.commandlistforgooglenow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * The launcher. Its Spinner lists "All" and the 18 categories in RecyclerFragment.getArray's
 * order, so choosing position N shows the fragment with "which" = N. It opens on 0.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Spinner spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Bundle arguments = new Bundle();
                // The position goes through unchanged, so the spinner entries must keep the same
                // order as the categories the fragment indexes by it.
                arguments.putInt("which", position);
                RecyclerFragment fragment = new RecyclerFragment();
                fragment.setArguments(arguments);
                // Using replace rather than add drops the previous fragment, so repeated choices
                // never stack lists in the container.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            }

            // Leaving this empty keeps the current list on screen.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
