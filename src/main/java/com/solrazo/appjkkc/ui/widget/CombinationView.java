/*
 * Compound row view built from R.layout.view_combination, with a circular photo, a name label, a
 * point indicator and an arrow. Its initial state comes from the CommonViewAttr styleable read in
 * the constructor. Each public setter stores one field and then reruns the matching update method,
 * which pushes that state onto the child views. Children are inflated before updateAll runs, since
 * every update method dereferences them.
 */
package com.solrazo.appjkkc.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.widget.CircleImageView;

public class CombinationView extends LinearLayout{

	private Context context;
    /**
     * Holds a color resource id only until the constructor resolves it; setNameColor and
     * setPointColor expect a resolved color value, not a resource id.
     */
    private int nameColor = R.color.font_black;
    private int pointColor = R.color.font_middle_black;
    private boolean showPhoto;
    private String headurl;
    private int photo;
    private Bitmap photoBitmap;
    private boolean showName;
    private String name;
    private boolean showPoint;
    private String pointText;
    private int pointImage;
    private boolean showArrow;
    private int arrowImage;
    
    private CircleImageView common_photo;
    private TextView common_name;
	private TextView common_red_point;
	private ImageView common_arrow;
	
	
	public void setNameColor(int nameColor) {
		this.nameColor = nameColor;
		updateName();
	}
	public void setPointColor(int pointColor) {
		this.pointColor = pointColor;
		updatePoint();
	}
	public void setShowPhoto(boolean showPhoto) {
		this.showPhoto = showPhoto;
		updatePhoto();
	}
	public String getHeadurl() {
		return headurl;
	}
	public void setHeadurl(String headurl) {
		this.headurl = headurl;
		// Loads through the application's shared image loader with its mOption settings;
		// updatePhoto never reads headurl, so a later photo update does not restore it.
		JKKApplication.getInstance().imageLoader.displayImage(headurl, common_photo, JKKApplication.getInstance().mOption);
	}
	public void setPhoto(int photo) {
		this.photo = photo;
		updatePhoto();
	}
	public void setPhotoBitmap(Bitmap photoBitmap) {
		this.photoBitmap = photoBitmap;
		updatePhoto();
	}
	public void setShowName(boolean showName) {
		this.showName = showName;
		updateName(); 
			
	}
	public void setName(String name) {
		this.name = name;
		updateName();
	}
	public void setShowPoint(boolean showPoint) {
		this.showPoint = showPoint;
		updatePoint();
	}
	public void setPointImage(int pointImage) {
		this.pointImage = pointImage;
		updatePoint();
	}
	public void setPointText(String pointText) {
		this.pointText = pointText;
		updatePoint();
	}
	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
		updateArrow();
	}
	
	public CombinationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Resolve the default resource ids to colors before initAttrs runs, so setTextColor
		// receives color values.
		nameColor = getResources().getColor(nameColor);
		pointColor = getResources().getColor(pointColor);
        initAttrs(context, attrs);
	}
	
	private void initAttrs(Context context, AttributeSet attrs){
		TypedArray t = getContext().obtainStyledAttributes(attrs,
                R.styleable.CommonViewAttr);
		// Attributes are read by index in the styleable's declared order, 0 through 8. When the
		// attribute is absent, pointImage defaults to icon_photoaddtwo, so updatePoint's
		// red_circle_point fallback applies only after an explicit setPointImage with 0 or less.
		showPhoto = t.getBoolean(0, false);
		photo = t.getResourceId(1, 0);
		showName = t.getBoolean(2, false);
		name = t.getString(3);
		showPoint = t.getBoolean(4, false);
		pointImage = t.getResourceId(5, R.drawable.icon_photoaddtwo);
		pointText = t.getString(6);
		showArrow = t.getBoolean(7, false);
		arrowImage = t.getResourceId(8, 0);
	
		initView(context);
		updateAll();
		t.recycle();
	}
	
	private void initView(Context context) {
		// With this as root, the layout's children attach to this view, and the returned view is
		// this view itself.
		LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.view_combination, this);
		common_photo = (CircleImageView) layout.findViewById(R.id.common_photo);
		common_name = (TextView) layout.findViewById(R.id.common_name);
		common_red_point = (TextView) layout.findViewById(R.id.common_red_point);
		common_arrow = (ImageView) layout.findViewById(R.id.common_arrow);
	}
	
	public void updateAll(){
		updatePhoto();
		updateName();
		updatePoint();
		updateArrow();
		invalidate();	
	}
	private void updatePhoto() {
		if( showPhoto ){
			common_photo.setVisibility( View.VISIBLE);
			// A resource id takes priority over a bitmap; with neither set, the photo keeps its
			// current image.
			if( photo > 0 ){
				common_photo.setImageResource(photo);
			}else if( photoBitmap != null ){
				common_photo.setImageBitmap(photoBitmap);
			}
		} else {
			common_photo.setVisibility( View.GONE);
		}
		invalidate();
	}
	private void updateName() {
		// With showName off or an empty name, the label keeps whatever text it had; it is never
		// cleared or hidden.
		if( showName && !TextUtils.isEmpty( name) ){
			common_name.setText(name);
			common_name.setTextColor(nameColor);
		}
		invalidate();
	}
	private void updatePoint() {
		// Point mode clears the text and turns the label into a 6 by 6 dp dot with a 20 dp right
		// margin. These layout params remain even after showPoint is turned off.
		if( showPoint ){
			common_red_point.setText("");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dp2px(context, 6), Tools.dp2px(context, 6));
			params.rightMargin = Tools.dp2px(context, 20);
			common_red_point.setLayoutParams(params);
			if( pointImage <= 0 ){
				common_red_point.setBackgroundResource(R.drawable.red_circle_point);
			}else {
				common_red_point.setBackgroundResource(pointImage);
			}
		} else if( !TextUtils.isEmpty( pointText) ){
			common_red_point.setText(pointText);
			common_red_point.setTextColor(pointColor);
		} else {
			common_red_point.setText("");
		}
		invalidate();
	}
	private void updateArrow() {
		if( showArrow ){
			common_arrow.setVisibility( View.VISIBLE);
			// An arrowImage of 0 leaves the image already set on the view.
			if( arrowImage > 0 ){
				common_arrow.setImageResource(arrowImage);
			}
		} else {
			common_arrow.setVisibility( View.GONE);
		}
		invalidate();
	}
	
}
