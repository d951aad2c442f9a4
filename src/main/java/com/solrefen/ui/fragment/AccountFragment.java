/*
 * Shows the signed-in user's account screen: the current business and category names, a picker for
 * switching supplier and category, a logout confirmation, a support-call dialog and a version
 * check. Supplier records are loaded from the local database in initViewsAndEvents. They supply
 * both the picker's labels (through initBusinessOption) and the selection listener, which writes
 * the chosen ids and names into preferences and posts a category-change event. Logout and a
 * supplier switch can both call doUpdatePushTokenReq. That request sends whatever user, device,
 * registration and supplier values are stored in preferences at that moment.
 */
package com.solrefen.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solrefen.R;
import com.solrefen.api.CommonUrl;
import com.solrefen.bean.LoginEntry;
import com.solrefen.ui.activity.LoginActivity;
import com.solrefen.ui.fragment.base.BaseFragment;
import com.solrefen.utils.DBUtil;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.NotiCodeUtil;
import com.solrefen.utils.PreferencesUtil;
import com.solrefen.utils.UpdateVersionUtil;
import com.ixravel.eventbus.EventCenter;
import com.ixravel.net.BaseResponse;
import com.ixravel.net.RequestParams;
import com.ixravel.util.StringUtil;
import com.zennovio.OptionsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so one onClick switch on view id handles the exit button and the
 * three rows registered in initViewsAndEvents.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_business)
    public TextView      tvBusiness;
    @BindView(R.id.tv_category)
    public TextView      tvCategory;
    @BindView(R.id.bt_exit)
    public Button        btnExit;
    @BindView(R.id.rl_business)
    public RelativeLayout rlBusiness;
    @BindView(R.id.rl_phone)
    public RelativeLayout rlPhone;
    @BindView(R.id.rl_version)
    public RelativeLayout rlVersion;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    /**
     * Replaced from DBUtil in initViewsAndEvents and may then be null. Picker row i is supplier i
     * of this list, so the dialog's first option index is used directly as an index here.
     */
    List<LoginEntry.DataEntity.SuppliersMsgEntity> suppliersData = new ArrayList<>();
    /**
     * Supplier names in suppliersData order, passed to setPicker as the first column.
     */
    ArrayList<String> businessList = new ArrayList<>();

    ArrayList<String> businessIdList = new ArrayList<>();
    ArrayList<String> suppliersIdList = new ArrayList<>();
    /**
     * Gets businessList as its only entry once at least one supplier exists. onClick checks
     * whether it is empty to decide if the picker can be opened.
     */
    private ArrayList<ArrayList<String>> businessItem = new ArrayList<>();
    /**
     * One list of category names per supplier, in the same order as businessList, which gives the
     * picker's second column.
     */
    private ArrayList<ArrayList<String>> categoryItem = new ArrayList<>();

    /**
     * Must be created before the selection listener is attached and before initBusinessOption
     * calls setPicker on it.
     */
    private OptionsDialog switchOptionsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        return view;
    }

    @Override
    protected View getLoadingTargetView() {
        // Gives BaseFragment the account layout's root as the loading target view.
        return findViewById(R.id.llt_account);
    }

    @Override
    protected void initViewsAndEvents() {
        // The version label comes from a string resource, not from package information.
        tvVersion.setText(getString(R.string.version));
        // May return null; every later use of suppliersData checks for that first.
        suppliersData = DBUtil.getSuppliersData(mContext);
        // Only null is skipped here, so a stored empty name still replaces the label's text with
        // empty text.
        if (PreferencesUtil.getInstance().getString(KeyUtil.BUSINESS_NAME) != null) {
            tvBusiness.setText(PreferencesUtil.getInstance().getString(KeyUtil.BUSINESS_NAME));
        }
        if (PreferencesUtil.getInstance().getString(KeyUtil.CATEGORY_NAME) != null) {

            tvCategory.setText(PreferencesUtil.getInstance().getString(KeyUtil.CATEGORY_NAME));
        }

        switchOptionsDialog = new OptionsDialog(mContext);
        btnExit.setOnClickListener(this);
        rlBusiness.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        // options1 and option2 are positions in the two columns set by initBusinessOption. option3
        // is not used.
        switchOptionsDialog.setOnoptionsSelectListener(new OptionsDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes suppliersData and option2 indexes that supplier's categories,
                // which matches the order initBusinessOption feeds to the picker. Both lists must
                // stay in the same order or the wrong supplier is saved. A supplier with no
                // category row to pick is not switched to.
                if (suppliersData != null && option2 < suppliersData.get(options1).getCategories().size()) {
                    String suppliersId = suppliersData.get(options1).getSuppliers_id();
                    String businessId = suppliersData.get(options1).getBusiness_id();
                    String businessName = suppliersData.get(options1).getName();
                    String categoryId = suppliersData.get(options1).getCategories().get(option2).getCategory_id();
                    String categoryName = suppliersData.get(options1).getCategories().get(option2).getCategory_name();
                    // The labels are updated at once, without reloading supplier data.
                    tvCategory.setText(categoryName);
                    tvBusiness.setText(businessName);
                    // All five keys are written together so the ids that other requests read from
                    // preferences match the names shown on screen.
                    PreferencesUtil.getInstance().putString(KeyUtil.SUPPLIERS_ID, suppliersId);
                    PreferencesUtil.getInstance().putString(KeyUtil.BUSINESS_ID, businessId);
                    PreferencesUtil.getInstance().putString(KeyUtil.BUSINESS_NAME, businessName);
                    PreferencesUtil.getInstance().putString(KeyUtil.CATEGORY_ID, categoryId);
                    PreferencesUtil.getInstance().putString(KeyUtil.CATEGORY_NAME, categoryName);
                    // Lets subscribers reload for the new category. ManagerFragment, for one,
                    // reloads its booking data in eventComing on any event.
                    EventBus.getDefault().post(new EventCenter<>(NotiCodeUtil.CHANGE_CATEGORIES));

                    // Sends the new supplier id with the push token only when both a device id and
                    // a registration id are already stored.
                    if (StringUtil.isNotEmpty(PreferencesUtil.getInstance().getString(KeyUtil.DEVICE_ID))
                            && StringUtil.isNotEmpty(PreferencesUtil.getInstance().getString(KeyUtil.REGISTRATION_ID))) {
                        doUpdatePushTokenReq();
                    }


                }


            }
        });
        // Runs after suppliersData is loaded and the dialog exists, both of which it needs.
        initBusinessOption();
    }

    /**
     * Builds the picker columns from suppliersData. For supplier A with categories x and y and
     * supplier B with none, businessList becomes [A, B] and categoryItem becomes [[x, y], []]. The
     * empty inner list is why the selection listener checks option2 against the category count.
     */
    private void initBusinessOption() {
        if (suppliersData != null && suppliersData.size() > 0) {
            for (int i = 0; i < suppliersData.size(); i++) {
                businessList.add(suppliersData.get(i).getName());
                businessIdList.add(suppliersData.get(i).getBusiness_id());
                suppliersIdList.add(suppliersData.get(i).getSuppliers_id());
                ArrayList<String> item = new ArrayList<>();
                for (int j = 0; j < suppliersData.get(i).getCategories().size(); j++) {
                    item.add(suppliersData.get(i).getCategories().get(j).getCategory_name());
                }
                categoryItem.add(item);
            }
            // Added once, after the loop, so businessItem never holds more than this one list.
            businessItem.add(businessList);
        }
        // With no suppliers the picker is never given data, and the rl_business click returns
        // early.
        if (businessIdList.size() > 0 && categoryItem.size() > 0) {
            switchOptionsDialog.setPicker(businessList, categoryItem, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_exit:
                // Asks for confirmation first; nothing is cleared unless the positive button is
                // pressed.
                new MaterialDialog.Builder(getActivity())
                        .content("是否确定退出")
                        .positiveText("确定")
                        .negativeText("取消").negativeColor(getResources().getColor(R.color.color_66))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // User id, supplier id and login token are overwritten with empty
                                // strings rather than removed. Stored supplier data is cleared by
                                // saving null.
                                PreferencesUtil.getInstance().putString(KeyUtil.USER_ID, "");
                                PreferencesUtil.getInstance().putString(KeyUtil.SUPPLIERS_ID, "");
                                PreferencesUtil.getInstance().putString(KeyUtil.LOGIN_ENCODE, "");
                                DBUtil.saveSuppliersData(getActivity(), null);
                                // USER_ID and SUPPLIERS_ID were blanked just above, so the request
                                // sent here carries empty user_id and suppliers_id values.
                                if (StringUtil.isNotEmpty(PreferencesUtil.getInstance().getString(KeyUtil.DEVICE_ID))
                                        && StringUtil.isNotEmpty(PreferencesUtil.getInstance().getString(KeyUtil.REGISTRATION_ID))) {
                                    doUpdatePushTokenReq();
                                } else {
                                    // Without both ids, only the current JPush registration id is
                                    // stored, so a later update has one to send.
                                    PreferencesUtil.getInstance().putString(KeyUtil.REGISTRATION_ID,
                                            JPushInterface.getRegistrationID(mContext));
                                }
                                // Opens the login screen after the stored values are cleared.
                                readyGo(LoginActivity.class);

                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        })
                        .show();


                break;
            case R.id.rl_business:
                // No suppliers means setPicker was never called, so tapping the row does nothing.
                if (businessItem.size() == 0) {
                    return;
                }
                switchOptionsDialog.show();
                break;
            case R.id.rl_phone:
                new MaterialDialog.Builder(getActivity())
                        .title("客服电话")
                        .content(getString(R.string.kefu_time))
                        .positiveText("呼叫")
                        .negativeText("取消").negativeColor(getResources().getColor(R.color.color_66))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                try {
                                    // ACTION_CALL dials directly instead of opening the dialer.
                                    // Any exception from building or starting the intent is caught
                                    // and reported as a toast.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                            .parse("tel:" + getString(R.string.kefu_phone_str)));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    showToast("拨打失败!");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        })
                        .show();

                break;
            case R.id.rl_version:
                UpdateVersionUtil.getInstance(getActivity()).checkUpdate(1);
                break;
        }

    }

    /**
     * Reads all four values from preferences at call time, so callers must store any change, such
     * as a new supplier or a blanked user, before calling. Error messages are not toasted.
     */
    private void doUpdatePushTokenReq() {
        RequestParams params = new RequestParams();
        params.put("action", "update_push_token");
        params.setUrlType(CommonUrl.INTERFACE);
        params.setToastErrorMsg(false);             //是否吐司错误信息
        params.put("user_id", PreferencesUtil.getInstance().getString(KeyUtil.USER_ID));
        params.put("registration_id", PreferencesUtil.getInstance().getString(KeyUtil.REGISTRATION_ID));
        params.put("device_id", PreferencesUtil.getInstance().getString(KeyUtil.DEVICE_ID));
        params.put("suppliers_id", PreferencesUtil.getInstance().getString(KeyUtil.SUPPLIERS_ID));
        // The returned task id is not kept, and no success or error handling in this class checks
        // for this request.
        requestData(params, BaseResponse.class);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Same layout that onCreateView inflates.
        return R.layout.fragment_account;
    }
}
