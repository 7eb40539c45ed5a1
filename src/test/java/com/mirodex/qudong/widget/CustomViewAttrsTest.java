/*
 * Builds a ZItemView and a ZTitleBarView from Robolectric attribute sets and checks that each
 * attribute reaches the view. Titles and labels must appear as text, and the switch flag must
 * decide which right-hand child is visible.
 */
package com.mirodex.qudong.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wwfit.wwfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The views read their styleable attributes by fixed index; attrs.xml must give those indices. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewAttrsTest {

    @Test
    public void itemAndTitleBarShowWhatTheirAttributesSay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet itemAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_left_title, "Interval")
                .addAttribute(R.attr.item_left_lable, "minutes")
                .addAttribute(R.attr.item_show_right_switch, "true")
                .build();
        ZItemView item = new ZItemView(activity, itemAttrs);
        assertEquals("Interval", item.getLeftTitle());
        assertEquals("minutes", item.getLeftLable());
        // Asking for the right switch shows it and hides the right title text.
        assertEquals(View.VISIBLE, item.findViewById(R.id.sw_item_right_switch).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.tv_item_right_title).getVisibility());

        AttributeSet barAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tb3_left_title, "Alarms")
                .addAttribute(R.attr.tb5_right_text, "Add")
                .build();
        ZTitleBarView bar = new ZTitleBarView(activity, barAttrs);
        assertEquals("Alarms", ((TextView) bar.findViewById(R.id.tv_titlebar_left_title)).getText().toString());
        assertEquals("Add", ((TextView) bar.findViewById(R.id.tv_titlebar_right)).getText().toString());
        // The title bar was given no switch attribute, so its right switch is expected to stay
        // hidden.
        assertEquals(View.GONE, bar.findViewById(R.id.sw_titlebar_right).getVisibility());
    }
}
