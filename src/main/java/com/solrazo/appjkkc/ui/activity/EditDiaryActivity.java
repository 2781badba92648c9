/*
 * Lets the user write a new diary and publish it. The form holds a title, content, address and
 * shopping list text, a stage chosen from an action sheet, a date from a picker dialog, and up to
 * nine pictures added through PhotoPickActivity. The "发布" text in the top bar calls
 * submitNewDiary, which checks the title and content and then calls publish to send everything in
 * one multipart POST. The "type" extra only decides the screen title.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.EditDiaryPictureAdapter;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.entity.ImageInfo;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.widget.CommonActionSheet;
import com.view.widget.PickerDialogFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑新日记并发布（topic_add.do，图片随表单上传）
 */
public class EditDiaryActivity extends JKKTopBarActivity implements
		View.OnClickListener, PickerDialogFragment.onPickerListener,
		CommonActionSheet.ActionSheetListener {

	/**
	 * The "type" extra values: TYPE_WRITE gives the title "写日记", and any other value gives "编辑日记".
	 */
	public static final int TYPE_WRITE = 0;
	public static final int TYPE_EDITE = 1;
	/**
	 * Marks the picker's result so that onActivityResult can tell it apart from other results.
	 */
	private static final int REQUEST_PICK_PHOTO = 1003;

	private GridView mGvPicture;
	private EditDiaryPictureAdapter mSelectiPicAdapter;
	private TextView mTvTime;
	private TextView mTvStatus;

	/**
	 * The order matches the action sheet's buttons, so the position passed to OnItemClick indexes
	 * it directly; position 1 gives "施工中".
	 */
	private static final String[] STATUS = new String[] { "准备", "施工中", "竣工" };
	private CommonActionSheet mActionSheet;
	private int mType;
	private SimpleDateFormat mDateFormat;

	private PickerDialogFragment timePicker;

	private EditText et_title;
	private EditText et_content;
	private TextView tv_address;
	private TextView tv_shoppinglist;
	private String diaryTitle;
	private String diaryContent;
	private String diaryAddress;
	private String diaryProcess;
	private String diaryShoppingList;
	private String diaryTime;

	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no extra, the screen defaults to writing a new diary.
		mType = getIntent().getIntExtra("type", TYPE_WRITE);
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.edito_diary_activity,
				topContentView);

		setLeftButton(R.drawable.kk_top_back);
		if (mType == TYPE_WRITE) {
			setTitle("写日记");
		} else {
			setTitle("编辑日记");
		}
		setLeftButtonListener(this);
		setRightText("发布");
		setRightTextListener(this);
		mActionSheet = new CommonActionSheet(this, STATUS[0], STATUS[1],
				STATUS[2]);
		mActionSheet.setListener(this);

		mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		timePicker = new PickerDialogFragment();
		timePicker.setPickerlistener(this);
		mGvPicture = (GridView) findViewById(R.id.gv_pic);
		mSelectiPicAdapter = new EditDiaryPictureAdapter(this);
		mGvPicture.setAdapter(mSelectiPicAdapter);
		// The add cell (the one without a picture) opens the picker for the places left.
		mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add cell is the adapter's null item; tapping a picture cell does nothing.
				if (mSelectiPicAdapter.getItem(position) == null) {
					Intent it = new Intent(EditDiaryActivity.this, PhotoPickActivity.class);
					// The picker may return only the places left out of nine; with 4 pictures
					// already chosen, its limit is 5.
					it.putExtra(PhotoPickActivity.EXTRA_MAX, 9 - mSelectiPicAdapter.getPaths().size());
					startActivityForResult(it, REQUEST_PICK_PHOTO);
				}
			}
		});
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mTvStatus = (TextView) findViewById(R.id.tv_process);

		findViewById(R.id.layout_time).setOnClickListener(this);
		findViewById(R.id.layout_status).setOnClickListener(this);

		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_shoppinglist = (TextView) findViewById(R.id.tv_shoppinglist);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed result from the photo picker that carries data is handled here;
		// anything else goes to the base class.
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
			// The "data" extra holds an ArrayList of ImageInfo, and each path is appended to the
			// grid after the pictures already there.
			for (ImageInfo info : (ArrayList<ImageInfo>) data.getSerializableExtra("data")) {
				mSelectiPicAdapter.add(info.path);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.layout_status:
			mActionSheet.show();
			break;
		case R.id.layout_time:
			showTimePickerDialog();
			break;
		case R.id.topbar_right_txt:
			submitNewDiary();
			break;
		}
	}

	private void showTimePickerDialog() {
		// The isVisible check keeps a quick second tap from showing the picker fragment twice.
		if (!timePicker.isVisible())
			timePicker.show(getSupportFragmentManager(), "dialog");
	}

	@Override
	public void onChange(String select) {

	}

	@Override
	public void onFinish() {
		// The picker returns an ordinary Calendar (MONTH counts from 0), which "yyyy-MM-dd" prints
		// as is.
		java.util.Calendar c = timePicker.getCurrentPickerItem();
		String s = mDateFormat.format(c.getTime());
		mTvTime.setText(s);
	}

	@Override
	public void OnItemClick(int position) {
		// The position indexes STATUS, and the chosen text is later read back from this view as
		// the stage.
		mTvStatus.setText(STATUS[position]);
	}

	/**
	 * 读取日记输入内容并校验标题和内容
	 */
	private void submitNewDiary() {

		// Every field is read from its view when the user submits, so unchecked fields may be sent
		// as empty strings.
		diaryTitle = et_title.getText().toString();
		diaryContent = et_content.getText().toString();
		diaryAddress = tv_address.getText().toString();
		diaryProcess = mTvStatus.getText().toString();
		diaryShoppingList = tv_shoppinglist.getText().toString();
		diaryTime = mTvTime.getText().toString();

		// The title is checked before the content, so only the first missing field is reported.
		if (TextUtils.isEmpty(diaryTitle)) {
			Toast.makeText(getApplicationContext(), "请输入标题",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(diaryContent)) {
			Toast.makeText(getApplicationContext(), "请输入内容",
					Toast.LENGTH_SHORT).show();
		} else {
			publish();
		}
	}

	/**
	 * Sends the diary as one "json" part (built with Gson, so quotes in the text stay intact) and
	 * each picture as a file part; on success the screen closes.
	 */
	private void publish() {
		Map<String, String> map = new HashMap<String, String>();
		// Concatenating "" turns the user id into its text form for the string map.
		map.put("uid", new Globle(this).getUserId() + "");
		map.put("name", diaryTitle);
		map.put("content", diaryContent);
		map.put("address", diaryAddress);
		map.put("stage", diaryProcess);
		map.put("shoppinglist", diaryShoppingList);
		map.put("sj", diaryTime);
		map.put("login_user", "topic_add");
		// The login flag is the MD5 value that BaseParams computes for the same "topic_add" name.
		map.put("login_flag", BaseParams.EncoderByMd5("topic_add"));
		map.put("os", "1");
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", gson.toJson(map));
		List<String> paths = mSelectiPicAdapter.getPaths();
		for (int i = 0; i < paths.size(); i++) {
			File file = new File(Uri.parse(paths.get(i)).getPath());
			// The index in the part name keeps parts distinct when two files share a name; the
			// first file, a.jpg, is sent as "LOCALE_TYPE_0_a.jpg".
			params.addBodyParameter("LOCALE_TYPE_" + i + "_" + file.getName(), file);
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Constant.HOST + "topic_add.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showProgressBar(true, "正在发布");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						showProgressBar(false);
						BaseResult result = gson.fromJson(responseInfo.result, BaseResult.class);
						// Gson gives null for an empty body, and "0000".equals(...) also copes
						// with a null doneCode, so neither case throws.
						if (result != null && "0000".equals(result.getDoneCode())) {
							Toast.makeText(EditDiaryActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							// On failure the server's own message is shown, or "发布失败" when the
							// reply could not be parsed.
							Toast.makeText(EditDiaryActivity.this,
									result == null ? "发布失败" : result.getMess(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showProgressBar(false);
						// The library's failure message is appended to "请求失败" so that the cause is
						// visible.
						Toast.makeText(EditDiaryActivity.this, "请求失败 " + msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

}
