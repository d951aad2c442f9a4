/*
 * Shows court sessions for one date in a SessionView and lets the manager lock or unlock sessions
 * through dialogs. Every load goes through doGetBookingGoodsReq, which reads the category and
 * business ids from preferences and the date from mBookDate. A load runs on the first
 * onHiddenChanged call, on a date tap, after a successful lock or unlock, from the refresh menu
 * item, and on any EventBus event. The three response callbacks tell load, lock and unlock apart
 * by the stored task ids. The name and phone fields carry dialog input into the lock and unlock
 * requests, so they are set just before those requests are sent.
 */
package com.solrefen.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solrefen.R;
import com.solrefen.api.CommonUrl;
import com.solrefen.bean.BookingGoodsEntry;
import com.solrefen.ui.activity.SendMessageActivity;
import com.solrefen.ui.fragment.base.BaseFragment;
import com.solrefen.utils.DateUtil;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.PreferencesUtil;
import com.solrefen.widget.SessionView;
import com.ixravel.eventbus.EventCenter;
import com.ixravel.net.BaseResponse;
import com.ixravel.net.RequestParams;
import com.ixravel.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ManagerFragment extends BaseFragment {
    @BindView(R.id.session_view)
    SessionView mSessionView;
    @BindView(R.id.fl_)
    FrameLayout        mFlRoot;

    /**
     * Dates from the last successful load, formatted yyyy-MM-dd. onDateClick indexes this list by
     * the tapped position, so its order must match the dates SessionView shows.
     */
    List<String> dateStringList = new ArrayList<>();
    @BindView(R.id.tv_ex)
    TextView     mTvException;

    /**
     * Refresh state read by the refresh menu item: 0 after a successful load, 1 after a load
     * exception, 2 after a load error.
     */
    int canReflash = 0;

    /**
     * Task ids returned by requestData. Responses are routed by comparing against these, so each
     * new request replaces the id of the previous one of its kind.
     */
    private String mGetBookingGoodsTaskId = "";

    private String mLockCourtTaskId = "";

    private String mUnLockCourtTaskId = "";


    @Override
    protected void initViewsAndEvents() {
        // Without this, onCreateOptionsMenu is not called and the refresh and send-message items
        // never appear.
        setHasOptionsMenu(true);
        mSessionView.setOnSessionViewListener(new SessionView.OnSessionViewListener() {
            @Override
            public void onDateClick(int index) {
                mSessionView.showProgress(true);
                // mBookDate must be set before the request, because doGetBookingGoodsReq reads it
                // when it builds the parameters.
                mBookDate = dateStringList.get(index);
                doGetBookingGoodsReq();
                // The view is cleared right after the request is started. The new data fills it in
                // requestSuccess.
                mSessionView.clear();
            }

            @Override
            public void onSubmitClick(final String ids) {
                // Cleared so values from an earlier lock or unlock are not reused if this dialog
                // is dismissed.
                name = "";
                phone = "";

                new MaterialDialog.Builder(getActivity())
                        .title("场次锁定")
                        .customView(R.layout.view_edit, false)
                        .positiveText("锁定")
                        .negativeText("取消").negativeColor(getResources().getColor(R.color.color_66))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // Reads both fields from the view_edit layout. Empty text is sent
                                // as it is, with no check.
                                name = ((EditText) dialog.getCustomView().findViewById(R.id.et_name)).getText().toString();
                                phone = ((EditText) dialog.getCustomView().findViewById(R.id.et_phone)).getText().toString();
                                // The ids string from SessionView is passed on unchanged as
                                // goods_ids.
                                doLockCourtReq(ids);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                LogUtil.e("onNegative", "onNegative");
                            }
                        })
                        .show();
            }

            @Override
            public void onUnLock(final String id, final String name, final String phone) {
                // Shows the session's current name and phone so the manager can confirm which
                // booking is being unlocked.
                String content = "名字      " + name+"\n\n"+"电话      "+phone;
                new MaterialDialog.Builder(getActivity())
                        .title("场次解锁")
                        .content(content)
                        .positiveText("解锁")
                        .negativeText("取消").negativeColor(getResources().getColor(R.color.color_66))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The unlock request sends the name and phone shown in this
                                // dialog.
                                ManagerFragment.this.name = name;
                                ManagerFragment.this.phone = phone;
                                doUnLockCourtReq(id);
                                super.onPositive(dialog);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * Date sent as book_date. It stays empty until the first load sets it to today.
     */
    private String mBookDate = "";
    /**
     * Makes the first onHiddenChanged call, hidden or shown, start the initial load, and no later
     * call.
     */
    private boolean hasInit = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hasInit) {
            hasInit = true;
            // Today's date is taken from DateUtil.getNowNetTime rather than the device clock, and
            // formatted as yyyy-MM-dd.
            mBookDate = DateUtil.getMD(DateUtil.getNowNetTime(getActivity()), "yyyy-MM-dd");
            mSessionView.showProgress(true);
            LogUtil.e("doGetBookingGoodsReq----->", "3");
            doGetBookingGoodsReq();
        }

    }

    @Override
    protected void eventComing(EventCenter eventCenter) {
        super.eventComing(eventCenter);
        mSessionView.showProgress(true);
        LogUtil.e("doGetBookingGoodsReq----->", "1");
        doGetBookingGoodsReq();
    }

    @Override
    public void requestException(String taskId, String code, BaseResponse response) {
        super.requestException(taskId, code, response);
        // A failed load hides the session view and shows the server message in its place.
        // canReflash 1 then blocks the refresh item until a load succeeds.
        if (taskId.equals(mGetBookingGoodsTaskId)) {
            canReflash = 1;
            mSessionView.showProgress(false);
            mSessionView.setVisibility(View.GONE);
            mTvException.setText(response.getMsg());
            mTvException.setVisibility(View.VISIBLE);
        } else if (taskId.equals(mLockCourtTaskId)) {
            mSessionView.showProgress(false);
            // For this one code the lock error triggers a reload after 2000 ms, which redraws the
            // sessions. Any other code only stops the progress indicator.
            if (code.equals("0121")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSessionView.showProgress(true);
                        doGetBookingGoodsReq();
                        mSessionView.clear();
                    }
                }, 2000);
            }

        } else if (taskId.equals(mUnLockCourtTaskId)) {
            mSessionView.showProgress(false);

        }

    }

    @Override
    public void requestError(String taskId, String code, BaseResponse response) {
        super.requestError(taskId, code, response);
        // Unlike an exception, an error sets canReflash to 2, so the first refresh tap only shows
        // a warning and the next one reloads.
        if (taskId.equals(mGetBookingGoodsTaskId)) {
            mSessionView.showProgress(false);
            canReflash = 2;
            mSessionView.setVisibility(View.GONE);
            mTvException.setText("请刷新!");
            mTvException.setVisibility(View.VISIBLE);
        } else if (taskId.equals(mLockCourtTaskId)) {
            mSessionView.showProgress(false);
        } else if (taskId.equals(mUnLockCourtTaskId)) {
            mSessionView.showProgress(false);
        }
    }

    @Override
    public void requestSuccess(String taskId, BaseResponse response) {
        super.requestSuccess(taskId, response);

        if (taskId.equals(mGetBookingGoodsTaskId)) {
            // This cast holds because doGetBookingGoodsReq requests BookingGoodsEntry, and only
            // responses matching its task id reach this branch.
            BookingGoodsEntry bookingGoodsEntry = (BookingGoodsEntry) response;
            mSessionView.setData(bookingGoodsEntry.getData(), mBookDate);
            dateStringList.clear();
            for (int i = 0; i < bookingGoodsEntry.getData().getDate_list().size(); i++) {

                // Each date is reformatted as yyyy-MM-dd, the same format mBookDate uses, so a
                // tapped date can be sent back as book_date.
                String md = DateUtil.getMD(bookingGoodsEntry.getData().getDate_list().get(i), "yyyy-MM-dd");
                dateStringList.add(md);
            }
            // A successful load clears any exception or error state and swaps the message back out
            // for the session view.
            canReflash = 0;
            mSessionView.setVisibility(View.VISIBLE);
            mTvException.setVisibility(View.GONE);
        } else if (taskId.equals(mLockCourtTaskId)) {
            // After a lock or unlock succeeds, the sessions are reloaded for the same date so the
            // change shows.
            mSessionView.showProgress(true);
            doGetBookingGoodsReq();
            mSessionView.clear();
        } else  if (taskId.equals(mUnLockCourtTaskId)) {
            mSessionView.showProgress(true);
            doGetBookingGoodsReq();
            mSessionView.clear();
        }


    }

    /**
     * Set by the lock and unlock dialogs right before their requests, which send these values.
     */
    private String name = "";
    private String phone = "";

    /**
     * Each call overwrites mGetBookingGoodsTaskId, so only the latest load's response matches. An
     * earlier response still in flight matches no branch and is ignored.
     */
    private void doGetBookingGoodsReq() {
        RequestParams params = new RequestParams();
        params.put("action", "get_booking_goods");
        params.setUrlType(CommonUrl.INTERFACE);
        params.put("category_id", PreferencesUtil.getInstance().getString(KeyUtil.CATEGORY_ID));
        params.put("business_id", PreferencesUtil.getInstance().getString(KeyUtil.BUSINESS_ID));
        params.put("book_date", mBookDate);

        // Errors are not toasted, because requestError and requestException show them in
        // mTvException instead.
        params.setToastErrorMsg(false);
        mGetBookingGoodsTaskId = requestData(params, BookingGoodsEntry.class);

    }

    /**
     * Lock and unlock both use the lock_court action. They differ only in locked, "1" here and "0"
     * in doUnLockCourtReq, and in which task id field they set.
     */
    private void doLockCourtReq(String ids) {
        RequestParams params = new RequestParams();
        params.put("action", "lock_court");
        params.setUrlType(CommonUrl.INTERFACE);
        params.put("category_id", PreferencesUtil.getInstance().getString(KeyUtil.CATEGORY_ID));
        params.put("business_id", PreferencesUtil.getInstance().getString(KeyUtil.BUSINESS_ID));
        params.put("goods_ids", ids);
        params.put("locked", "1");
        params.put("name", name);
        params.put("phone", phone);
        mLockCourtTaskId = requestData(params, BookingGoodsEntry.class);
    }

    private void doUnLockCourtReq(String ids) {

        RequestParams params = new RequestParams();
        params.put("action", "lock_court");
        params.setUrlType(CommonUrl.INTERFACE);
        params.put("category_id", PreferencesUtil.getInstance().getString(KeyUtil.CATEGORY_ID));
        params.put("business_id", PreferencesUtil.getInstance().getString(KeyUtil.BUSINESS_ID));
        params.put("goods_ids", ids);
        params.put("locked", "0");
        params.put("name", name);
        params.put("phone", phone);
        mUnLockCourtTaskId = requestData(params, BookingGoodsEntry.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // State 0 reloads. State 1 only warns, until a load succeeds. State 2 warns once and
            // resets to 0, so the next tap reloads.
            case R.id.action_manager:
                if (canReflash == 0) {
                    mSessionView.showProgress(true);
                    doGetBookingGoodsReq();
                } else if (canReflash == 1) {
                    showToast(getString(R.string.reflash_warning));
                } else if (canReflash == 2) {
                    showToast(getString(R.string.netword_warning));
                    canReflash = 0;
                }

                return true;
            case R.id.send_message:
                // Opens the message screen from the fragment's context; nothing is returned to
                // this fragment.
                mContext.startActivity(new Intent(mContext, SendMessageActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The manager menu is inflated before super, so its items come before any the base class
        // adds.
        inflater.inflate(R.menu.manager_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_manager;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
