/*
 * Shows the groups found either by a label or by a typed group number, and lets the user open a
 * group, chat in it or ask to join it. onCreate reads the launch extras and builds the adapter,
 * then binds views and starts the matching search, then wires listeners and registers for events.
 * Both searches fill the shared systemGroupList for GroupAdapter, whose GroupHolder checks the
 * local GroupDS table per row to choose a join or chat action. Joining first asks the server for
 * the group's admins, then sends the request, and GroupEvent results dismiss the loading dialog
 * and redraw the list.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.CreateNewGroup;
import com.veltazo.app.fm.bean.QueryAdmin;
import com.veltazo.app.fm.bean.RecommendGroup;
import com.veltazo.app.fm.bean.SingleGroupInfoRespond;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.LabelDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;
import com.szysky.customize.siv.SImageView;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class SearchGroupResultActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.tvTitleEndTxt) View tvTitleEndTxt;
  @BindView(R.id.etContent) EditText etContent;
  @BindView(R.id.ivCleanContent) View ivCleanContent;
  @BindView(R.id.rcvSearchResult) RecyclerView rcvSearchResult;
  @BindView(R.id.llNoResult) View llNoResult;

  private String etContentTxt; // 接收的内容

  private LabelDS labelDS; // 接收的标签

  /**
   * The extra keys used here must match the ones initData reads. Either argument may be null, and
   * in initUI a non-null label wins over the text.
   */
  public static void actionStar(Context context, LabelDS labelDS, String etContent) {
    Intent intent = new Intent(context, SearchGroupResultActivity.class);
    intent.putExtra("labelDS", labelDS);
    intent.putExtra("etContentTxt", etContent);

    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_search_group_result);

    // Order matters: initData creates groupAdapter and reads the extras that initUI needs to
    // attach the adapter and pick a search, and initEvent comes last so listeners go onto bound
    // views.
    initData();
    initUI();
    initEvent();
  }

  @Override protected void initUI() {
    // Fills the @BindView fields, and every view access below depends on it.
    ButterKnife.bind(this);

    etContent.setHint("请输入群名称/群号");

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rcvSearchResult.setLayoutManager(linearLayoutManager);
    rcvSearchResult.setAdapter(groupAdapter);

    // A label search takes priority; otherwise the passed text is looked up as a group number,
    // even when it is null.
    if (labelDS != null) {
      SearchGroupAboutLabel(labelDS);
    } else {
      SearchGroupAboutGroupNumber(etContentTxt);
    }
  }

  /**
   * 接收入群申请的发送结果，刷新列表
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(GroupEvent event) {
    // The dialog is dismissed for every event type, including ones no case handles. Both handled
    // types show the same toast and redraw the rows, so onBind reads the local tables again.
    loadingDialog.dismiss();
    switch (event.eventType) {

      case "apply_succeed":
        Toast.makeText(this, "申请发送成功", Toast.LENGTH_SHORT).show();
        groupAdapter.notifyDataSetChanged();
        break;

      case "send_refresh_group_notify_finish":
        Toast.makeText(this, "申请发送成功", Toast.LENGTH_SHORT).show();
        groupAdapter.notifyDataSetChanged();
        break;
    }
  }

  @Override protected void initEvent() {

    tvTitleEndTxt.setOnClickListener(this);
    ivCleanContent.setOnClickListener(this);

    // Only digits can be typed, since typed searches always go to the group-number lookup.
    etContent.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
    etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        // Non-empty text shows the clear button and hides the no-result panel, while clearing the
        // text hides the button but leaves the panel as it is.
        if (s.toString().length()>0) {
          ivCleanContent.setVisibility(View.VISIBLE);

          llNoResult.setVisibility(View.GONE);
        } else {
          ivCleanContent.setVisibility(View.GONE);
        }
      }
    });

    etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every path returns false, so the IME still gets its default handling. Only the search
        // action with non-empty text starts a query.
        switch (actionId) {
          case EditorInfo.IME_ACTION_SEARCH:
            if (!etContent.getText().toString().equals("")) {
              SearchGroupAboutGroupNumber(etContent.getText().toString());
              return false;
            }
            break;
          default:
            return false;
        }
        return false;
      }
    });

    // Paired with the unregister in onDestroy, and onEvent is delivered on the main thread.
    EventBus.getDefault().register(this);
  }

  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override protected boolean needKeyBoardAutoVisible() {
    return false;
  }

  @Override protected void initData() {
    etContentTxt = getIntent().getStringExtra("etContentTxt");
    labelDS = (LabelDS) getIntent().getSerializableExtra("labelDS");

    groupAdapter = new GroupAdapter();
    systemGroupList = new ArrayList<>();
    // The adapter gets the same list object that both searches later fill and pass to replace.
    groupAdapter.add(systemGroupList);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvTitleEndTxt:
        KeyboardUtil.closeKeyboard(etContent, this);
        finish();
        break;

      case R.id.ivCleanContent:
        etContent.setText("");
        break;
    }
  }

  /**
   * Looks up one group by its number for the current account. On code 200 with a message body, the
   * list is cleared and refilled with that single group, copied field by field into a
   * CreateNewGroup. Any other reply clears the adapter and shows the no-result panel, and a
   * network failure only dismisses the dialog and shows a toast.
   */
  private void SearchGroupAboutGroupNumber(String etContentTxt) {

    KeyboardUtil.closeKeyboard(etContent, this);
    loadingDialog.show();
    OkGo.<String>get("http://www.host.example/rice-main-business/corwd/query/by/id").tag(this)
        .params("userId", FanMiCache.getAccount())
        .params("id", etContentTxt)
        .execute(new StringCallback() {
          @Override public void onSuccess(Response<String> response) {

            SingleGroupInfoRespond singleGroupInfoRespond =
                gson.fromJson(response.body(), SingleGroupInfoRespond.class);
            if (singleGroupInfoRespond.code == 200 && singleGroupInfoRespond.msg != null) {

              systemGroupList.clear();
              CreateNewGroup mCreateNewGroup = new CreateNewGroup();
              mCreateNewGroup.setId(singleGroupInfoRespond.msg.userCrowd.id);
              mCreateNewGroup.setCrowdName(singleGroupInfoRespond.msg.userCrowd.crowdName);
              mCreateNewGroup.setCrowdNickName(singleGroupInfoRespond.msg.userCrowd.crowdNickName);
              mCreateNewGroup.setCrowdAddress(singleGroupInfoRespond.msg.userCrowd.crowdAddress);
              mCreateNewGroup.setCrowdKeyF(singleGroupInfoRespond.msg.userCrowd.crowdKeyF);
              mCreateNewGroup.setCrowdKeyS(singleGroupInfoRespond.msg.userCrowd.crowdKeyS);
              mCreateNewGroup.setCrowdKeyT(singleGroupInfoRespond.msg.userCrowd.crowdKeyT);
              mCreateNewGroup.setCrowdImagesPath(
                  singleGroupInfoRespond.msg.userCrowd.crowdImagesPath);
              mCreateNewGroup.setCrowdHeadImage(
                  singleGroupInfoRespond.msg.userCrowd.crowdHeadImage);
              mCreateNewGroup.setCrowdText(singleGroupInfoRespond.msg.userCrowd.crowdText);
              mCreateNewGroup.setCrowdUsers(singleGroupInfoRespond.msg.userCrowd.crowdUsers);
              // Numeric fields become strings by concatenation, so a userId of 42 is stored as
              // "42".
              mCreateNewGroup.userId = singleGroupInfoRespond.msg.userCrowd.userId + "";
              mCreateNewGroup.setCrowdAuth(singleGroupInfoRespond.msg.userCrowd.crowdAuth + "");
              systemGroupList.add(mCreateNewGroup);

              groupAdapter.replace(systemGroupList);

              llNoResult.setVisibility(View.GONE);
            } else {

              groupAdapter.clear();
              llNoResult.setVisibility(View.VISIBLE);
            }
            // Reached on both branches of a parsed reply, so the dialog closes whether or not a
            // group was found.
            loadingDialog.dismiss();
          }

          @Override public void onError(Response<String> response) {
            loadingDialog.dismiss();
            Toast.makeText(SearchGroupResultActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
          }
        });
  }

  /**
   * Shared by both searches and by the adapter, and created in initData before any search runs.
   */
  private List<CreateNewGroup> systemGroupList; // 列表中展示的群

  /**
   * Requests the first page of groups carrying the label's valName. Results are appended to
   * systemGroupList, and then the adapter is given the whole list, while an empty result shows the
   * no-result panel. A code other than 200 leaves the list and the panel unchanged and only
   * dismisses the dialog.
   */
  private void SearchGroupAboutLabel(LabelDS labelDS) {

    KeyboardUtil.closeKeyboard(etContent, this);
    loadingDialog.show();
    OkGo.<String>get("http://www.host.example/rice-main-business/corwd/user/key/query").tag(this)
        .params("key", labelDS.valName)
        .params("pageNo", 1)
        .execute(new StringCallback() {
          @Override public void onSuccess(Response<String> response) {

            LogUtil.d("群标签", response.body());
            RecommendGroup recommendGroup = gson.fromJson(response.body(), RecommendGroup.class);
            if (recommendGroup.code == 200) {

              if (recommendGroup.msg.results.size() > 0) {
                llNoResult.setVisibility(View.GONE);
                // Copies the same fields as the group-number search, so rows look alike whichever
                // search filled them.
                for (int i = 0; i < recommendGroup.msg.results.size(); i++) {

                  CreateNewGroup mCreateNewGroup = new CreateNewGroup();
                  mCreateNewGroup.setId(recommendGroup.msg.results.get(i).id);
                  mCreateNewGroup.setCrowdNickName(recommendGroup.msg.results.get(i).crowdNickName);
                  mCreateNewGroup.setCrowdName(recommendGroup.msg.results.get(i).crowdName);
                  mCreateNewGroup.setCrowdAddress(recommendGroup.msg.results.get(i).crowdAddress);
                  mCreateNewGroup.setCrowdKeyF(recommendGroup.msg.results.get(i).crowdKeyF);
                  mCreateNewGroup.setCrowdKeyS(recommendGroup.msg.results.get(i).crowdKeyS);
                  mCreateNewGroup.setCrowdKeyT(recommendGroup.msg.results.get(i).crowdKeyT);
                  mCreateNewGroup.setCrowdImagesPath(
                      recommendGroup.msg.results.get(i).crowdImagesPath);
                  mCreateNewGroup.setCrowdHeadImage(
                      recommendGroup.msg.results.get(i).crowdHeadImage);
                  mCreateNewGroup.setCrowdText(recommendGroup.msg.results.get(i).crowdText);
                  mCreateNewGroup.setCrowdUsers(recommendGroup.msg.results.get(i).crowdUsers);
                  mCreateNewGroup.userId = recommendGroup.msg.results.get(i).userId + "";
                  mCreateNewGroup.setCrowdAuth(recommendGroup.msg.results.get(i).crowdAuth + "");
                  systemGroupList.add(mCreateNewGroup);
                }

                groupAdapter.replace(systemGroupList);

                llNoResult.setVisibility(View.GONE);
              } else {

                llNoResult.setVisibility(View.VISIBLE);
              }
            }
            loadingDialog.dismiss();
          }

          @Override public void onError(Response<String> response) {
            loadingDialog.dismiss();
            Toast.makeText(SearchGroupResultActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
          }
        });
  }

  /**
   * Created in initData before initUI attaches it to the RecyclerView.
   */
  private GroupAdapter groupAdapter;

  /**
   * Every row uses one layout, whose resource id also serves as its view type, and each row gets a
   * GroupHolder.
   */
  public class GroupAdapter extends RecyclerAdapter<CreateNewGroup> {

    @Override
    protected ViewHolder<CreateNewGroup> onCreateViewHolder(View root, int viewType) {
      return new GroupHolder(root);
    }

    @Override
    protected int getItemViewType(int position, CreateNewGroup item) {
      return R.layout.item_group_search_show;
    }
  }

  /**
   * These fields are filled by the generated binding class, which finds each view by its layout
   * id.
   */
  class GroupHolder extends RecyclerAdapter.ViewHolder<CreateNewGroup> {

    @BindView(R.id.sivGroupHead) SImageView sivGroupHead;
    @BindView(R.id.tv_group_name) TextView tv_group_name;
    @BindView(R.id.tvGroupMembersCount) TextView tv_group_members_number;
    @BindView(R.id.tv_group_distance) TextView tv_group_distance;
    @BindView(R.id.tvSelfText) TextView tv_self_text;
    @BindView(R.id.ivJoinGroup) View ivJoinGroup;
    @BindView(R.id.tvLabelF) TextView tvLabelF;
    @BindView(R.id.tvLabelS) TextView tvLabelS;
    @BindView(R.id.tvLabelT) TextView tvLabelT;
    @BindView(R.id.rl_item_root) View rl_item_root;

    public GroupHolder(View itemView) {
      super(itemView);
    }

    /**
     * Both click listeners are set again on every bind in each branch, so a recycled row never
     * keeps actions that belong to its previous group.
     */
    @Override protected void onBind(CreateNewGroup createNewGroup) {

      // Finds the local record for the current account and this group, and only the first match
      // decides the row's actions.
      List<GroupDS> groupDSList = DataSupport.where("userId=? and groupId=?",
          FanMiCache.getAccount(), createNewGroup.getId() + "").find(GroupDS.class);
      if (groupDSList.size() > 0) {

        // A record flagged "true" in isInvalidData is treated like having no record: the join icon
        // shows, and tapping the row starts a join request.
        if ("true".equals(groupDSList.get(0).isInvalidData)) {

          ivJoinGroup.setVisibility(View.VISIBLE);
          rl_item_root.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

              loadingDialog.show();
              getGroupAdminInfoToApplyOneGroup(createNewGroup.getId() + "", createNewGroup);
            }
          });
          sivGroupHead.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

              GroupDataActivity.actionStart(SearchGroupResultActivity.this,
                  createNewGroup.getId() + "");
            }
          });
        } else {

          // A record without that flag hides the join icon, and tapping the row opens
          // TeamChattingActivity for this group.
          ivJoinGroup.setVisibility(View.GONE);
          sivGroupHead.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

              GroupDataActivity.actionStart(SearchGroupResultActivity.this,
                  createNewGroup.getId() + "");
            }
          });
          rl_item_root.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

              // 跳转至聊天界面
              TeamChattingActivity.actionStar(SearchGroupResultActivity.this,
                  createNewGroup.getId() + "");
            }
          });
        }
      } else {

        // Without a local record the row behaves as it does for a flagged record. In all three
        // branches, tapping the head image opens GroupDataActivity.
        ivJoinGroup.setVisibility(View.VISIBLE);
        rl_item_root.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {

            loadingDialog.show();
            getGroupAdminInfoToApplyOneGroup(createNewGroup.getId() + "", createNewGroup);
          }
        });
        sivGroupHead.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {

            GroupDataActivity.actionStart(SearchGroupResultActivity.this,
                createNewGroup.getId() + "");
          }
        });
      }

      String crowdUsers = createNewGroup.getCrowdUsers();
      // Reset first so that a recycled row keeps no old count. For "a,b,c" the split gives three
      // parts and shows 2, while a value without a comma leaves the count blank.
      tv_group_members_number.setText("");
      if (crowdUsers != null) {
        if (crowdUsers.contains(",")) {
          String[] split = crowdUsers.split(",");
          tv_group_members_number.setText((split.length - 1) + "");
        }
      }
      LogUtil.d("群嘻嘻", gson.toJson(createNewGroup));
      // Falls back to the nickname when the name is null or empty.
      if (createNewGroup.getCrowdName() != null && !createNewGroup.getCrowdName().equals("")) {
        tv_group_name.setText(createNewGroup.getCrowdName());
      } else {
        tv_group_name.setText(createNewGroup.getCrowdNickName());
      }
      tv_self_text.setText(createNewGroup.getCrowdText());

      // Each of the three label slots shows only when its key is non-empty and is hidden
      // otherwise, so recycled rows drop stale labels.
      if (createNewGroup.getCrowdKeyF() != null && !createNewGroup.getCrowdKeyF().equals("")) {
        tvLabelF.setVisibility(View.VISIBLE);
        tvLabelF.setText(createNewGroup.getCrowdKeyF());
      } else {
        tvLabelF.setVisibility(View.GONE);
      }

      if (createNewGroup.getCrowdKeyS() != null && !createNewGroup.getCrowdKeyS().equals("")) {
        tvLabelS.setVisibility(View.VISIBLE);
        tvLabelS.setText(createNewGroup.getCrowdKeyS());
      } else {
        tvLabelS.setVisibility(View.GONE);
      }

      if (createNewGroup.getCrowdKeyT() != null && !createNewGroup.getCrowdKeyT().equals("")) {
        tvLabelT.setVisibility(View.VISIBLE);
        tvLabelT.setText(createNewGroup.getCrowdKeyT());
      } else {
        tvLabelT.setVisibility(View.GONE);
      }

      // A head image URL wins. Otherwise the comma-separated image paths go to the composite image
      // view, at most five of them: "u1,u2,u3" gives a three-image call, and seven paths still
      // pass only the first five.
      if (createNewGroup.getCrowdHeadImage() != null && !createNewGroup.getCrowdHeadImage()
          .equals("")) {
        sivGroupHead.setImageUrls(createNewGroup.getCrowdHeadImage());
      } else {

        String imagesPath = createNewGroup.getCrowdImagesPath();
        // A null path list counts as zero images.
        String[] split = imagesPath != null ? imagesPath.split(",") : new String[0];
        switch (split.length) {
          case 0:
            sivGroupHead.setImageUrls("");
            break;
          case 1:
            sivGroupHead.setImageUrls(split[0]);
            break;
          case 2:
            sivGroupHead.setImageUrls(split[0], split[1]);
            break;
          case 3:
            sivGroupHead.setImageUrls(split[0], split[1], split[2]);
            break;
          case 4:
            sivGroupHead.setImageUrls(split[0], split[1], split[2], split[3]);
            break;
          default:
            sivGroupHead.setImageUrls(split[0], split[1], split[2], split[3], split[4]);
        }
      }
    }
  }

  /**
   * Fetches the group's admin ids, then takes one of three paths: it reports the group as gone,
   * tells the user a request is already pending, or sends a join request with the admin ids and
   * the current account's default role profile.
   */
  private void getGroupAdminInfoToApplyOneGroup(String groupId, CreateNewGroup createNewGroup) {

    OkGo.<String>get("http://www.host.example/rice-main-business/corwd/user/mamager/select").tag(this)
        .params("userId", FanMiCache.getAccount())
        .params("crowdId", groupId)
        .execute(new StringCallback() {
          @Override public void onSuccess(Response<String> response) {

            QueryAdmin queryAdmin = new Gson().fromJson(response.body(), QueryAdmin.class);
            if (queryAdmin.code == 200) {

              List<String> mAccountList = new ArrayList<>();
              for (int i = 0; i < queryAdmin.msg.userCrowdManager.size(); i++) {
                mAccountList.add(queryAdmin.msg.userCrowdManager.get(i).userId + "");
              }

              // An empty admin list is treated as an invalid group.
              if (mAccountList.size() > 0) {
                // Reads the account's local row, then that account's default role, and in each
                // lookup the first match is used.
                AccountDS accountDS =
                    DataSupport.where("userId=?", FanMiCache.getAccount()).find(
                        AccountDS.class).get(0);
                RoleInfoDS roleInfoDS =
                    DataSupport.where("roleId=?", accountDS.defalutRoleId).find(
                        RoleInfoDS.class).get(0);

                // The pending flag is a preference keyed by account id, "applyJoin" and group id;
                // for example, account 7 and group 15 give "7applyJoin15".
                boolean isJoin = SharePreferenceUtil.getBoolean(SearchGroupResultActivity.this,
                    FanMiCache.getAccount() + "applyJoin" + groupId, false);
                if (isJoin) {
                  loadingDialog.dismiss();
                  Toast.makeText(SearchGroupResultActivity.this, "请等待管理员的审核",
                      Toast.LENGTH_LONG).show();
                } else {
                  // The loading dialog is handed over and not dismissed on this path; onEvent
                  // dismisses it when a GroupEvent arrives.
                  User user = new User();
                  user.applyJoinTeamByNeteaseCloud(SearchGroupResultActivity.this, loadingDialog,
                      1, groupId, FanMiCache.getAccount(), mAccountList, "2", 1,
                      roleInfoDS.roleNickName, roleInfoDS.roleHeadUrl, roleInfoDS.sex + "",
                      roleInfoDS.birthDate, roleInfoDS.roleId);
                }
              } else {
                loadingDialog.dismiss();
                Toast.makeText(SearchGroupResultActivity.this, "该群已失效", Toast.LENGTH_SHORT).show();
              }
            } else {
              // A reply with a code other than 200 just closes the dialog, with no message.
              loadingDialog.dismiss();
            }
          }

          // A network error also only dismisses the dialog, with no toast, unlike the two
          // searches.
          @Override public void onError(Response<String> response) {

            loadingDialog.dismiss();
          }
        });
  }
}
