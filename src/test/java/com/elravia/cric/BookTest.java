/*
 * Drives the book screens: openBook types two team names into KhaiLagaiActivity, clicks its button
 * and launches the MainCanvas intent that click started, keeping the canvas and its row list.
 * Tests type a rate and an amount into a row, pick a choice in its spinner and check the row's two
 * results along with the screen totals text11 and text22. Those totals equal the row's values
 * while only one row has figures. With choice 0, a rate of 25 and an amount of 400 give -100 and
 * 400, that is the negated 400 × 25 / 100 and the amount itself; choice 1 swaps both signs.
 */
package com.elravia.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elravia.cric.lagai_khai.KhaiLagaiActivity;
import com.elravia.cric.lagai_khai.MainCanvas;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the book, KhaiLagaiActivity and MainCanvas with its rows. */
public class BookTest extends AppTest {
    private MainCanvas canvas;
    private RecyclerView rows;

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void openBook(String team1, String team2) {
        KhaiLagaiActivity names = launch(KhaiLagaiActivity.class);
        ((EditText) names.findViewById(R.id.textViewTT1)).setText(team1);
        ((EditText) names.findViewById(R.id.editText2TT2)).setText(team2);
        names.findViewById(R.id.buttonTT3).performClick();
        Intent book = shadowOf(app).getNextStartedActivity();
        assertEquals(MainCanvas.class.getName(), book.getComponent().getClassName());
        canvas = launch(MainCanvas.class, book);
        rows = canvas.findViewById(R.id.my_recycler_view);
    }

    private View row(int position) {
        // Idling lets the RecyclerView lay out first; before layout
        // findViewHolderForAdapterPosition returns null and reading itemView would throw.
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private void type(View row, String rate, String amount) {
        ((EditText) row.findViewById(R.id.editText1st)).setText(rate);
        ((EditText) row.findViewById(R.id.editText2nd)).setText(amount);
    }

    private void choose(View row, int choice) {
        ((Spinner) row.findViewById(R.id.spinnerKL)).setSelection(choice);
        // Spinner selection is delivered through the main looper, so the idle makes the row react
        // before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertRowAndTotals(View row, String value1, String value2) {
        assertEquals(value1, text(row, R.id.textView1));
        assertEquals(value2, text(row, R.id.textView2));
        assertEquals(value1, text(canvas.getWindow().getDecorView(), R.id.text11));
        assertEquals(value2, text(canvas.getWindow().getDecorView(), R.id.text22));
    }

    @Test
    public void bookTurnsRateAndAmountIntoSignedValuesForKhaiAndLagai() {
        openBook("India", "Australia");
        View screen = canvas.getWindow().getDecorView();
        assertEquals("India", text(screen, R.id.textT1));
        assertEquals("Australia", text(screen, R.id.textT2));
        assertEquals("India", text(screen, R.id.tt1));
        assertEquals("Australia", text(screen, R.id.tt2));
        assertEquals(1, rows.getAdapter().getItemCount());

        View row = row(0);
        type(row, "25", "400");
        assertRowAndTotals(row, "-100", "400");

        // The fields are emptied before the switch and retyped after it, so the second pair is
        // computed fresh under choice 1; rowRules covers switching while figures are already in
        // place.
        type(row, "", "");
        choose(row, 1);
        type(row, "25", "400");
        assertRowAndTotals(row, "100", "-400");
    }

    @Test
    public void rowRules() {
        openBook("India", "Australia");
        View row = row(0);
        // a one-digit rate is hundredths, and the product is truncated
        type(row, "5", "410");
        // 410 × 5 / 100 is 20.5, shown as -20.
        assertRowAndTotals(row, "-20", "410");
        // emptying a field clears the row's results
        ((EditText) row.findViewById(R.id.editText2nd)).setText("");
        assertEquals("", text(row, R.id.textView1));
        assertEquals("", text(row, R.id.textView2));
        // changing the choice re-signs a row already computed
        type(row, "25", "400");
        choose(row, 1);
        assertRowAndTotals(row, "100", "-400");
        choose(row, 0);
        assertRowAndTotals(row, "-100", "400");
    }

    @Test
    public void swipeDownAddsARowAndAddIsComingSoon() {
        openBook("India", "Australia");
        type(row(0), "25", "400");
        // A negative vertical velocity is what RecyclerViewSwipeListener reports as a swipe down,
        // and here it adds an empty second row.
        rows.fling(0, -5000);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("swipe down", ShadowToast.getTextOfLatestToast());
        row(1);
        // the typed row keeps its values
        assertEquals("400", text(row(0), R.id.editText2nd));
        // The totals stay at the first row's figures, since the new row has none.
        assertRowAndTotals(row(0), "-100", "400");

        canvas.findViewById(R.id.buttonAdd).performClick();
        assertEquals("Comming Soon... :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameOpensNothing() {
        KhaiLagaiActivity names = launch(KhaiLagaiActivity.class);
        ((EditText) names.findViewById(R.id.textViewTT1)).setText("India");
        names.findViewById(R.id.buttonTT3).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // With one name empty, no activity starts and the empty field shows the error.
        assertEquals("Fill it...!!!", ((EditText) names.findViewById(R.id.editText2TT2)).getError().toString());
    }
}
