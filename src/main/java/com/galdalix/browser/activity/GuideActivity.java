package com.galdalix.browser.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdalix.browser.R;
import com.galdalix.browser.fragment.GuideOne;
import com.galdalix.browser.fragment.GuideThree;
import com.galdalix.browser.fragment.GuideTwo;

import app.util.PrefsUtil;

/**
 * The launcher's screen: on the first start it shows the guide pages to swipe through, whose last
 * button stores that the guide was seen and opens the main page; later starts go on to
 * MainActivity.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(Boolean) PrefsUtil.getPref(this, PrefsUtil.KEY_IS_FIRST, true)) {
            // The launch goes on as it came, so a start from the recent apps restores the tabs.
            startActivity(new Intent(getIntent()).setClass(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_guide);
        ViewPager pager = findViewById(R.id.guide_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new GuideOne() : position == 1 ? new GuideTwo() : new GuideThree();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }
}
