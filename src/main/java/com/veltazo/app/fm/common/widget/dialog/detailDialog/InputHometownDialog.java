/*
 * Shows a two-step province and city chooser with a free-text detail field, and reports the result
 * as a HometownEvent on the default EventBus. onCreate loads the bundled cityForBirthplace.json
 * asset once, building the province list and a map from each province name to its cities. onClick
 * builds the province picker lazily, and builds the city picker from the map entry of whichever
 * province is current. The selection lives in the provinces and city fields and is mirrored in the
 * tvBase1 and tvBase2 labels, which the click handlers read back to decide whether a choice has
 * been made.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.jsonBean.CityForBirthplace;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.HometownEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InputHometownDialog extends Dialog implements View.OnClickListener {

    Activity context;
    private TextView tvBase,tvBase1,tvBase2;
    private OptionsPickerView provincePicker;
    private OptionsPickerView cityPicker;
    /**
     * Maps each province name to its city list and is filled in onCreate. If two provinces share a
     * name, the later entry's cities replace the earlier ones, while the name still appears twice
     * in birthplaceFirstLevelList.
     */
    private Map<String, List<String>> secondBase;
    private ArrayList<String> birthplaceFirstLevelList;
    /**
     * Holds the current selection. Both fields stay null until chosen, and city is reset to null
     * whenever a new province is picked, so a stale city is never paired with a different
     * province.
     */
    private String provinces,city;
    private View tvCancel;
    private View tvConfirm;
    private EditText etDetail;


    public InputHometownDialog(@NonNull Activity context, String title, List<RoleInfoDS> mRoleInfoDSList) {
        super(context);
        this.context = context;
    }

    public InputHometownDialog(@NonNull Activity context, String title, List<RoleInfoDS> mRoleInfoDSList, String tag) {
        super(context);
        this.context = context;
    }

    public InputHometownDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public InputHometownDialog(Activity context, int themeResId, View.OnClickListener mClickListener) {
        super(context, themeResId);
        this.context = context;
    }


    protected InputHometownDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_input_hometown_dialog);

        tvCancel= findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        tvConfirm= findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);

        tvBase = (TextView) findViewById(R.id.tvBase);
        tvBase1 = (TextView) findViewById(R.id.tvBase1);
        tvBase2 = (TextView) findViewById(R.id.tvBase2);
        tvBase.setOnClickListener(this);
        tvBase1.setOnClickListener(this);
        tvBase2.setOnClickListener(this);

        etDetail = (EditText) findViewById(R.id.etDetail);

        birthplaceFirstLevelList = new ArrayList<>();

        // The asset must parse into an object whose provinces list is non-null, otherwise the loop
        // below throws and the dialog fails to create. The order in the JSON becomes the row order
        // in the province picker.
        String json = GeneralUtil.getJson(context, "cityForBirthplace.json");
        Gson gson = new Gson();
        CityForBirthplace cityForBirthplace = gson.fromJson(json, CityForBirthplace.class);

        List<CityForBirthplace.ProvincesBean> birthplaceCityList = cityForBirthplace.provinces;

        secondBase = new HashMap<>();
        for (int i=0;i<birthplaceCityList.size();i++){
            birthplaceFirstLevelList.add(birthplaceCityList.get(i).name);
            List<String> cityList = new ArrayList<>();
            // The cities are copied into a fresh list, so the map and the pickers work on lists
            // owned by this dialog.
            cityList.addAll(birthplaceCityList.get(i).citys);
            secondBase.put(birthplaceCityList.get(i).name,cityList);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBase1:
                if (provincePicker == null) {
                    // The picker reports the selected row index; for example, picking row 2 takes
                    // the third name in birthplaceFirstLevelList. The picker is built once and
                    // reused, so later shows present the same list.
                    provincePicker = new OptionsPickerBuilder(context, (options1, options2, options3, view) -> {
                        provinces = birthplaceFirstLevelList.get(options1);
                        tvBase1.setText("省-" + provinces);
                        // the city picker holds the previous province's cities, so rebuild it next time
                        cityPicker = null;
                        city = null;
                        tvBase2.setText("市-未选择");
                    }).setLineSpacingMultiplier(Constant.KeyOfTransferData.PICKER_VIEW_LINE_SPACE).build();
                    provincePicker.setPicker(birthplaceFirstLevelList, null,null);

                }
                provincePicker.show();
                break;
            case R.id.tvBase2:

                // The label is compared with its unselected placeholder to tell whether a province
                // has been chosen, since only the province callback replaces that text. Without
                // this check provinces would be null, and the map lookup below would return no
                // city list.
                if (tvBase1.getText().toString().equals("省-未选择")){
                    Toast.makeText(context,"请先选择省份",Toast.LENGTH_SHORT).show();
                    break;
                }
                // The lambda captures this list. Because cityPicker is cleared whenever the
                // province changes, a rebuilt picker always holds the current province's cities.
                List<String> cities=secondBase.get(provinces);
                if (cityPicker == null) {
                    cityPicker = new OptionsPickerBuilder(context, (options1, options2, options3, view) -> {
                        city = cities.get(options1);
                        tvBase2.setText("市-" + city);
                    }).setLineSpacingMultiplier(Constant.KeyOfTransferData.PICKER_VIEW_LINE_SPACE).build();

                    cityPicker.setPicker(cities, null, null);
                }
                cityPicker.show();
                break;
            case R.id.tvCancel:
                this.dismiss();
                KeyboardUtil.closeKeyboard(etDetail,context);
                break;
            case R.id.tvConfirm:
                // When detail text is entered, both labels must show a choice before posting. With
                // an empty detail the event is posted even while provinces and city are still
                // null, so the user can confirm without a hometown.
                if (etDetail.getText().toString().trim().length()>0){
                    if (tvBase1.getText().toString().equals("省-未选择")){
                        Toast.makeText(context,"请选择省份",Toast.LENGTH_SHORT).show();
                        break;
                    } else if (tvBase2.getText().toString().equals("市-未选择")) {
                        Toast.makeText(context,"请选择市区",Toast.LENGTH_SHORT).show();
                        break;
                    }else {
                        postHometownEvent();
                        break;
                    }
                }else {
                    postHometownEvent();
                    break;
                }
            default:
                break;
        }
    }
    /**
     * Builds the event from the current fields. Country is fixed, and addressDesc is set only for
     * non-blank trimmed text, so blank input leaves it at the event's default. This method does
     * not dismiss the dialog.
     */
    private void postHometownEvent() {
        HometownEvent hometownEvent = new HometownEvent();
        hometownEvent.country = "中国";
        hometownEvent.provinces = provinces;
        hometownEvent.city = city;
        String detail = etDetail.getText().toString().trim();
        if (detail.length()>0){
            hometownEvent.addressDesc = detail;
        }
        EventBus.getDefault().post(hometownEvent);
        KeyboardUtil.closeKeyboard(etDetail,context);
    }
}
