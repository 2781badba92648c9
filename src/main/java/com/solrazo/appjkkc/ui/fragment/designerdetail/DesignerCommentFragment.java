/*
 * Supplies the comment tab view for a designer detail screen by inflating a fixed layout with no
 * data loading or listeners.
 */
package com.solrazo.appjkkc.ui.fragment.designerdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

public class DesignerCommentFragment extends JKKBaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing a null root returns the inflated layout detached; the fragment machinery
		// attaches it afterwards.
		View view=inflater.inflate(R.layout.kk_fragment_designer_comment, null);
		return view;
	}

}
