/*
 * Supplies the personal-center screen as a fragment whose view is just the inflated
 * fragment_personalcter layout, which the caller's fragment manager attaches to the container.
 */
package com.calvevik.maixiaosheng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Fragmentpersonalceter extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personalcter,container,false);
    }
}
