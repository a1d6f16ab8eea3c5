/*
 * RowHost is the BinderViewCallBack handed to binders: it answers follow states from a map and
 * records refresh requests. It also offers static helpers for building and reading one list row.
 * row wraps a single item in a MultiTypeAdapter. show places that adapter in a RecyclerView on a
 * fresh Activity and idles the main looper, so the row exists before getChildAt(0) reads it.
 */
package com.ixnevex.matrixnum;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import static org.robolectric.Shadows.shadowOf;

/** Plays the caller: a screen with one list, and the follow states the rows ask for. */
final class RowHost implements BinderViewCallBack {
    /**
     * Follow states keyed by matrix id. Tests fill this map to choose what getState returns.
     */
    final Map<Integer, Integer> states = new HashMap<>();
    /**
     * Every state passed to onRefreshView, kept in call order.
     */
    final List<Integer> refreshed = new ArrayList<>();

    @Override
    public int getState(int matrixId) {
        // An id not in the map gives 0.
        return states.getOrDefault(matrixId, 0);
    }

    @Override
    public void onRefreshView(int state) {
        refreshed.add(state);
    }

    static RecyclerView show(Function<Activity, RecyclerView.Adapter<?>> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter.apply(activity));
        activity.setContentView(list);
        // Running pending main-looper work lets the layout pass create the row. Without it the
        // list may have no children yet.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static View row(ItemViewBinder<Matrixlist, ?> binder, Matrixlist item) {
        List<Object> items = new ArrayList<>();
        items.add(item);
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(Matrixlist.class, binder);
        // Only the first child is returned, matching the single item added above.
        return show(activity -> adapter).getChildAt(0);
    }

    /**
     * Each call builds a new item, so one test changing its fields does not affect another.
     */
    static Matrixlist item() {
        Matrixlist item = new Matrixlist();
        item.plate_id = 42;
        item.matrix_id = 7;
        item.type = 1;
        item.status = 3;
        item.matrix_name = "城市频道";
        item.create_time = "2026-12-15 09:30";
        item.title = "周末图书馆开放";
        item.share_num = 3;
        item.forward_num = 2;
        item.comment_num = 4;
        item.like_num = 6;
        item.url = "https://news.invalid/42";
        item.note = "图片不清晰";
        return item;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /**
     * Robolectric hands back the oldest recorded start and removes it, or null when nothing was
     * started.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
