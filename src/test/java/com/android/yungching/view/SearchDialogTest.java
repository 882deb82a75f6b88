/*
 * Robolectric tests of SearchDialog, shown by open() in a bare AppCompatActivity. The dialog
 * writes into the test's SearchObject and passes its summary text to a listener that keeps it in
 * result. ok() and tap() idle the main looper after each click, so posted work has run before
 * anything is read.
 */
package com.android.yungching.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.api.wapi.objects.SearchObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import veldedex.housefun.R;

/** The buy search's condition dialogs (search mode 1400), opened as SearchPageFragment opens them. */
@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {

    /**
     * A test can preset it, as the basement test sets floor minimum 3; the dialog fills it in when
     * OK is pressed.
     */
    private final SearchObject search = new SearchObject();
    private String result;

    private AlertDialog open(int key) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        SearchDialog dialog = new SearchDialog(activity, key, 1400, (val, option, count) -> result = val, 0, search);
        dialog.setCustomContent(null);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void basementDropsTheMinimumFloor() {
        search.setFloorMin("3");
        AlertDialog dialog = open(17);
        dialog.findViewById(R.id.txt_floor_under_ground).performClick();
        // Choosing basement empties the minimum field in the dialog at once, before OK is pressed.
        assertEquals("", ((EditText) dialog.findViewById(R.id.edit_input_min)).getText().toString());
        ok(dialog);

        assertTrue(search.isUnderGround());
        assertEquals("", search.getFloorMin());
        assertEquals("0", search.getFloorMax());
    }

    @Test
    public void twoRoomTapsSelectTheRangeBetween() {
        AlertDialog dialog = open(7);
        RecyclerView list = dialog.findViewById(R.id.recycler_select);
        // The assertions pair list positions 1 and 3 with rooms 2 and 4, and the rooms between
        // them are taken in too.
        tap(list, 1);
        tap(list, 3);
        ok(dialog);

        assertEquals("2", search.getRoomMin());
        assertEquals("4", search.getRoomMax());
        assertEquals("2房、3房、4房", result);
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolling and idling first lays out the row, since findViewHolderForAdapterPosition
        // gives null for a row without a view.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_lay_search_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
