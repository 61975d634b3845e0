/*
 * Shows the last guide page, whose button ends the guide. A click first stores "is_first" as false
 * through PrefsUtil. It then starts the activity registered for the action made of the package
 * name plus ".mainpage". Finally it finishes the hosting activity, so Back does not return to the
 * guide.
 */
package com.galdalix.browser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdalix.browser.R;

import app.util.PrefsUtil;

import java.util.Objects;

public class GuideThree extends Fragment {
    public Button btnNext;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmet3 = inflater.inflate(R.layout.fragment_guide_three,null );
        btnNext = fragmet3.findViewById(R.id.id_fragment_three_guide_btn);
        btnNext.setOnClickListener(v-> {
            // The flag is written before navigating so it is saved even though the activity
            // finishes right after.
            PrefsUtil.putPref(Objects.requireNonNull(getActivity()),"is_first", false);
            openMainPage();
        });
        return fragmet3;
    }
    private void openMainPage() {
        navigateTo(".mainpage");
    }
    private void navigateTo(String suffix) {
        // An implicit intent: the target is whichever activity declares this action string.
        Intent navi = new Intent(getActivity().getPackageName()
                + suffix);
        startActivity(navi);
        getActivity().finish();
    }
}
