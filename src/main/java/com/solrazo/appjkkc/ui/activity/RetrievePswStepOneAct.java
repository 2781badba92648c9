/*
 * Uses regstep_01_fragment as the whole content view through setContentView, instead of inflating
 * it into topContentView, and defines a click handler with an empty body.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * 找回密码
 */
public class RetrievePswStepOneAct extends JKKTopBarActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regstep_01_fragment);
        findViewById(R.id.tv_next);

    }

    @Override
    public void onClick(View v) {

    }
}
