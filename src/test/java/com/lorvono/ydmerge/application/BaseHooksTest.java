/*
 * Checks the hooks of the base MVP activity and the lazy fragment by subclassing each with
 * counters and then firing the triggers. ListActivity builds a refresh layout and a state view in
 * initView. The first test walks it through error and content states, load-more, load failure and
 * destroy, checking which counter moves and that the presenter is attached and then detached.
 * LazyPage is added to a bare AppCompatActivity host, and the second test checks its setup hooks
 * run once and survive a pause/resume cycle.
 */
package com.lorvono.ydmerge.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.base.BasePresenter;
import app.base.BaseView;
import refresh.RefreshLayout;

@RunWith(RobolectricTestRunner.class)
public class BaseHooksTest {

    /**
     * Empty subclass that only fixes the generic type. Attach and detach behaviour and the
     * mView/view fields come from BasePresenter.
     */
    public static class ListPresenter extends BasePresenter<BaseView> {
    }

    /** A list screen as the app's are: no @Subscribe method, a state view and a refresh layout. */
    public static class ListActivity extends BaseMvpActivity<ListPresenter> {
        /**
         * One counter per hook. The asserts compare exact counts, so a hook fired twice or not at
         * all fails.
         */
        int refreshes, layoutRefreshes, retries, loadMoreFails;
        RefreshLayout lastRefreshLayout;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // An AppCompat theme has to be set before super.onCreate, or AppCompat refuses to
            // build the window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void initPresenter() {
            // The presenter is created and attached here. The test later checks that both of its
            // view fields point at this activity and are null after destroy.
            presenter = new ListPresenter();
            presenter.attachView(this);
        }

        @Override
        public int getLayoutId() {
            // A platform layout is enough because initView adds the refresh layout and the state
            // view in code.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
            setSmartRefreshLayout(new SmartRefreshLayout(this));
            setStateView(new StateView(this), true);
        }

        @Override
        public void initData() {
        }

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            layoutRefreshes++;
            // Kept so the test can check that the base passes its own smartRefreshLayout, not some
            // other layout.
            lastRefreshLayout = refreshLayout;
        }

        @Override
        public void onRetry() {
            retries++;
        }

        @Override
        public void onPageRefresh() {
            // Counted as a load-more failure because the test expects loadMoreFailed() to reach
            // this hook.
            loadMoreFails++;
        }
    }

    // base side: the state view's retry reloads through onRefresh() and
    // onRefresh(RefreshLayout) with the page's refresh layout; load-more runs onRetry; a failed page
    // runs onPageRefresh.
    @Test
    public void activityHooksFireFromTheirTriggers() {
        ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class).setup();
        ListActivity activity = controller.get();

        activity.showErrorView();
        assertEquals(View.VISIBLE, activity.stateView.getVisibility());
        // Clicking the shown child of the error state is expected to call both refresh hooks once.
        visibleChild(activity.stateView).performClick();
        assertEquals(1, activity.refreshes);
        assertEquals(1, activity.layoutRefreshes);
        assertSame(activity.smartRefreshLayout, activity.lastRefreshLayout);

        activity.showStateContent();
        // A second click from the content state must reach the layout hook again, taking it to 2.
        visibleChild(activity.stateView).performClick();
        assertEquals(2, activity.layoutRefreshes);

        activity.onLoadMore();
        assertEquals(1, activity.retries);
        activity.loadMoreFailed();
        assertEquals(1, activity.loadMoreFails);

        // The layout is disabled first so the assert proves finishLoadMore re-enables it.
        activity.smartRefreshLayout.setEnabled(false);
        activity.finishLoadMore();
        assertTrue(activity.smartRefreshLayout.isEnabled());

        activity.showContentView();
        assertEquals(View.GONE, activity.stateView.getVisibility());

        // The presenter is kept in a local because its fields are read after the activity is
        // destroyed.
        ListPresenter presenter = activity.presenter;
        assertSame(activity, presenter.mView);
        assertSame(activity, presenter.view);
        controller.destroy();
        assertNull(presenter.mView);
        assertNull(presenter.view);
    }

    public static class LazyPage extends BaseLazyFragment {
        /**
         * Counters for the lazy hooks. Each must stay at 1 across later lifecycle changes.
         */
        int inits, loads, firstVisible;

        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void initView() {
            inits++;
        }

        @Override
        public void initData() {
            loads++;
        }

        @Override
        public void onFirstVisible() {
            firstVisible++;
        }
    }

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container gets its own id, distinct from android.R.id.content. The test adds the
            // fragment to that same id.
            root.setId(android.R.id.content + 1);
            setContentView(root);
        }
    }

    // The lazy page sets up and loads on its first resume only, and then is first visible once.
    @Test
    public void lazyFragmentInitsOnceOnFirstVisibility() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        LazyPage page = new LazyPage();
        // commitNow runs the transaction synchronously, and the host is already resumed, so the
        // page reaches its first resume before the asserts.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content + 1, page).commitNow();
        assertEquals(1, page.inits);
        assertEquals(1, page.loads);
        assertEquals(1, page.firstVisible);
        assertTrue(page.isVisible);

        // A second resume must not run setup, loading or the first-visible hook again.
        controller.pause().resume();
        assertEquals(1, page.inits);
        assertEquals(1, page.loads);
        assertEquals(1, page.firstVisible);
    }

    /**
     * Returns the first visible child, taken as the state currently shown. If nothing is shown it
     * fails the test rather than returning null.
     */
    private static View visibleChild(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no state shown");
    }
}
