/*
 * Lets the user make the browser the default one or clear that default, showing only the button
 * that fits the current state. onCreate wires both buttons and the back area. onResume reads the
 * state from DefaultBrowserHelper each time the screen returns to the front. onClick either asks
 * the helper to clear the default or starts the set-default request.
 */
package com.galdalix.browser.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;

import app.browser.settings.DefaultBrowserHelper;

public class SetDefaultActivity extends BaseActivity implements View.OnClickListener {
    public Button setDefaultButton;
    public Button clearDefaultButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default);
        ImageView background = (ImageView) findViewById(R.id.default_browser_guide);
        setDefaultButton = (Button) findViewById(R.id.set_default_browser);
        clearDefaultButton = (Button) findViewById(R.id.clear_default_browser);
        setDefaultButton.setOnClickListener(this);
        clearDefaultButton.setOnClickListener(this);
        initTitleBar();
    }

    private void initTitleBar() {
        View close = findViewById(R.id.title_back_layout);
        TextView titleName = (TextView) findViewById(R.id.titlebar_title);
        titleName.setText(R.string.default_browser_title);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked in onResume rather than onCreate, so the buttons reflect any change made while
        // the screen was in the background.
        if (DefaultBrowserHelper.isDefaultBrowser(this)) {
            // Compares the default package held by the helper against this app's own package.
            if (DefaultBrowserHelper.browserPackage.equals(getPackageName())) {
                showDefaultOwnState();
            } else {
                showDefaultOtherState();
            }
        } else {
            showUnsetState();
        }
    }

    private void showDefaultOwnState() {
        setDefaultButton.setVisibility(View.GONE);
        clearDefaultButton.setVisibility(View.VISIBLE);
    }

    /**
     * Both default states show the same buttons: clear visible, set hidden.
     */
    private void showDefaultOtherState() {
        setDefaultButton.setVisibility(View.GONE);
        clearDefaultButton.setVisibility(View.VISIBLE);
    }

    private void showUnsetState() {
        clearDefaultButton.setVisibility(View.GONE);
        setDefaultButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_default_browser:
                // The view switches to the unset state only when the helper reports success.
                // Otherwise the buttons stay as they are until the next onResume.
                if (DefaultBrowserHelper.clearDefault(this)) {
                    showUnsetState();
                }
                break;
            case R.id.set_default_browser:
                DefaultBrowserHelper.requestSetDefault(this);
                break;
        }
    }



}
