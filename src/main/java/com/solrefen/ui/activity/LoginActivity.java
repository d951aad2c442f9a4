/*
 * Checks the typed user name and password and sends a login request through the base class's
 * requestData. On success, it stores the session and the default business and category in
 * preferences, then opens the home screen. Only the success callback is overridden here.
 */
package com.solrefen.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixravel.net.BaseResponse;
import com.ixravel.net.RequestParams;
import com.ixravel.util.StringUtil;
import com.solrefen.R;
import com.solrefen.api.CommonUrl;
import com.solrefen.bean.LoginEntry;
import com.solrefen.ui.activity.base.BaseActivity;
import com.solrefen.utils.DBUtil;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.PreferencesUtil;

import java.util.List;

/**
 * 登录：保存用户、商家列表和第一个商家的第一个项目，然后进入首页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViewsAndEvents() {
        // Swipe-back is off, so an edge drag cannot dismiss the login screen.
        setSwipeBackEnable(false);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so input of only spaces counts as empty, and leading or
        // trailing spaces never reach the server.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Checks run in order, so only the first missing field is reported.
        if (StringUtil.isEmpty(userName)) {
            showToast("请输入用户名");
        } else if (StringUtil.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            RequestParams params = new RequestParams();
            params.put("action", "login");
            params.put("user_name", userName);
            params.put("password", password);
            // The URL type picks the endpoint, and LoginEntry.class tells the parser which reply
            // type to build for requestSuccess to cast to.
            params.setUrlType(CommonUrl.INTERFACE);
            requestData(params, LoginEntry.class);
        }
    }

    @Override
    public void requestSuccess(String taskId, BaseResponse response) {
        // The cast holds because the request was made with LoginEntry.class.
        LoginEntry.DataEntity data = ((LoginEntry) response).getData();
        // User id and login code are stored whatever the supplier list holds.
        PreferencesUtil.getInstance().putString(KeyUtil.USER_ID, data.getUser_id());
        PreferencesUtil.getInstance().putString(KeyUtil.LOGIN_ENCODE, data.getLogin_encode());
        // The whole supplier list is saved before a default is chosen from it.
        DBUtil.saveSuppliersData(this, data.getSuppliers_msg());
        List<LoginEntry.DataEntity.SuppliersMsgEntity> suppliers = data.getSuppliers_msg();
        // Only the first supplier, and within it the first category, become the defaults; with no
        // suppliers or no categories, the values stored earlier stay as they were.
        if (suppliers != null && suppliers.size() > 0) {
            LoginEntry.DataEntity.SuppliersMsgEntity supplier = suppliers.get(0);
            PreferencesUtil.getInstance().putString(KeyUtil.SUPPLIERS_ID, supplier.getSuppliers_id());
            PreferencesUtil.getInstance().putString(KeyUtil.BUSINESS_ID, supplier.getBusiness_id());
            PreferencesUtil.getInstance().putString(KeyUtil.BUSINESS_NAME, supplier.getName());
            if (supplier.getCategories() != null && supplier.getCategories().size() > 0) {
                PreferencesUtil.getInstance().putString(KeyUtil.CATEGORY_ID, supplier.getCategories().get(0).getCategory_id());
                PreferencesUtil.getInstance().putString(KeyUtil.CATEGORY_NAME, supplier.getCategories().get(0).getCategory_name());
            }
        }
        // 首页重新开始，退出登录前留下的页面一起关闭
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Closes the login screen once the home screen has been started.
        finish();
    }
}
