/*
 * Drives ChangeIntentionActivity, where a user keeps at most three study targets picked from the
 * full list. The class registers itself on EventBus around the confirm click and records each
 * IntentEntity's professionIds. Signed in, the picks come from and are saved to the Backend, the
 * result intent carries the joined names, and the event carries the joined ids. Signed out, the
 * picks are read from and written to SpUtils. A target the server no longer lists is dropped when
 * saving.
 */
package com.lorvono.ydmerge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class ChangeIntentionActivityTest {

    /**
     * Each event adds one comma-joined string, so a single event "12,13,11" prints as
     * "[12,13,11]".
     */
    public final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onIntent(BaseEvent.IntentEntity event) {
        posted.add(event.professionIds);
    }

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Both measure specs are 0 (unspecified); laying the list out 1000 by 2000 is what makes the
     * view holders exist.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickTargetsAndSaveThemForTheUser() {
        Backend.signIn("13800000000");
        ChangeIntentionActivity a = Robolectric.buildActivity(ChangeIntentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeIntentionActivity.class).putExtra("isPersonal", true)).setup().get();
        RecyclerView picked = a.findViewById(R.id.recyclerView);
        RecyclerView all = a.findViewById(R.id.targetRecyclerView);
        // the user's targets 11 and 12 come from the server, picked in order
        Backend.await(() -> picked.getAdapter().getItemCount() == 2 && all.getAdapter().getItemCount() == 3);

        // remove 考研数学, then add 考研政治 and 考研数学 again
        row(picked, 0).findViewById(R.id.remove_layout).performClick();
        assertEquals(1, picked.getAdapter().getItemCount());
        row(all, 2).performClick();
        row(all, 0).performClick();
        assertEquals(3, picked.getAdapter().getItemCount());

        // Registering only around the confirm click keeps posted to the event that click sends;
        // unregistering keeps this instance off the default bus in later cases.
        EventBus.getDefault().register(this);
        a.findViewById(R.id.confirmButton).performClick();
        Backend.await(a::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals("12,13,11", Backend.state().user("13800000000").professionIds);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The names are joined with "|" in the same order as the ids.
        assertEquals("考研英语|考研政治|考研数学", shadowOf(a).getResultIntent().getStringExtra("intentName"));
        assertEquals("[12,13,11]", posted.toString());
    }

    @Test
    public void aFourthTargetIsRefusedAndLoggedOutChoicesStayOnThePhone() {
        // Each entry is id,name,picked, separated by "#": 11, 12 and 13 are picked and 14 is not,
        // so three are already chosen when the screen opens.
        SpUtils.put(RuntimeEnvironment.getApplication(), "intentContent", "11,数学,true#12,英语,true#13,政治,true#14,专业课,false");
        ChangeIntentionActivity a = Robolectric.buildActivity(ChangeIntentionActivity.class).setup().get();
        RecyclerView picked = a.findViewById(R.id.recyclerView);
        RecyclerView all = a.findViewById(R.id.targetRecyclerView);
        assertEquals(3, picked.getAdapter().getItemCount());

        // A fourth pick is refused with a toast, and the picked list stays at three.
        row(all, 3).performClick();
        assertEquals("最多选择3个目标", ShadowToast.getTextOfLatestToast());
        assertEquals(3, picked.getAdapter().getItemCount());

        a.findViewById(R.id.confirmButton).performClick();
        // With nobody signed in, confirm saves to SpUtils and finishes at once, with no server
        // round trip to wait for.
        assertTrue(a.isFinishing());
        assertEquals("11,12,13", SpUtils.get(a, "professionIds", ""));
    }

    @Test
    public void aTargetMissingFromTheFullListIsSkipped() {
        // the user's targets hold an id the server no longer lists
        Backend.signIn("13800000000");
        Backend.state().user("13800000000").professionIds = "11,99";
        ChangeIntentionActivity a = Robolectric.buildActivity(ChangeIntentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeIntentionActivity.class).putExtra("isPersonal", true)).setup().get();
        RecyclerView all = a.findViewById(R.id.targetRecyclerView);
        // Saving happens only once the full list has loaded, since that list decides which picked
        // ids survive: "11,99" is saved as "11".
        Backend.await(() -> all.getAdapter().getItemCount() == 3);
        a.findViewById(R.id.confirmButton).performClick();
        Backend.await(a::isFinishing);
        assertEquals("11", Backend.state().user("13800000000").professionIds);
    }
}
