/*
 * Shows the decoration guide layout, whose new_order button opens ReleaseDemandActivity; it holds
 * no state and makes no requests.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.activity.ReleaseDemandActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

/**
 * 装修指南
 */
public class DecorateGuideFragment extends JKKBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_decorate_guide, null);

        view.findViewById(R.id.new_order).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),
                                ReleaseDemandActivity.class));
                    }
                });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
