/*
 * Sends the app's service-related HTTP GET requests through OkGo and holds static name and icon
 * tables for the service categories. Results reach screens as EventBus events or toasts, never as
 * return values. Each posted HomeServiceEvent or ServiceEvent carries an eventType string that
 * tells subscribers which request finished. Every request method stores its Context in the shared
 * mContext before sending, and the callbacks read that field only when the response arrives. A
 * later call on the same instance therefore changes the context an earlier pending callback toasts
 * with. Every request is tagged with this instance, so OkGo can cancel them all by that tag.
 */
package com.veltazo.app.fm.bean.service;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.TaskBean;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.eventBus.ServiceEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Service {

    public Context mContext;
    /**
     * Only inviteSkillForUserTask assigns this, and only its callbacks dismiss it; the other
     * request methods never touch a dialog.
     */
    public LoadingDialog mLoadingDialog;

    /**
     * Accepts an order request for a skill: taskBean's skill id goes out as artId and the dialog's
     * orderId as orderRequestId. The given loadingDialog is dismissed on every outcome, and only a
     * 200 code notifies listeners, with an accept_task_succeed HomeServiceEvent.
     */
    public void inviteSkillForUserTask(Context context, LoadingDialog loadingDialog, TaskBean taskBean, ChooseOrderDialog chooseOrderDialog){

        mContext = context;
        mLoadingDialog = loadingDialog;

        OkGo.<String> get("http://api.backend.example/rice-main-business/server/user/action/art/order/accept")
                .tag(this)
                .params("artId", taskBean.skillResultsBean.id)
                .params("orderRequestId", chooseOrderDialog.orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        int code;

                        // A body that is not JSON and a body without an integer code field both
                        // throw JSONException, so both land in the catch below and get the same
                        // toast as a network failure.
                        try {
                            JSONObject object = new JSONObject(response.body());
                            code = object.getInt("code");
                            // Dismissed before branching, so the dialog also closes for codes
                            // matched by no branch; such codes then produce neither an event nor a
                            // toast.
                            mLoadingDialog.dismiss();
                            if(code == 200){        // 约ta成功
                                HomeServiceEvent event = new HomeServiceEvent();
                                event.eventType = "accept_task_succeed";
                                EventBus.getDefault().post(event);
                            }else if(code == -1){       // 约ta失败
                                Toast.makeText(mContext, "约TA失败", Toast.LENGTH_SHORT).show();
                            }else if(code == -2){
                                Toast.makeText(mContext, "约TA成功", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoadingDialog.dismiss();
                            Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure gets the same cleanup and toast as the parse-failure
                        // path, with no event.
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    //   -----------------int to string-----------------

    public static String allServiceTypeName[] = new String[]{"情感陪聊", "游戏娱乐", "美容美妆", "旅游出行","家庭装饰", "购车用车", "违章证照",
            "母婴咨询", "营养保健", "寻医问药", "心理咨询","经营管理", "劳动社保", "工商财税", "商标版权", "专利高新", "营销策划", "法律政策", "投资创业", "谈股论经", "签证出国", "职场规划",
            "求职猎聘", "教育培训", "网络IT", "技术疑难", "谈古论今", "古典玄学", "求佛问道", "翻译文学", "其它"};

    /**
     * Parallel to allServiceTypeName: the icon at index i belongs to the name at index i. Both
     * arrays hold 31 entries, so adding or reordering a category means editing both in step.
     */
    public static int allServiceTypeIcon[] = new int[]{R.drawable.emotional_service, R.drawable.game_service, R.drawable.hairdressing_service,
            R.drawable.travel_service, R.drawable.fitment_service, R.drawable.buy_car_service_type, R.drawable.break_rules_service,
            R.drawable.infant_mom_service, R.drawable.keep_health_service, R.drawable.doctor_service,
            R.drawable.psychologica_service, R.drawable.manage_service, R.drawable.social_security_service,
            R.drawable.business_taxation_service_type, R.drawable.copyright_service, R.drawable.patent_service,
            R.drawable.maketing_service, R.drawable.law_service_type, R.drawable.start_up_business_service,
            R.drawable.fire_stock_service, R.drawable.visa_service, R.drawable.work_plan_service,
            R.drawable.job_service, R.drawable.educational_service, R.drawable.it_service,
            R.drawable.technical_difficulty_service, R.drawable.history_service, R.drawable.classical_book_service_type,
            R.drawable.superstition_service, R.drawable.literary_translator_service_type, R.drawable.other_service_type};

    /**
     * Taken in the order entertainment, specialized guidance, workplace learning, other, the group
     * tables concatenate to exactly the all* tables (4 + 17 + 9 + 1 = 31). A group index maps to
     * an all-table index by adding the sizes of the preceding groups; for example, workplace index
     * 2 is all-table index 4 + 17 + 2 = 23.
     */
    public static String entertainmentTypeName[] = new String[]{"情感陪聊", "游戏娱乐", "美容美妆", "旅游出行"};
    public static int entertainmentTypeIcon[] = new int[]{R.drawable.emotional_service, R.drawable.game_service,
            R.drawable.hairdressing_service, R.drawable.travel_service};

    /**
     * 17 entries, covering all-table indices 4 to 20.
     */
    public static String specializedGuidanceTypeName[] = new String[]{"家庭装饰", "购车用车", "违章证照", "母婴咨询", "营养保健",
            "寻医问药", "心理咨询", "经营管理", "劳动社保", "工商财税", "商标版权", "专利高新", "营销策划", "法律政策", "投资创业", "谈股论经", "签证出国"};
    public static int specializedGuidanceTypeIcon[] = new int[]{R.drawable.fitment_service, R.drawable.buy_car_service_type,
            R.drawable.break_rules_service, R.drawable.infant_mom_service, R.drawable.keep_health_service,
            R.drawable.doctor_service, R.drawable.psychologica_service, R.drawable.manage_service,
            R.drawable.social_security_service, R.drawable.business_taxation_service_type, R.drawable.copyright_service,
            R.drawable.patent_service, R.drawable.maketing_service, R.drawable.law_service_type,
            R.drawable.start_up_business_service, R.drawable.fire_stock_service, R.drawable.visa_service};

    /**
     * 9 entries, covering all-table indices 21 to 29.
     */
    public static String workplaceLearningTypeName[] = new String[]{"职场规划", "求职猎聘", "教育培训", "网络IT", "技术疑难",
            "谈古论今", "古典玄学", "求佛问道", "翻译文学"};
    public static int workplaceLearningTypeIcon[] = new int[]{R.drawable.work_plan_service,
            R.drawable.job_service, R.drawable.educational_service, R.drawable.it_service,
            R.drawable.technical_difficulty_service, R.drawable.history_service, R.drawable.classical_book_service_type,
            R.drawable.superstition_service, R.drawable.literary_translator_service_type};

    public static String otherServiceTypeName[] = new String[]{"其它"};
    public static int otherServiceTypeIcon[] = new int[]{R.drawable.other_service_type};

    /**
     * Fetches one skill by artId. Only when the body parses into a SingleSkillInfo with code 200
     * does it post a get_single_skill_info_succeed HomeServiceEvent carrying the parsed object.
     * Any other successful response is dropped silently, and only transport errors show the
     * request_failed toast.
     */
    public void getOneSkillDetailInfo(final Context context, String artId){
        mContext = context;
        OkGo.<String> get("http://api.backend.example/rice-main-business/server/user/query/art")
                .tag(this)
                .params("artId", artId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SingleSkillInfo singleSkillInfo;
                        try {
                            // Gson throws JsonSyntaxException on malformed JSON and returns null
                            // for an empty body. Mapping the exception to null as well lets the
                            // single check below reject bad bodies and non-200 codes alike.
                            singleSkillInfo =  new Gson().fromJson(response.body(), SingleSkillInfo.class);
                        } catch (JsonSyntaxException e) {
                            singleSkillInfo = null;
                        }
                        if(singleSkillInfo != null && singleSkillInfo.code == 200){        // 成功
                            HomeServiceEvent event = new HomeServiceEvent();
                            event.eventType = "get_single_skill_info_succeed";
                            event.singleSkillInfo = singleSkillInfo;
                            EventBus.getDefault().post(event);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(mContext, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reports that the skill gives up starting service for orderRequestId, reading the response
     * through SingleSkillInfo only for its code. On 200 it posts a
     * skill_give_up_start_service_succeed HomeServiceEvent with no payload; other codes do
     * nothing, and transport errors show the request_failed toast.
     */
    public void skillGiveUpToStartService(final Context context, String orderRequestId){
        mContext = context;
        OkGo.<String> get("http://api.backend.example/rice-main-business/server/user/pay/request/order/stop/server")
                .tag(this)
                .params("orderRequestId", orderRequestId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SingleSkillInfo singleSkillInfo =  new Gson().fromJson(response.body(), SingleSkillInfo.class);
                        if(singleSkillInfo.code == 200){        // 主动放弃技能开始服务成功
                            HomeServiceEvent event = new HomeServiceEvent();
                            event.eventType = "skill_give_up_start_service_succeed";
                            EventBus.getDefault().post(event);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(mContext, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Looks up a user's coordinates. Every branch of both callbacks posts one order_location_event
     * ServiceEvent, and only a 200 code fills longitude and latitude. Subscribers therefore tell
     * failure from success by whether the coordinates were set.
     */
    public void getUserLocation(final Context context, String userId){
        mContext = context;
        OkGo.<String> get("https://api.backend.example/rice-main-business/system/query/user/location")
                .tag(this)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        int code;
                        String longitude, latitude;

                        // Built before parsing so the non-200 branch and the catch block can post
                        // this same instance with the coordinates unset.
                        ServiceEvent event = new ServiceEvent();
                        event.eventType = "order_location_event";

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            code = jsonObject.getInt("code");
                            if(code == 200){        // 成功

                                JSONObject object = jsonObject.getJSONObject("msg");
                                longitude = object.getString("longitude");
                                latitude = object.getString("latitude");
                                // The coordinates are assigned only after both reads succeed. A
                                // missing latitude throws first and leaves longitude unset too, so
                                // the event is never half filled.
                                event.longitude = longitude;
                                event.latitude = latitude;
                                EventBus.getDefault().post(event);

                            }else{
                                EventBus.getDefault().post(event);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(event);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // A fresh event of the same type, so subscribers handle transport failures
                        // exactly like unsuccessful codes.
                        ServiceEvent event = new ServiceEvent();
                        event.eventType = "order_location_event";
                        EventBus.getDefault().post(event);
                    }
                });
    }
}
