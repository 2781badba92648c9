/*
 * Inflates the supervisor-choice layout when the fragment's view is created and stores its list,
 * radio button and two text views in fields for the fragment's later use.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

public class BaseChooseSuperisorFragment extends JKKBaseFragment {
    private ListView choose_superisor_list;
    private RadioButton choose_superisor_all_rb;
    private TextView choose_superisor_account;
    private TextView choose_superisor_appointment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflated root is not attached to the container, and its root
        // layout parameters from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_choose_superisor, null);
        initView(view);
        return view;
    }

    /**
     * Each cast assumes the ids exist in this layout with these widget types; a missing id leaves
     * the field null.
     */
    private void initView(View view) {
        choose_superisor_list = (ListView) view.findViewById(R.id.choose_superisor_list);
        choose_superisor_all_rb = (RadioButton) view.findViewById(R.id.choose_superisor_all_rb);
        choose_superisor_appointment = (TextView) view.findViewById(R.id.choose_superisor_appointment);
        choose_superisor_account = (TextView) view.findViewById(R.id.choose_superisor_account);
    }
}
