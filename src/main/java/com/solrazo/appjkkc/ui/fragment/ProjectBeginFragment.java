/*
 * Shows a fixed layout with no data or listeners of its own; onCreateView inflates it without
 * attaching, leaving the framework to add it.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

public class ProjectBeginFragment extends JKKBaseFragment {

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_base_project_order, container,false);
	}

}
