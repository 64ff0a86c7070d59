/*
 * Uses the debug screen against the server. One click on the add-coin item draws lottery 991, and
 * the item's label must then show the draw's amount. The data item opens a second screen, whose
 * spinner selects a group and lists that group's lotteries.
 */
package a.earn.walkmoney.ui.debug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DebugActivityTest extends AppTestCase {

    /** The "add coin" button draws lottery 991 on the server; the data screen lists the server's lotteries of a group. */
    @Test
    public void addCoinDrawsAndDataListsAGroup() throws Exception {
        initApp();
        Activity debug = launch(new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class));
        debug.findViewById(R.id.item_add_coin).performClick();
        // The label is polled for ten seconds because the draw's answer arrives asynchronously;
        // the expected string includes its line breaks.
        assertTrue(waitFor(() -> text(debug.findViewById(R.id.item_add_coin)).equals("加金币\n100.0\n"), 10000));

        debug.findViewById(R.id.item_data).performClick();
        Activity data = launch(shadowOf(debug).getNextStartedActivity());
        ((Spinner) data.findViewById(R.id.spinner_simple)).setSelection(2); // group 13, the walk bubbles
        RecyclerView list = data.findViewById(R.id.recycler);
        // Both conditions must hold before the wait ends: exactly three items, and the list's text
        // containing the expected name entry.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3 && text(list).contains("name：气泡"), 10000));
    }
}
