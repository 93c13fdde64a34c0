/*
 * Puts RBaseAdapter rows into a real RecyclerView under Robolectric and reads back the text of
 * each laid-out row. One test checks that rows appended to a list already on screen come, in
 * order, below a head view. The other checks that deleting data position 0 removes the first item
 * but keeps the head.
 */
package com.hc.base.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The list adapter under most screens: rows added to a shown list, and a row deleted below a head row. */
@RunWith(RobolectricTestRunner.class)
public class RBaseAdapterTest {

    private RecyclerView list;

    /**
     * Sets the head view before the data and then lays the list out, so the head and the few rows
     * used here all become children that rows() can read.
     */
    private RBaseAdapter<String> shown(List<String> items, boolean head) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RBaseAdapter<String> adapter = new RBaseAdapter<String>(activity, android.R.layout.simple_list_item_1) {
            @Override
            protected void bindDatas(RecyclerView.ViewHolder holder, String item, int position, int count) {
                ((MyViewHolder) holder).bindTextView(android.R.id.text1, item);
            }
        };
        if (head) {
            adapter.setHeadView(new View(activity));
        }
        adapter.setDatas(items);
        list.setAdapter(adapter);
        layout();
        return adapter;
    }

    private void layout() {
        // A fixed 480 by 2000 px size gives the LinearLayoutManager room to lay out every row
        // these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(android.R.id.text1);
            // The head is a bare View with no text1 child, so a row without text1 is read as the
            // head.
            out.add(row == null ? "head" : ((TextView) row).getText().toString());
        }
        return out;
    }

    @Test
    public void rowsAddedToAShownListAppearBelowIt() {
        RBaseAdapter<String> adapter = shown(new ArrayList<>(Arrays.asList("月季", "兰花")), true);
        adapter.addDatas(Arrays.asList("绣球", "茉莉"));
        // addDatas only notifies the adapter, so another measure and layout pass is needed before
        // the new rows exist as children.
        layout();
        assertEquals(Arrays.asList("head", "月季", "兰花", "绣球", "茉莉"), rows());
    }

    @Test
    public void aRowDeletedBelowTheHeadLeavesTheOthers() {
        RBaseAdapter<String> adapter = shown(new ArrayList<>(Arrays.asList("月季", "兰花", "绣球")), true);
        // With no item animator, the removed row is dropped at the next layout instead of
        // lingering as a disappearing child that rows() would still read.
        list.setItemAnimator(null);
        // Index 0 is a data index: the expected rows have the first item gone and the head still
        // there.
        adapter.deleteData(0);
        layout();
        assertEquals(Arrays.asList("head", "兰花", "绣球"), rows());
    }
}
