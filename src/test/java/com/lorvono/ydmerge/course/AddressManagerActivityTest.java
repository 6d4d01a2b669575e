/*
 * Drives the address list screen against the stub backend, signed in as the demo number whose
 * single default address the stub holds. Each test opens the screen in plain or order mode through
 * intent extras, lays out the RecyclerView to reach a row, and clicks its controls. It then checks
 * the adapter, the stub state or the result handed back to the caller.
 */
package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.AddressEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AddressManagerActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    /**
     * A RecyclerView has no view holders until it is measured and laid out, and
     * findViewHolderForAdapterPosition would return null. measure(0, 0) passes UNSPECIFIED specs,
     * and the fixed 1000×2000 layout leaves room for the first rows.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * isOrder switches the screen to picking mode, and selected may be null. await waits for the
     * adapter because the list loads asynchronously.
     */
    static AddressManagerActivity open(boolean isOrder, AddressEntity selected) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class)
                .putExtra("isOrder", isOrder).putExtra("entity", selected);
        AddressManagerActivity a = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().get();
        Backend.await(() -> a.adapter != null);
        return a;
    }

    @Test
    public void listTheAddressesAndDeleteOne() {
        AddressManagerActivity a = open(false, null);
        assertEquals(1, a.adapter.getItemCount());
        View row = row(a.recyclerView, 0);
        assertEquals("中关村大街 1 号", ((AddressEntity) a.adapter.getItem(0)).getAddress());
        // The stub's only address is the default one, so its default marker shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.default_text).getVisibility());

        row.findViewById(R.id.delete_layout).performClick();
        // Delete first shows a confirmation dialog, and only its confirm button sends the request.
        // Success empties both the adapter and the stub's address map.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        Backend.await(() -> a.adapter.getItemCount() == 0);
        assertTrue(Backend.state().addresses.isEmpty());
    }

    @Test
    public void pickAnAddressForAnOrder() {
        AddressEntity selected = new AddressEntity();
        selected.setId("1");
        AddressManagerActivity a = open(true, selected);
        View row = row(a.recyclerView, 0);
        // In order mode each row shows the select control. A tap finishes with RESULT_OK and the
        // tapped entity.
        assertEquals(View.VISIBLE, row.findViewById(R.id.select_layout).getVisibility());

        row.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", ((AddressEntity) shadowOf(a).getResultIntent().getSerializableExtra("entity")).getId());
    }

    @Test
    public void backAfterTheOrdersAddressWasDeletedClearsIt() {
        AddressEntity selected = new AddressEntity();
        selected.setId("1");
        AddressManagerActivity a = open(true, selected);
        row(a.recyclerView, 0).findViewById(R.id.delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Backend.await(() -> a.adapter.getItemCount() == 0);

        // Deleting the address the order had selected and then going back still returns RESULT_OK,
        // but with no Intent, so the caller gets no entity.
        a.leftLayout.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
    }
}
