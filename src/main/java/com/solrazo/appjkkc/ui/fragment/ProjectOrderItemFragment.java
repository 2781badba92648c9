/*
 * Shows the details of one project stage. onResume turns the pager position into a stage number,
 * and loadData posts engid and that stage to qry_eng_detial1.do. A successful reply is kept in
 * entity and written into the row widgets by updateUI. Every row tap goes through onClick, which
 * reads entity to choose and fill the next screen, so most rows respond only after a load has
 * succeeded. A successful reply is also published through the static
 * ProjectOrderActivity.projectOrderDetail, so the fragment that loaded last overwrites it.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.ProjectOrderEntity;
import com.solrazo.appjkkc.entity.StageEntity;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.ProjectOrderParam;
import com.solrazo.appjkkc.tools.Long2FormatDate;
import com.solrazo.appjkkc.ui.activity.AcceptanceRequestActivity;
import com.solrazo.appjkkc.ui.activity.CaseDetailActivity;
import com.solrazo.appjkkc.ui.activity.ComplainActivity;
import com.solrazo.appjkkc.ui.activity.HydropowerAcceptanceActivity;
import com.solrazo.appjkkc.ui.activity.ProjectOrderActivity;
import com.solrazo.appjkkc.ui.activity.SelectSupervisorActivity;
import com.solrazo.appjkkc.ui.activity.StageDescribeActivity;
import com.solrazo.appjkkc.ui.activity.SupervisorInformationActivity;
import com.solrazo.appjkkc.ui.activity.YuyueSupervisorActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.widget.CombinationView;
import com.solrazo.appjkkc.utils.ToastUtil;
import com.solrazo.appjkkc.utils.UIUtils;

/**
 * Silences the lint warning about the argument constructor; Android recreates fragments through
 * the no-argument constructor only.
 */
@SuppressLint("ValidFragment")
public class ProjectOrderItemFragment extends JKKBaseFragment implements View.OnClickListener{
    protected Gson gson;
    protected CombinationView project_order_begin_date;                     // 项目开始时间
    protected CombinationView project_order_pre_date;                       // 项目预计结束时间
    protected CombinationView project_order_hint;                                // 该阶段描述
    protected CombinationView project_order_supervisor_detail;              // 该阶段对应监理
    protected CombinationView project_order_supervisor_report;              // 该阶段监理报告
    protected CombinationView project_order_plan;                           // 该阶段方案
    protected CombinationView project_order_accept_request;                 // 该阶段验收申请
    protected TextView        project_order_evaluate;                       // 该阶段评价订单
    protected TextView        base_project_order_complain;
    protected View view;

    protected TextView        project_order_hint_text;                      // 提示文本
    protected FrameLayout     no_data_warning;

    /**
     * Forwarded to HydropowerAcceptanceActivity together with its report status; null when the
     * fragment was built with the no-argument constructor.
     */
    private StageEntity stageEntity;
    /**
     * Null until a reply has been parsed; onClick uses this to ignore most taps before the first
     * load.
     */
    private ProjectOrderEntity entity;
    /**
     * 工程id
     */
    public int engid = 1;
    /**
     * Never assigned in this class; the supervisor report row opens its screen only when the owner
     * has set it to a non-empty value.
     */
    public String instanceId;
    /**
     * 工程阶段id
     */
    private int stage = 0;
    /**
     * no_data_warning是否点击
     */
    private boolean isClick = false;

    /**
     * Pager index of this stage; onResume turns it into the stage number, for example 0 into 20.
     */
    private int position;

    /**
     * Used when Android recreates the fragment; position stays 0 and stageEntity stays null, so
     * the stage 20 data is requested.
     */
    public ProjectOrderItemFragment(){}

    @SuppressLint("ValidFragment")
    public ProjectOrderItemFragment(int position,StageEntity stageEntity){
        this.position = position;
        this.stageEntity = stageEntity;
    }

    /**
     * Only stores the values and sends no request; they take effect at the next onResume, which
     * reloads.
     */
    public void refreshData(int position,StageEntity stageEntity){
        this.position = position;
        this.stageEntity = stageEntity;
    }

    /**
     * initView must run before setListener, because setListener colours and wires the views that
     * initView looks up.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_base_project_order, null);
        gson = new Gson();
        initView(view);
        setListener();
        return view;
    }

    protected void initView(View view){
        project_order_begin_date = (CombinationView) view.findViewById(R.id.base_project_order_begin_date);
        project_order_pre_date = (CombinationView) view.findViewById(R.id.base_project_order_pre_date);
        project_order_hint = (CombinationView) view.findViewById(R.id.base_project_order_hint);
        project_order_supervisor_report = (CombinationView) view.findViewById(R.id.base_project_order_supervisor_report);
        project_order_supervisor_detail = (CombinationView) view.findViewById(R.id.base_project_order_supervisor_detail);
        project_order_plan = (CombinationView) view.findViewById(R.id.base_project_order_plan);
        project_order_accept_request = (CombinationView) view.findViewById(R.id.base_project_order_accept_request);
        project_order_hint_text = (TextView) view.findViewById(R.id.base_project_hint_text);
        project_order_evaluate = (TextView) view.findViewById(R.id.base_project_order_evaluate);
        base_project_order_complain = (TextView) view.findViewById(R.id.base_project_order_complain);
        no_data_warning = (FrameLayout) view.findViewById(R.id.no_data_warning);

        // The hint text starts hidden, and nothing in this class shows it again.
        project_order_hint_text.setVisibility(View.GONE);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onResume(){
        super.onResume();
        // Maps position to stage in steps of 10: 0 gives 20, 1 gives 30, 2 gives 40, 3 gives 50.
        // Any other position keeps the previous stage, which is 0 if it was never set. Every case
        // gives the hint row the same label.
        switch (position) {
            case 0:
                stage = 20;
                project_order_hint.setName(getResources().getString(R.string.project_order_begin_string));
                break;
            case 1:
                stage = 30;
                project_order_hint.setName(getResources().getString(R.string.project_order_begin_string));
                break;
            case 2:
                stage = 40;
                project_order_hint.setName(getResources().getString(R.string.project_order_begin_string));
                break;
            case 3:
                stage = 50;
                project_order_hint.setName(getResources().getString(R.string.project_order_begin_string));
                break;
            default:
                break;
        }
        // 阶段号定下之后再请求本阶段的数据
        loadData(position);
    }


    /**
     * 给组件设置属性
     */
    public void setListener(){
        /* 初始化文本内容颜色 */
        project_order_begin_date.setNameColor(getResources().getColor(R.color.font_black));
        project_order_pre_date.setNameColor(getResources().getColor(R.color.font_black));
        project_order_hint.setNameColor(getResources().getColor(R.color.font_black));
        project_order_supervisor_report.setNameColor(getResources().getColor(R.color.font_black));
        project_order_supervisor_detail.setNameColor(getResources().getColor(R.color.font_black));
        project_order_plan.setNameColor(getResources().getColor(R.color.font_black));
        project_order_accept_request.setNameColor(getResources().getColor(R.color.font_black));
        // Hides the point text on the acceptance request row from the start; updateUI does not
        // change this row.
        project_order_accept_request.setShowPoint(false);

        // All rows, the buttons and the no-data view send their taps to this fragment's onClick.
        project_order_begin_date.setOnClickListener(this);
        project_order_pre_date.setOnClickListener(this);
        project_order_hint.setOnClickListener(this);
        project_order_supervisor_report.setOnClickListener(this);
        project_order_supervisor_detail.setOnClickListener(this);
        project_order_plan.setOnClickListener(this);
        project_order_evaluate.setOnClickListener(this);
        base_project_order_complain.setOnClickListener(this);
        project_order_accept_request.setOnClickListener(this);
        no_data_warning.setOnClickListener(this);
    }

    /**
     * 请求网络加载数据
     * @param position
     */
    public void loadData(int position){
        // The request runs asynchronously, and its callbacks run on the UI thread.
        NetTask<ProjectOrderParam> task = new NetTask<ProjectOrderParam>() {
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar shown here is hidden again in the post-execute, cancel, finish
                // and error callbacks alike.
                showProgressBar(true);
            }

            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                showProgressBar(false);
                // An empty reply shows a toast and changes neither entity nor isClick.
                if(!TextUtils.isEmpty(result)){
                    gson = new Gson();
                    entity = gson.fromJson(result,ProjectOrderEntity.class);
                    // The shared static is updated whenever doneCode is "0000", even when the
                    // reply then turns out to have no project id.
                    if(entity.getDoneCode().equals("0000")){
                        ProjectOrderActivity.projectOrderDetail = entity.getData();
                        // A null id means the stage has no data yet, so the UI is left as it is
                        // and the no-data view stays visible.
                        if(entity.getData().getId()!=null){
                            updateUI(entity);
                            isClick = false;
                        }else{
                            isClick = true;
                        }
                    }else{
                        isClick = true;
                    }
                }else{
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onCancle() {
                super.onCancle();
                showProgressBar(false);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                showProgressBar(false);
            }

            @Override
            protected void onError(VolleyError error) {
                showProgressBar(false);
                super.onError(error);
                // After a network error entity keeps its previous value, which is null if no load
                // has succeeded yet.
                isClick = true;
            }

        };
        ProjectOrderParam param = new ProjectOrderParam();
        // Sends the engid and stage fields, not the position argument, so stage must be set first;
        // onResume does this before calling. For example, engid 1 at position 2 sends "1" and
        // "40".
        param.setEngid(String.valueOf(engid));
        param.setStage(String.valueOf(stage));
        param.setLogin_user("qry_eng_detial1");
        task.execute("qry_eng_detial1.do", param);
    }

    /**
     * 更新UI显示界面
     * @param entity
     */
    private void updateUI(ProjectOrderEntity entity){
        // A non-numeric timestamp or status throws inside here; the exception is logged and the
        // rows not yet filled keep their previous content.
        try {
            // Hiding the no-data view on every successful update makes the rows it covered
            // reachable.
            no_data_warning.setVisibility(View.GONE);
            if(entity!=null){
                if(!TextUtils.isEmpty(entity.getData().getStagestart())){
                    project_order_begin_date.setShowPoint(false);
                    // The stored value is divided by 1000 before formatting, so 1200000 becomes
                    // 1200. The end date on the next row is handled the same way.
                    project_order_begin_date.setPointText(Long2FormatDate.long2DateTimeYMD(Long.parseLong(entity.getData().getStagestart())/1000));                             // 项目开始时间
                }
                if(!TextUtils.isEmpty(entity.getData().getStageend())){
                    project_order_pre_date.setShowPoint(false);
                    project_order_pre_date.setPointText(Long2FormatDate.long2DateTimeYMD(Long.parseLong(entity.getData().getStageend())/1000));
                }
                if(!TextUtils.isEmpty(entity.getData().getJlappointment_status())){
                    // Status 0 or 5 and status 10 or 20 show the no-supervisor label with two
                    // different prompts, and 30 shows the chosen supervisor. Any other value
                    // leaves the row unchanged. onClick uses the same grouping to pick the screen.
                    switch (Integer.parseInt(entity.getData().getJlappointment_status())) {
                        case 0:
                        case 5:
                            project_order_supervisor_detail.setName(getActivity().getString(R.string.project_order_no_superisor_string));
                            project_order_supervisor_detail.setPointText(getActivity().getString(R.string.project_order_superisor_go_string));
                            project_order_supervisor_detail.setPointColor(Color.rgb(255, 126, 32));
                            project_order_supervisor_detail.setShowPoint(false);
                            break;
                        case 10:
                        case 20:
                            project_order_supervisor_detail.setName(getActivity().getString(R.string.project_order_no_superisor_string));
                            project_order_supervisor_detail.setPointText(getActivity().getString(R.string.project_order_superisor_go_select_string));
                            project_order_supervisor_detail.setPointColor(Color.rgb(255, 126, 32));
                            project_order_supervisor_detail.setShowPoint(false);
                            break;
                        case 30:
                            project_order_supervisor_detail.setHeadurl(entity.getData().getJlhead());
                            project_order_supervisor_detail.setName(entity.getData().getJlname());
                            // Clears the prompt text that an earlier status may have set on this
                            // reused row.
                            project_order_supervisor_detail.setPointText("");
                            project_order_supervisor_detail.setShowPoint(false);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ProjectOrderItemFragment", "exception comming: " + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Every case except no_data_warning and the acceptance request reads entity, so those do
        // nothing until a load has succeeded.
        if (entity == null && v.getId() != R.id.no_data_warning
                && v.getId() != R.id.base_project_order_accept_request) {
            return;
        }
        switch (v.getId()) {
            case R.id.no_data_warning:
                // Retries with the current stage, so a failed load can be repeated without leaving
                // the screen.
                isClick =false;
                loadData(position);
                break;
            case R.id.base_project_order_hint:
                startActivity(new Intent(getActivity(), StageDescribeActivity.class).putExtra("txt", entity.getData().getTxt()));
                break;
            case R.id.base_project_order_supervisor_report:
                // An empty status makes this tap do nothing at all, with no toast.
                String jlAppointmentStatus = entity.getData().getJlappointment_status();
                if (!TextUtils.isEmpty(jlAppointmentStatus)) {
                    // The report screen opens only for status "30" and only when instanceId is
                    // non-empty; every other status gets the no-supervisor toast.
                    if("30".equals(jlAppointmentStatus)){
                        if(!TextUtils.isEmpty(instanceId)){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("stage", stageEntity);
                            startActivity(new Intent(UIUtils.getContext(),
                                    HydropowerAcceptanceActivity.class)
                                    .putExtras(bundle)
                                    .putExtra("engineerId",engid)
                                    .putExtra("instanceId",instanceId)
                                    .putExtra("reportStatus",stageEntity.getReportStatus()));
                        }else{
                            ToastUtil.showToast(getActivity(),"该监理还没上传监理报告");
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), "您还没有选定监理，所以没有监理报告数据");
                    }
                }
                break;
            case R.id.base_project_order_supervisor_detail:
                if (!TextUtils.isEmpty(entity.getData().getJlappointment_status())) {
                    // An empty status does nothing. Otherwise status 0 or 5 opens the appointment
                    // screen and 10 or 20 the selection screen, both with jlappointment_id; 30
                    // opens the supervisor profile with jianliid.
                    switch (Integer.parseInt(entity.getData().getJlappointment_status())) {
                        case 0:
                        case 5:
                            Intent intent = new Intent(getActivity(), YuyueSupervisorActivity.class);
                            intent.putExtra("id", entity.getData().getJlappointment_id());
                            startActivity(intent);
                            break;
                        case 10:
                        case 20:
                            Intent intentSelect = new Intent(getActivity(), SelectSupervisorActivity.class);
                            intentSelect.putExtra("id", entity.getData().getJlappointment_id());
                            startActivity(intentSelect);
                            break;
                        case 30:
                            startActivity(new Intent(getActivity(), SupervisorInformationActivity.class).putExtra("supervisorId", entity.getData().getJianliid()));
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.base_project_order_plan:
                // Passes the appointment id, the push id and the sp_id of the loaded data to the
                // case detail screen.
                startActivity(new Intent(UIUtils.getContext(),CaseDetailActivity.class)
                        .putExtra("appointmentId",entity.getData().getAppid())
                        .putExtra("appointmentPushId",entity.getData().getPushid())
                        .putExtra("id",entity.getData().getSp_id()));
                break;
            case R.id.base_project_order_accept_request:
                // Needs only engid and stage, so the onClick guard lets this row work before any
                // reply has arrived.
                startActivity(new Intent(getActivity(), AcceptanceRequestActivity.class)
                        .putExtra("gcdId", String.valueOf(engid))
                            .putExtra("stageId", String.valueOf(stage)));
                break;
            case R.id.base_project_order_complain:
                // Everything for the complaint screen travels in one bundle under "complain": the
                // community, stage, engid and the whole reply entity.
                Bundle bundle = new Bundle();
                bundle.putString("house_name", entity.getData().getCommunity());
                bundle.putString("stage", String.valueOf(stage));
                bundle.putString("decorate_company", "");
                bundle.putSerializable("ProjectOrderEntity", entity);
                bundle.putString("engid", String.valueOf(engid));
                startActivity(new Intent(getActivity(), ComplainActivity.class).putExtra("complain", bundle));
                break;
        }
    }
}
