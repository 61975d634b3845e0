package com.galdalix.browser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.galdalix.browser.R;
import com.galdalix.browser.bkhis.BHFragment;

/**
 * The bookmarks and history screen: it hosts BHFragment's two pages and takes the title of the
 * page shown.
 */
public class BHActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new BHFragment()).commitNow();
        }
        setTabTitle(0);
    }

    /**
     * Page 0 is the bookmarks, page 1 the history.
     */
    public void setTabTitle(int position) {
        setTitle(position == 0 ? R.string.tab_bookmarks : R.string.tab_history);
    }
}
