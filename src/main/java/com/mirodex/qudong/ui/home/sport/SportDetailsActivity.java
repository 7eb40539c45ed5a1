package com.mirodex.qudong.ui.home.sport;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirodex.common.base.BaseSimpleActivity;
import com.wwfit.wwfit.R;

/**
 * The sport details screen: a tab row for steps, sleep, heart rate, blood pressure, immunity and
 * temperature over the page of the selected one. The extra "index" (0..5, in that order) picks the
 * first page. Each page is added once and then hidden or shown, so the pages refresh in
 * onHiddenChanged.
 */
public class SportDetailsActivity extends BaseSimpleActivity implements View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.tv_sport_tab_step, R.id.tv_sport_tab_sleep, R.id.tv_sport_tab_heart_rate,
            R.id.tv_sport_tab_blood_press, R.id.tv_sport_tab_immunity, R.id.tv_sport_tab_temperature};
    private final Fragment[] pages = new Fragment[TAB_IDS.length];
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_sport_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAB_IDS.length; i++) {
            pages[i] = fm.findFragmentByTag(tag(i));
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        int index = getIntent().getIntExtra("index", 0);
        showPage(index >= 0 && index < TAB_IDS.length ? index : 0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showPage(i);
            }
        }
    }

    private void showPage(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page != null) {
                transaction.hide(page);
            }
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
            transaction.add(R.id.fl_sport_details_content, pages[index], tag(index));
        } else {
            transaction.show(pages[index]);
        }
        transaction.commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        // The tab row scrolls sideways: bring the selected tab into view once it is laid out.
        View tab = findViewById(TAB_IDS[index]);
        tab.post(() -> ((View) tab.getParent().getParent()).scrollTo(tab.getLeft(), 0));
        current = index;
    }

    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return new StepDetailsFragment();
            case 1:
                return new SleepDetailsFragment();
            case 2:
                return new HeartRateFragment();
            case 3:
                return new BloodPressFragment();
            case 4:
                return new ImmunityFragment();
            default:
                return new TemperatureFragment();
        }
    }

    private static String tag(int index) {
        return "sport_page_" + index;
    }
}
