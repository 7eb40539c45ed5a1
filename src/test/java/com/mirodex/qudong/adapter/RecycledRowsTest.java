/*
 * Binds one view holder to two items in turn, as a RecyclerView does when it reuses a row, and
 * checks that the holder shows the second item. DetailsAdapter gets an empty bean and then a
 * filled one. SlideDeleteAdapter gets a switched-on item and then an off one, with a listener
 * collecting the positions it reports. Rebinding the switch from on to off must not report
 * anything; only a click does, with the position bound last.
 */
package com.mirodex.qudong.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.mirodex.qudong.bean.DetailsRvBean;
import com.mirodex.qudong.bean.SlideRvtemBean;
import com.mirodex.qudong.widget.rv.BaseViewHolder;
import com.wwfit.wwfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A row view reused for another item shows that item, and reports for that item only. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {
    /**
     * The application context inflates the rows; a bare FrameLayout serves as their parent.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Positions the switch listener reports, in order.
     */
    private final List<Integer> toggled = new ArrayList<>();

    @Test
    public void detailsRowShowsValueTimeAndCheckOfItsNewItem() {
        DetailsRvBean empty = new DetailsRvBean();
        DetailsRvBean full = new DetailsRvBean();
        full.setValue("8000");
        full.setTime("08:00");
        full.setCheck(true);
        DetailsAdapter adapter = new DetailsAdapter(Arrays.asList(empty, full), context, 0);
        DetailsAdapter.DetailsViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        // A bean with no value hides the value text.
        assertEquals(android.view.View.GONE, holder.itemView.findViewById(R.id.tv_rv_details_value).getVisibility());

        // Rebinding the same holder to the filled bean must show the value "8000", the times icon
        // and the right image. All three are checked, so a view left hidden by the previous item
        // would fail.
        adapter.onBindViewHolder(holder, 1);
        TextView value = holder.itemView.findViewById(R.id.tv_rv_details_value);
        assertEquals(android.view.View.VISIBLE, value.getVisibility());
        assertEquals("8000", value.getText().toString());
        assertEquals(android.view.View.VISIBLE, holder.itemView.findViewById(R.id.iv_rv_details_times).getVisibility());
        assertEquals(android.view.View.VISIBLE, holder.itemView.findViewById(R.id.iv_rv_right_image).getVisibility());
    }

    @Test
    public void alarmSwitchRowReportsOnlyUserTogglesWithItsNewPosition() {
        SlideRvtemBean on = new SlideRvtemBean();
        on.setShowSwitch(true);
        on.setSwitchOn(true);
        SlideRvtemBean off = new SlideRvtemBean();
        off.setShowSwitch(true);
        // Both items show a switch; only the first starts on.
        SlideDeleteAdapter adapter = new SlideDeleteAdapter(context, Arrays.asList(on, off), SlideDeleteAdapter.TYPE_SMALL);
        adapter.setOnSwitchCheckedListener(new SlideDeleteAdapter.OnSwitchCheckedListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
                toggled.add(position);
            }
        });
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding the off item unchecks the switch that was on, and the listener must stay silent.
        adapter.onBindViewHolder(holder, 1);
        Switch sw = (Switch) holder.getView(R.id.sw_item_right_switch);
        assertEquals(false, sw.isChecked());
        assertEquals(0, toggled.size());

        // A user click checks the switch and must report position 1, the item bound last, not 0.
        sw.performClick();
        assertEquals(Arrays.asList(1), toggled);
    }
}
