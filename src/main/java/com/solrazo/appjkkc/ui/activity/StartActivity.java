/*
 * Entry screen that skips itself for logged-in users: if mGloble reports a login, it opens
 * MainActivity and finishes without setting a layout. Otherwise it shows login, register and scan
 * buttons. Login and register open their screens on top of this one. Scan opens MainActivity and
 * finishes this activity, so back from there does not return here.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKBaseActivity;

public class StartActivity extends JKKBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mGloble.isLogin()){
            startActivity(new Intent(StartActivity.this, MainActivity.class));
            finish();
        }else{
            setContentView(R.layout.start_activity);
            findViewById(R.id.login).setOnClickListener(this);
            findViewById(R.id.register).setOnClickListener(this);
            findViewById(R.id.scan).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent it = null;


        switch (v.getId()) {
            case R.id.login:
                it = new Intent(this, LoginActivity.class);
                // The "from" extra marks the login screen as started from this screen.
                it.putExtra("from", "start");
                break;
            case R.id.register:
                it = new Intent(this, RegisterActivity02.class);
                break;
            case R.id.scan:
                it = new Intent(this,
                        MainActivity.class);
                break;
            default:
                break;
        }

        startActivity(it);
        // Login and register leave this activity on the back stack.
        if (v.getId() == R.id.scan) {
            finish();
        }
    }
}
