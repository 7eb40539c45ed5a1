/*
 * onCreate looks up, by tag, the tab fragments the FragmentManager already holds, so after a
 * recreation those fragments are reused rather than added a second time. Checking the first button
 * then runs onCheckedChanged. That in turn calls showTab, which hides every known fragment and
 * then shows the chosen one, or creates and adds it.
 */
package com.jalrarel.main;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.qudong.ui.home.HomeFragment;
import com.mirodex.qudong.ui.device.DeviceFragment;
import com.mirodex.qudong.ui.mine.MineFragment;
import com.wwfit.wwfit.R;

/**
 * The main screen: a bottom bar with the tabs Home, Device and Mine. Each tab's fragment is added
 * once and then hidden or shown, so the fragments refresh in onHiddenChanged.
 */
public class MainActivity extends BaseSimpleActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Radio button ids in tab order. An index into this array is also the index into tabs and into
     * createTab.
     */
    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_device, R.id.rb_main_mine};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab call always goes ahead.
     */
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Null for a tab whose fragment has not been added yet.
            tabs[i] = fm.findFragmentByTag(tag(i));
        }
        RadioGroup bar = findViewById(R.id.rg_main_tabs);
        bar.setOnCheckedChangeListener(this);
        // check fires the listener set just above, which must therefore be set first.
        bar.check(TAB_IDS[0]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Reselecting the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.fl_main_content, tabs[index], tag(index));
        } else {
            transaction.show(tabs[index]);
        }
        // commitNow applies the changes at once, so current matches what is on screen when this
        // method returns.
        transaction.commitNow();
        current = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new DeviceFragment();
            // Any index other than 0 and 1 gets MineFragment.
            default:
                return new MineFragment();
        }
    }

    /**
     * The tag ties a fragment to its index for the lookup in onCreate. For example, index 2
     * becomes "main_tab_2".
     */
    private static String tag(int index) {
        return "main_tab_" + index;
    }
}
