/*
 * Drives MainActivity through Robolectric as a user would: picking categories, searching from the
 * action bar, opening the voice assistant and sending a suggestion through the three-step dialog.
 * The helpers read back what the RecyclerView would show by binding every adapter position into a
 * throwaway holder. Every interaction is followed by idling the main looper, so fragment
 * transactions, menu changes and snackbars have taken effect before anything is asserted. The
 * suggestion test points the Firebase database at a temporary properties file, so what the dialog
 * stored can be loaded and checked.
 */
package zennetro.commandlistforgooglenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The rule gives each test a new folder and deletes it afterwards, so stored suggestions never
     * leak between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private Resources resources;

    @Before
    public void start() {
        // setup runs the whole start of the lifecycle, so the spinner already holds its first
        // selection, position 0.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        resources = activity.getResources();
        // commit only queues the fragment transaction; idling applies it, so each test starts with
        // the All list showing.
        ShadowLooper.idleMainLooper();
        // No view has focus, as in touch mode: snackbars must not rely on one.
    }

    private void choose(int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
        // setSelection only posts the selection event; idling delivers it and then applies the
        // replace it commits.
        ShadowLooper.idleMainLooper();
    }

    private List<CharSequence> shown() {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<CharSequence> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed for every position, so this helper only suits an adapter with
            // one row layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            // The text stays a CharSequence so that its colour spans survive for the span checks.
            texts.add(((TextView) holder.itemView.findViewById(R.id.text_view)).getText());
        }
        return texts;
    }

    private MenuItem menuItem(int id) {
        return shadowOf(activity).getOptionsMenu().findItem(id);
    }

    private static String snackbarText(View window) {
        ShadowLooper.idleMainLooper();
        // The snackbar is looked up under the given window's decor view, which shows which window
        // hosts it.
        String text = ((TextView) window.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
        // Let it time out and hide, so that no snackbar of a later test waits for it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return text;
    }

    @Test
    public void categoryListsItsArrayWithBracketsInBlue() {
        // Position 3 must lead to the weather array; reordering the spinner or the categories
        // breaks this test.
        choose(3);
        List<CharSequence> shown = shown();
        assertEquals(Arrays.asList(resources.getStringArray(R.array.weather)), strings(shown));
        // A single category hides the search action, while All shows it.
        assertFalse(menuItem(R.id.action_search).isVisible());

        // Index 2 of the weather array is the entry with two bracketed parts; the loop assumes
        // getSpans returns its spans in text order.
        Spanned twoParts = (Spanned) shown.get(2);
        ForegroundColorSpan[] spans = twoParts.getSpans(0, twoParts.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        String[] parts = {"[city]", "[day]"};
        for (int i = 0; i < 2; i++) {
            assertEquals(Color.BLUE, spans[i].getForegroundColor());
            // Each span covers its part with the brackets included.
            assertEquals(parts[i], twoParts.subSequence(twoParts.getSpanStart(spans[i]), twoParts.getSpanEnd(spans[i])).toString());
        }
    }

    @Test
    public void allListsEveryCategoryAndSearchFiltersIgnoringCase() {
        List<String> all = strings(shown());
        MenuItem search = menuItem(R.id.action_search);
        assertTrue(search.isVisible());
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("wEaThEr", false);
        // Mixed case still matches, and these are the only two entries among all categories that
        // contain the word.
        assertEquals(Arrays.asList("What's the weather like?", "What's the weather in [city] on [day]?"), strings(shown()));
        search.collapseActionView();
        assertEquals(all, strings(shown()));

        List<String> categories = new ArrayList<>();
        // Positions 1 to 18, concatenated in order, must equal the All list exactly, so All joins
        // the categories in spinner order with no sorting and no removal of duplicates.
        for (int which = 1; which <= 18; which++) {
            choose(which);
            categories.addAll(strings(shown()));
        }
        assertEquals(categories, all);
    }

    @Test
    public void voiceAssistantStartsOrShowsSnackbar() {
        shadowOf(activity).clickMenuItem(R.id.action_now);
        assertEquals(Intent.ACTION_VOICE_ASSIST, shadowOf(activity).getNextStartedActivity().getAction());

        // Now nothing resolves the voice-assist intent, so starting it fails and the activity
        // shows a snackbar instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_now);
        assertEquals("Google Now not installed", snackbarText(activity.getWindow().getDecorView()));
    }

    @Test
    public void suggestedCommandIsStoredUnderNewKey() throws Exception {
        File database = new File(folder.getRoot(), "database.properties");
        // The database re-reads this property on every write, so it only has to be set before the
        // first send.
        System.setProperty("firebase.database.file", database.getPath());

        Dialog dialog = openSuggestDialog();
        click(dialog, R.id.dialogbutton_next);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.second_layout).getVisibility());
        click(dialog, R.id.dialogbutton_send);
        // Shown in the dialog, not behind it.
        assertEquals("Write something! Please!", snackbarText(dialog.getWindow().getDecorView()));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.second_layout).getVisibility());
        // The empty send stored nothing, so the file was never created.
        assertFalse(database.exists());

        send(dialog, "Open the pod bay doors");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.third_layout).getVisibility());
        click(dialog, R.id.dialogbutton_complete);
        assertFalse(dialog.isShowing());

        dialog = openSuggestDialog();
        click(dialog, R.id.dialogbutton_next);
        send(dialog, "Sing me a song");
        Properties stored = new Properties();
        try (FileInputStream in = new FileInputStream(database)) {
            stored.load(in);
        }
        // Push keys are zero-padded hex of a rising counter, so sorting them as text restores the
        // order in which the commands were sent.
        List<String> keys = new ArrayList<>(stored.stringPropertyNames());
        Collections.sort(keys);
        assertEquals(2, keys.size());
        assertTrue(keys.get(0).startsWith("commands/"));
        assertEquals("Open the pod bay doors", stored.getProperty(keys.get(0)));
        assertEquals("Sing me a song", stored.getProperty(keys.get(1)));

        dialog = openSuggestDialog();
        click(dialog, R.id.dialogbutton_cancel);
        assertFalse(dialog.isShowing());
    }

    private Dialog openSuggestDialog() {
        shadowOf(activity).clickMenuItem(R.id.action_add);
        ShadowLooper.idleMainLooper();
        // getLatestDialog returns the most recently shown dialog, so each call gets the newly
        // opened one rather than one already closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void send(Dialog dialog, String command) {
        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText(command);
        click(dialog, R.id.dialogbutton_send);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> strings(List<CharSequence> texts) {
        List<String> strings = new ArrayList<>();
        for (CharSequence text : texts) {
            // toString drops the spans, so lists are compared by their text alone.
            strings.add(text.toString());
        }
        return strings;
    }
}
