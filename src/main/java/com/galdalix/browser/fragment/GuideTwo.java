/*
 * Shows the second guide page by inflating its layout with no parent view, so the container's
 * layout parameters are not applied to the returned root.
 */
package com.galdalix.browser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdalix.browser.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class GuideTwo extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_two,null);
    }
}
