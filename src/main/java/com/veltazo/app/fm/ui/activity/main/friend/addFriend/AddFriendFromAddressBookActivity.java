/*
 * Lists the phone's address-book contacts split into registered and unregistered users. It first
 * reads the contacts into a map keyed by the space-stripped number, keeping only numbers that pass
 * the mainland-format check and differ from the account's own phone. It then posts the numbers to
 * a check endpoint; the returned registered numbers go into hadRegisterList and the rest go into
 * unOpenList. The registered contacts are sent on to a lookup that fills in account ids, nicknames
 * and avatars before they are added to openList. Finally initDetailUI shows the total count and
 * attaches the pager and tabs. Two getters expose openList and unOpenList, and the loading dialog
 * stays up from the start of the checks until that final step or an error.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.AddFriendFromAddressBookAdapter;
import com.veltazo.app.fm.bean.AllPhoneInfo;
import com.veltazo.app.fm.bean.FriendFromAddressBook;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.fragment.friend.addressBook.UnRegisterFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 从手机联系人添加好友界面
 */
public class AddFriendFromAddressBookActivity extends BaseActivity implements View.OnClickListener,UnRegisterFragment.CallBackSelectedList {

    private static final String TAG = "AddFriendFromAddressBoo";
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};
    @BindView(R.id.rlTitleBack)
    View rlBack;
    @BindView(R.id.tlTitle)
    TabLayout tlTitle;
    @BindView(R.id.vp_select_to_watch_dynamic)
    ViewPager vp_select_to_watch_dynamic;
    @BindView(R.id.tvAddressBookHint)
    TextView tvAddressBookHint;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    /**
     * Numbers in the order they were first read, with no duplicates; after the check response it
     * holds only the unregistered numbers.
     */
    private List<String> allPhonesList;          //存放联系人手机号
    /**
     * Keyed by the number with spaces removed, the same form the check endpoint is expected to
     * echo back.
     */
    private Map<String,FriendFromAddressBook> systemContactInfos;
    private List<FriendFromAddressBook> openList=new ArrayList<>();    //存放已注册联系人
    private List<FriendFromAddressBook> unOpenList=new ArrayList<>();    //存放未注册联系人
    /**
     * The contacts the check endpoint reported as registered; its order is the order sent to the
     * profile lookup.
     */
    private List<FriendFromAddressBook> hadRegisterList;
    private AccountDS accountDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_from_address_book);
        // initData runs before initUI, but it touches no views itself; initDetailUI, which uses
        // the bound views, is reached only from the request callbacks.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("手机联系人");
    }

    private void initDetailUI() {
        // openList is filled only by the profile lookup, so when nobody is registered this count
        // is just the unregistered contacts.
        int size = openList.size() + unOpenList.size();
        tvAddressBookHint.setText("共" + size + "位联系人");
        vp_select_to_watch_dynamic.setAdapter(new AddFriendFromAddressBookAdapter(this,getSupportFragmentManager()));
        tlTitle.setupWithViewPager(vp_select_to_watch_dynamic);
        // Closes the dialog that initData reopened before the check request.
        loadingDialog.dismiss();
    }

    public Map<String, FriendFromAddressBook> getSystemContactInfo() {
        Map<String, FriendFromAddressBook> systemContactInfos = new HashMap<>();
        // allPhonesList is rebuilt on each call, and it must be in step with the returned map for
        // the check request.
        allPhonesList = new ArrayList<>();
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //查询电话本中所有号码
        Cursor cursor = cr.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        LogUtil.d("读取时间",""+System.currentTimeMillis());
        if (cursor != null) {
            //向下移动光标
            while (cursor.moveToNext()) {
                //取得联系人名字
                int nameFieldColumnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                //取得电话号码
                int numberFieldColumnIndex = cursor.getColumnIndex(Phone.NUMBER);
                String contact = cursor.getString(nameFieldColumnIndex);
                String phone = cursor.getString(numberFieldColumnIndex);
                // Rows with a missing or empty number are skipped. Only spaces are removed, so
                // other separators stay in the key.
                if (phone == null || phone.equals("")) {
                    continue;
                } else {
                    String trimmedPhone = phone.replace(" ", "");
                    // The first contact with a given number wins. For example, "138 0000 0000" and
                    // a later "13800000000" share the key "13800000000", and the second row is
                    // dropped.
                    if (systemContactInfos.containsKey(trimmedPhone)) {
                        continue;
                    } else {
                        LogUtil.d("phoneNumber", phone);
                        // accountDS must already be loaded; the user's own number is excluded so
                        // it cannot be suggested as a friend.
                        if (GeneralUtil.isChinaPhoneLegal(trimmedPhone)&&!accountDS.phone.equals(trimmedPhone)) {
                            FriendFromAddressBook friendFromAddressBook = new FriendFromAddressBook();
                            friendFromAddressBook.phone = trimmedPhone;
                            friendFromAddressBook.contactName = contact;
                            allPhonesList.add(trimmedPhone);
                            LogUtil.d("110", "名字" + contact + "            号码" + trimmedPhone + "\n");
                            systemContactInfos.put(trimmedPhone, friendFromAddressBook);
                        }
                    }
                }
            }
            cursor.close();
        }
        LogUtil.d("联系人数", gson.toJson(allPhonesList));

        LogUtil.d("读取时间",""+System.currentTimeMillis());
        return systemContactInfos;
    }

    @Override
    protected void initData() {
        loadingDialog.show();
        // Expects at least one local AccountDS row for the cached account, because get(0) on an
        // empty result throws.
        accountDS = DataSupport.where("userId=?",FanMiCache.getAccount()).find(AccountDS.class).get(0);
        LogUtil.d("读取时间",""+System.currentTimeMillis());
        systemContactInfos=getSystemContactInfo();
        LogUtil.d("读取时间",""+System.currentTimeMillis());
        loadingDialog.dismiss();

        LogUtil.d(TAG,"通讯录大小"+systemContactInfos.size());
        // The check request is sent only when at least one number survived the filter. Otherwise
        // no request is made and initDetailUI is never reached, so the pager gets no adapter.
        if(systemContactInfos.size()>0){
            loadingDialog.show();
            LogUtil.d(TAG,"查询时间");
            isRegisterForFanMi();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @OnClick(R.id.rlTitleBack)
    void onClick() {
        this.finish();
    }

    public class PinyinComparator implements Comparator<Object> {
        @Override
        public int compare(Object o, Object otherOb) {
            // Orders contacts by comparing the pinyin strings of their display names.
            FriendFromAddressBook asvo = (FriendFromAddressBook) o;
            FriendFromAddressBook bsvo = (FriendFromAddressBook) otherOb;
            String a = getPingYin(asvo.contactName);
            String b = getPingYin(bsvo.contactName);
            return a.compareTo(b);
        }

        /**
         * 根据正则表达式取出所有汉字，转换成拼音
         *
         * @param inputString
         * @return 小写拼音
         */
        public String getPingYin(String inputString) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);

            // Each Han character in the U+4E00 to U+9FA5 range adds its first pinyin reading, in
            // lower case, with no tone and with ü written as v. Other characters are appended
            // unchanged, but an upper-case ASCII letter also lower-cases the text built so far.
            // Example: "Li明" gives "l", then "li", then "liming". If the conversion throws, the
            // loop stops and the partial string is returned.
            char[] input = inputString.trim().toCharArray();
            String output = "";

            try {
                for (int i = 0; i < input.length; i++) {
                    if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] pinyinReadings = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        output += pinyinReadings[0];
                    } else {
                        if (input[i] >= 'A' && input[i] <= 'Z') {                   //大写字母转为小写
                            output += Character.toString(input[i]);
                            output = output.toLowerCase();
                        } else {
                            output += Character.toString(input[i]);
                        }
                    }
                }

            } catch (Exception e) {
                // 转换失败时返回已转换部分
            }

            return output;

        }

    }





    @Override
    public void onClick(View v) {

    }

    public List<FriendFromAddressBook> getRegisterList(){
        return openList;
    }

    public List<FriendFromAddressBook> getUnRegisterList(){
        return unOpenList;
    }

    private void requestFriendInfoByPhone(final List<FriendFromAddressBook> hadRegisterList ) {
        // Joins the numbers with a comma after each one, so [A, B] becomes "A,B," inside a JSON
        // body {"phones": ...}.
        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0;i<hadRegisterList.size();i++){
            stringBuilder.append(hadRegisterList.get(i).phone);
            stringBuilder.append(",");

        }
        Map<String, Object> params = new HashMap<>();
        params.put("phones",stringBuilder.toString());
        OkGo.<String>post("https://www.app-server.example/rice-main-business/nimserver/user/select/phone?phone=")
                .tag(this)
                .upJson(gson.toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AllPhoneInfo allPhoneInfo = gson.fromJson(response.body(), AllPhoneInfo.class);
                        LogUtil.d("queryAccount", gson.toJson(allPhoneInfo));
                        // Result entries are paired with hadRegisterList by position, so the
                        // server must answer in the same order the numbers were sent. Only the
                        // first msg.size() contacts get ids and are added to openList.
                        if (allPhoneInfo.code==200) {
                            for(int i=0;i<allPhoneInfo.msg.size();i++){
                                FriendFromAddressBook eachFriend=hadRegisterList.get(i);
                                eachFriend.accid=allPhoneInfo.msg.get(i).userId+"";
                                eachFriend.adverseDefaultRoleId = allPhoneInfo.msg.get(i).id;
                                // getRelationshipRole yields the relation type at index 0 and the
                                // matching local record, or null, at index 1.
                                List<Object> result = User.getRelationshipRole(eachFriend.accid, FanMiCache.getAccount());
                                int relationType = (int) result.get(0);
                                Object relationRecord = result.get(1);
                                // Relation 4 or no local record: use the name and avatar from the
                                // server. Relations 1, 2 and 3 prefer the locally stored friend,
                                // fan or attention record. Any other relationType leaves nickName and
                                // contactHead unset.
                                if (relationType == 4 || relationRecord == null) {
                                    eachFriend.nickName=allPhoneInfo.msg.get(i).roleNickName;
                                    eachFriend.contactHead=allPhoneInfo.msg.get(i).roleHeadUrl;
                                } else {
                                    switch (relationType) {
                                        case 1:
                                            FriendDS friendDS=(FriendDS)relationRecord;
                                            eachFriend.nickName = friendDS.roleNickName;
                                            eachFriend.contactHead = friendDS.roleHeadUrl;
                                            break;
                                        case 2:
                                            FansDS fansDS=(FansDS)relationRecord;
                                            eachFriend.nickName=fansDS.roleNickName;
                                            eachFriend.contactHead=fansDS.roleHeadUrl;
                                            break;
                                        case 3:
                                            AttentionDS attentionDS=(AttentionDS)relationRecord;
                                            eachFriend.nickName=attentionDS.roleNickName;
                                            eachFriend.contactHead=attentionDS.roleHeadUrl;
                                            break;
                                    }
                                }
                                openList.add(eachFriend);
                            }
                            // The pager is built only after every returned entry has been
                            // processed, so the registered tab sees the filled openList.
                            initDetailUI();

                        } else {
                            // On a non-200 code openList stays empty and the pager is not built;
                            // the dialog is closed and a toast asks the user to retry later.
                            loadingDialog.dismiss();
                            LogUtil.d("queryAccount", gson.toJson(response.body()));
                            Toast.makeText(AddFriendFromAddressBookActivity.this,"服务器异常，请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(AddFriendFromAddressBookActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }



    /**
     * Sends the whole number list as a JSON array together with userId. phoneListBuilder is only
     * logged.
     */
    public void isRegisterForFanMi() {
        StringBuilder phoneListBuilder = new StringBuilder();
        for(int i=0;i<allPhonesList.size();i++){
            if(i<allPhonesList.size()-1)
            {
                phoneListBuilder.append(allPhonesList.get(i));
                phoneListBuilder.append(",");
            }else {
                phoneListBuilder.append(allPhonesList.get(i));
            }

        }
        LogUtil.d("是否注册了",phoneListBuilder.toString());

        Map<String, Object> params = new HashMap<>();
        params.put("userId", FanMiCache.getAccount());
        params.put("phones", allPhonesList);
        // The body is {"userId": account, "phones": [...]}. The reply is expected to carry code
        // 200 and a msg array of the registered numbers.
        OkGo.<String>post("https://www.app-server.example/rice-main-business/synchro/address/book/check")
                .tag(this)
                .upJson(gson.toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d(TAG,"查询时间");
                        LogUtil.d("已注册",response.body());
                        try {
                            // A missing code or msg, or a body that is not JSON, raises
                            // JSONException and ends in the same retry toast as a non-200 code.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("code");
                            if (status == 200) {

                                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                                hadRegisterList = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each returned number must match a map key exactly. The
                                    // contact is flagged as registered and its number is removed
                                    // from allPhonesList; remove(Object) drops one occurrence,
                                    // which is enough because the numbers are unique.
                                    FriendFromAddressBook eachFriend=systemContactInfos.get(jsonArray.getString(i));
                                    eachFriend.hasRegister=true;
                                    hadRegisterList.add(eachFriend);
                                    allPhonesList.remove(jsonArray.getString(i));
                                }
                                LogUtil.d("注册结果","本地已注册人数"+hadRegisterList.size());

                                // Whatever remains is unregistered. Example: with [A, B, C] sent
                                // and [B] returned, hadRegisterList is [B], unOpenList is [A, C],
                                // and the flow continues with the profile lookup for B.
                                for(int i=0;i<allPhonesList.size();i++){
                                    unOpenList.add(systemContactInfos.get(allPhonesList.get(i)));
                                }
                                LogUtil.d("注册结果","本地未注册人数"+unOpenList.size());

                                // With no registered contacts there is nothing to look up, so the
                                // screen is finished right away; otherwise initDetailUI is reached
                                // through requestFriendInfoByPhone.
                                if(hadRegisterList.size()==0){
                                    LogUtil.d(TAG,"查询时间");
                                    initDetailUI();
                                }else {
                                    //向服务器根据手机号查询accid
                                   requestFriendInfoByPhone(hadRegisterList);
                                }

                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(AddFriendFromAddressBookActivity.this, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(AddFriendFromAddressBookActivity.this, "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed check the dialog is closed and initUI and initEvent run
                        // again; the lists stay empty and initDetailUI is not reached.
                        loadingDialog.dismiss();
                        initUI();
                        initEvent();
                    }
                });
    }

    @Override
    public void showButton(List<FriendFromAddressBook> selectedList) {
    }
}
