/*
 * Lets the user pick an administrator and enter a phone number, then asks the server to send a
 * promotional SMS for the stored category. Setup starts the admin-list request, and its reply
 * fills the admin label, adminId and the picker options; the send request starts only after the
 * user confirms in a dialog. Both requests go through requestData, and requestSuccess tells the
 * replies apart by comparing the task ids kept in getAdminListTaskId and sendSmsTaskId. The chosen
 * admin lives in two places, the tvAdmin text and adminId, and both are checked before sending.
 */
package com.solrefen.ui.activity;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solrefen.R;
import com.solrefen.api.CommonUrl;
import com.solrefen.bean.AdminEntry;
import com.solrefen.ui.activity.base.BaseActivity;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.PreferencesUtil;
import com.ixravel.net.BaseResponse;
import com.ixravel.net.RequestParams;
import com.ixravel.util.StringUtil;
import com.ixravel.widget.LoadingView;
import com.zennovio.OptionsDialog;

import java.util.ArrayList;

public class SendMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 显示管理员变量
     */
    @BindView(R.id.tv_admin)
    public TextView tvAdmin;
    /**
     * 手机号码输入
     */
    @BindView(R.id.edt_phoneNumber)
    public EditText edtPhoneNumber;
    /**
     * 发送
     */
    @BindView(R.id.btn_send)
    public Button btnSend;

    /**
     * 选择管理员
     */
    @BindView(R.id.rl_admin)
    public RelativeLayout rlAdmin;

    /**
     * Overlay shown while the send request runs, as opposed to the base loading state used for the
     * admin list.
     */
    @BindView(R.id.loadview)
    public LoadingView mLoadingView;

    /**
     * Last admin-list reply. The picker listener reads its data by index; onClick only shows the
     * picker once adminItem is non-empty, which happens after this is assigned.
     */
    private AdminEntry adminEntry;
    private OptionsDialog switchOptionsDialog;
    /**
     * Admin names in the same order as adminEntry's data list, so a picker index maps straight
     * back to an entry.
     */
    private ArrayList<String> adminItem = new ArrayList<>();

    /**
     * Id of the chosen admin; empty until a list reply or a picker choice sets it, and an empty
     * value blocks sending.
     */
    private String adminId = "";
    private String getAdminListTaskId;
    private String sendSmsTaskId;
    /**
     * Category label read from preferences; used in the confirm dialog text and as the title of
     * the first menu item.
     */
    private String categoryName = "";

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.llt_send_SMS);
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean useDynamicBackButton() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_send_message;
    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        btnSend.setOnClickListener(this);
        rlAdmin.setOnClickListener(this);

        mLoadingView.enabledDimBehind(true);
        // 获取管理员信息
        doGetAdminListTask();

        switchOptionsDialog = new OptionsDialog(mContext);
        switchOptionsDialog.setOnoptionsSelectListener(new OptionsDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes adminItem, which mirrors adminEntry's data list, so the same
                // index gives the matching admin's name and id; the other two picker levels are
                // ignored.
                String adminName = adminEntry.getData().get(options1).getAdmin_name();
                adminId = adminEntry.getData().get(options1).getId();
                tvAdmin.setText(adminName);
            }
        });
        categoryName = PreferencesUtil.getInstance().getString(KeyUtil.CATEGORY_NAME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_admin:
                // adminItem stays empty until an admin-list reply with at least one entry arrives,
                // so before that the picker is not shown and a toast says no admin can be chosen.
                if (adminItem.size() != 0) {
                    switchOptionsDialog.show();
                } else {
                    showToast("无管理员可选择");
                }
                break;
            case R.id.btn_send:
                hideKeyboard();
                // Sending needs a chosen admin: the label must not be blank or the placeholder 管理员
                // set for an empty list, and adminId must be non-empty.
                if (tvAdmin.getText().toString().trim().equals("管理员") || tvAdmin.getText().toString().trim().equals("")||StringUtil.isEmpty(adminId)) {
                    showToast("请选择管理员");
                } else if (StringUtil.isEmpty(edtPhoneNumber.getText().toString().trim())) {
                    showToast("请输入手机号码");
                } else {

                    // The send request runs only from the positive button; the negative handler
                    // just calls super, leaving the dialog's own closing behaviour.
                    new MaterialDialog.Builder(SendMessageActivity.this)
                            .title("发送短信").content("发送" + categoryName + "预定信息")
                            .positiveText("发送").negativeText("取消").negativeColor(getResources().getColor(R.color.color_66)).callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // 发送短信
                            doSendSpreadSmsTask();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * 获取管理员信息
     */
    private void doGetAdminListTask() {
        // Shows the base activity's loading state; requestSuccess, requestError and
        // requestException each hide it.
        showLoading("正在加载中...");
        RequestParams requestParams = new RequestParams();
        requestParams.put("action", "get_admin_list");
        // suppliers_id comes from preferences, so the returned list is scoped to the stored
        // supplier.
        requestParams.put("suppliers_id", PreferencesUtil.getInstance().getString(KeyUtil.SUPPLIERS_ID));
        requestParams.setUrlType(CommonUrl.INTERFACE);
        // Toasting of errors by the request layer is turned off, since requestError and
        // requestException show the server message themselves.
        requestParams.setToastErrorMsg(false);
        // The task id returned is kept so that requestSuccess can tell which request a reply
        // belongs to.
        getAdminListTaskId = requestData(requestParams, AdminEntry.class);
    }

    /**
     * 发送推广短信
     */
    private void doSendSpreadSmsTask() {
        // Uses the overlay LoadingView rather than showLoading; every reply handler hides both, so
        // either indicator is cleared whichever request finishes.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setContentText("正在发送短信...");
        RequestParams requestParams = new RequestParams();
        requestParams.put("action", "send_spread_sms");
        requestParams.put("suppliers_id", PreferencesUtil.getInstance().getString(KeyUtil.SUPPLIERS_ID));
        requestParams.put("business_id", PreferencesUtil.getInstance().getString(KeyUtil.BUSINESS_ID));
        requestParams.put("category_id", PreferencesUtil.getInstance().getString(KeyUtil.CATEGORY_ID));
        // type and system_source are fixed values, while supplier, business and category ids come
        // from preferences.
        requestParams.put("type", "1");
        // admin_id and admin_name both come from the current selection, either the picker choice
        // or the first admin preselected from the list reply.
        requestParams.put("admin_id", adminId); //管理员ID
        requestParams.put("phone", edtPhoneNumber.getText().toString().trim());// 手机号码
        requestParams.put("admin_name", tvAdmin.getText().toString().trim());// 管理员名称
        requestParams.put("system_source", "1");//发送来源
        requestParams.setUrlType(CommonUrl.INTERFACE);
        requestParams.setToastErrorMsg(false);
        // Kept so requestSuccess can tell the send reply from the admin-list reply.
        sendSmsTaskId = requestData(requestParams, BaseResponse.class);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when the input method is active and some view has focus
        // with a non-null window token.
        if(imm.isActive()&&getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void requestSuccess(String taskId, BaseResponse response) {
        super.requestSuccess(taskId, response);
        // Both indicators are hidden on every reply, whichever request it belongs to.
        hideLoading();
        mLoadingView.setVisibility(View.GONE);
        if (taskId.equals(getAdminListTaskId)){
            adminEntry = (AdminEntry) response;
            // An empty list leaves the placeholder 管理员, which the send check treats as no
            // selection; otherwise the first admin is preselected, so a list [A, B] shows A and
            // sets adminId to A's id.
            if (adminEntry.getData().size() == 0) {
                tvAdmin.setText("管理员");
            } else {
                tvAdmin.setText(adminEntry.getData().get(0).getAdmin_name());
                adminId = adminEntry.getData().get(0).getId();
            }
            // Names are appended in list order so picker indexes match adminEntry indexes; for the
            // list [A, B], picking index 1 selects B.
            for (int i = 0; i < adminEntry.getData().size(); i++) {
                adminItem.add(adminEntry.getData().get(i).getAdmin_name());
            }

            switchOptionsDialog.setPicker(adminItem);
        }else if (taskId.equals(sendSmsTaskId)){
           showToast("发送成功");
        }

    }

    @Override
    public void requestError(String taskId, String code, BaseResponse response) {
        super.requestError(taskId, code, response);
        hideLoading();
        mLoadingView.setVisibility(View.GONE);
        // Shows the message carried by the response object; requestException below does the same.
        showToast(response.getMsg());
    }

    @Override
    public void requestException(String taskId, String code, BaseResponse response) {
        super.requestException(taskId, code, response);
        hideLoading();
        mLoadingView.setVisibility(View.GONE);
        showToast(response.getMsg());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_message_menu, menu);
        // The first item of send_message_menu shows the category name as its title.
        menu.getItem(0).setTitle(categoryName);
        return true;
    }
}
