/*
 * Shows a profit-detail screen with five tab labels and a header that holds a label and an amount.
 * Tapping a tab bolds it, resets the header, and posts a request carrying that tab's code (0 to 4)
 * with the stored access token. A successful reply is parsed into a list and handed to
 * switchContent, which builds a new Fragment_profit for the tab on every reply and swaps it into
 * the frame by removing the visible one. The header amount comes from the first parsed item's
 * getTotalRevenue.
 * onCreate must call initView before initFragment, because initFragment ends by clicking the first
 * tab, and that needs the views and listeners in place.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Fragment.Fragment_profit;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProfitdetaActivity extends Activity implements View.OnClickListener {

    /**
     * Fragment currently visible in the frame, null until the first switchContent; it is compared
     * by reference to decide whether a transaction is needed at all.
     */
    Fragment mContent;
    /**
     * Static field assigned this activity in onCreate, so each new instance overwrites it and it
     * stays set after the activity is finished.
     */
    public static Context context;
    FrameLayout frameLayout;
    /**
     * The latest fragment per tab, null until that tab's first successful reply and built anew on
     * each later one; initFragment removes any that are attached and clears all five.
     */
    Fragment fragmentAll, fragmentRembursement, fragmentCommission, fragmentWithdrawal, fragmentRefund;

    TextView profit_all, profit_rembursement, profit_commission, profit_withdrawal, profit_refund;//切换按钮
    TextView profit_top_sumprofit, profit_top_type;//顶部文本

    /**
     * Last parsed reply list, shared by all five callbacks, so whichever reply arrives last
     * overwrites it.
     */
    ArrayList<Listviewcommoditydata> listviewcommoditydata;
    /**
     * Total saved from the first tab's reply, written only by that callback and only when the
     * total is nonzero; the last tab uses it to prefill its header.
     */
    double sumprofit = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profitactivity);

        context = this;

        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(), true);
        // Views must be looked up before initFragment, since its performClick reaches onClick,
        // which styles these TextViews.
        initView();
        initFragment();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the static FloatOnTouchListener.is_jump flag is set as the user returns here, the
        // activity closes itself instead of reappearing; the flag is only read here, never reset.
        if (FloatOnTouchListener.is_jump)
            finish();
    }

    /**
     * Finds the frame and the five tabs and registers this activity as their click listener, so
     * every tab tap lands in onClick; the two header TextViews get no listener.
     */
    private void initView() {

        frameLayout = findViewById(R.id.profit_fragment);
        profit_all = findViewById(R.id.profit_all);
        profit_all.setOnClickListener(this);
        profit_rembursement = findViewById(R.id.profit_rembursement);
        profit_rembursement.setOnClickListener(this);
        profit_commission = findViewById(R.id.profit_commission);
        profit_commission.setOnClickListener(this);
        profit_withdrawal = findViewById(R.id.profit_withdrawal);
        profit_withdrawal.setOnClickListener(this);
        profit_refund = findViewById(R.id.profit_refund);
        profit_refund.setOnClickListener(this);

        profit_top_sumprofit = findViewById(R.id.profit_top_sumprofit);
        profit_top_type = findViewById(R.id.profit_top_type);
    }

    //初始化各种Fragment
    private void initFragment() {
        // Detaches any tab fragments still attached and then forgets all five, so switchContent
        // builds them again from fresh data. When called from onCreate every field is still null,
        // so the transaction commits with nothing in it.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentAll != null) {
            if (fragmentAll.isAdded()) {
                transaction.remove(fragmentAll);
            }
        }
        if (fragmentRembursement != null) {
            if (fragmentRembursement.isAdded()) {
                transaction.remove(fragmentRembursement);
            }
        }
        if (fragmentCommission != null) {
            if (fragmentCommission.isAdded()) {
                transaction.remove(fragmentCommission);
            }
        }
        if (fragmentWithdrawal != null) {
            if (fragmentWithdrawal.isAdded()) {
                transaction.remove(fragmentWithdrawal);
            }
        }
        if (fragmentRefund != null) {
            if (fragmentRefund.isAdded()) {
                transaction.remove(fragmentRefund);
            }
        }
        // The removal is scheduled by this commit, and the fields are nulled right after whether
        // or not it has run; commitAllowingStateLoss lets it proceed even if state was already
        // saved.
        transaction.commitAllowingStateLoss();
        fragmentAll = null;
        fragmentRembursement = null;
        fragmentCommission = null;
        fragmentWithdrawal = null;
        fragmentRefund = null;

        // performClick goes through onClick as a real tap would, so the first tab is bolded and
        // its request sent; no fragment appears until that reply succeeds.
        profit_all.performClick();//首先进入全部收益fragment
    }

    //切换按钮焦点改变
    @Override
    public void onClick(View v) {
        // Each case bolds its own tab and sets the rest to the default face, sets the header label
        // and amount, and posts code 0 to 4 to the same personal_income URL; only the code and the
        // tab passed to switchContent differ.
        switch (v.getId()) {
            case R.id.profit_all:
                profit_all.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT);
                profit_withdrawal.setTypeface(Typeface.DEFAULT);
                profit_refund.setTypeface(Typeface.DEFAULT);
                profit_top_type.setText("全部收益(元)");
                // Clears the previous tab's amount while the reply is pending; it stays "0" if the
                // reply fails or its total is zero.
                profit_top_sumprofit.setText("0");// 预设一个值


                String get_url = getResources().getString(R.string.personal_income);
                // Token stored under "admin"/"access_token"; it is passed as the third execute
                // argument, after the parameters and the URL.
                String  usertoken = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                //可以设置上传的数据参数
                JSONObject par_json_object = new JSONObject();
                try {
                     // The code is the only request parameter and selects which list the server
                     // returns: 0 here, then 1 to 4 for the following tabs in order.
                     par_json_object.put("code", 0);

                } catch (Exception e) {
                }

                new MyPostTask() {
                    @Override
                    public void onPostExecute(Object result) {
                        super.onPostExecute(result);
                        // The result is cast to String; a null result means no response, and the
                        // user sees the toast "网络异常".
                        String returndata = (String) result;
                        if (returndata != null) {
                            Log.e("返回值", returndata);
                            // Httpcode.requestcode judges success from the body; when it is false
                            // nothing on screen changes and no toast is shown.
                            boolean Isrequestsuccess = Httpcode.requestcode(returndata);
                            if (Isrequestsuccess) {
                                // Parses the "data" member into the shared list field, replacing
                                // whatever an earlier reply left there.
                                listviewcommoditydata = ParseJson.getProfitdata(returndata, "data");

                                String info_msg=null;
                                try {
                                    JSONObject jsonObject = new JSONObject(returndata);
                                    info_msg = jsonObject.getString("msg");
                                } catch (Exception e) {
                                }
                                if (listviewcommoditydata != null) {
                                    // Passes the tab's own view rather than the clicked one,
                                    // because switchContent chooses the fragment by comparing
                                    // references with the tab fields.
                                    switchContent(profit_all, listviewcommoditydata);

                                    //修改顶部栏的总收益金额
                                    if (listviewcommoditydata.size() > 0) {
                                        // The total rides on the first item; a zero total is
                                        // skipped, so the header keeps "0". Example: 12.5 becomes
                                        // "" + 12.5 = "12.5", and 100 shows as "100.0" because the
                                        // value is a double.
                                        if (listviewcommoditydata.get(0).getTotalRevenue() != 0) {// 使用这个字段保存值
                                            profit_top_sumprofit.setText("" + listviewcommoditydata.get(0).getTotalRevenue());
                                            // Only this tab stores the total, so the refund tab
                                            // can display it later without a request of its own
                                            // succeeding.
                                            sumprofit = listviewcommoditydata.get(0).getTotalRevenue();
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.toast("网络异常");
                        }
                    }
                }.execute(par_json_object, get_url, usertoken);


                break;


            // Subsidy tab, code 1; same flow as above, but its reply never touches sumprofit.
            case R.id.profit_rembursement:
                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
                profit_commission.setTypeface(Typeface.DEFAULT);
                profit_withdrawal.setTypeface(Typeface.DEFAULT);
                profit_refund.setTypeface(Typeface.DEFAULT);
                profit_top_type.setText("全部补贴(元)");
                profit_top_sumprofit.setText("0");// 预设一个值

                // The names declared in the first case are reused because all cases of a switch
                // share one scope; each case must assign them again before use.
                get_url = getResources().getString(R.string.personal_income);
                par_json_object = new JSONObject();
                usertoken = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                try {
                    par_json_object.put("code", 1);

                } catch (Exception e) {
                }

                new MyPostTask() {
                    @Override
                    public void onPostExecute(Object result) {
                        super.onPostExecute(result);
                        String returndata = (String) result;
                        if (returndata != null) {
                            Log.e("返回值", returndata);
                            boolean Isrequestsuccess = Httpcode.requestcode(returndata);
                            if (Isrequestsuccess) {
                                listviewcommoditydata = ParseJson.getProfitdata(returndata, "data");

                                String info_msg=null;
                                try {
                                    JSONObject jsonObject = new JSONObject(returndata);
                                    info_msg = jsonObject.getString("msg");
                                } catch (Exception e) {
                                }
                                if (listviewcommoditydata != null) {
                                    switchContent(profit_rembursement, listviewcommoditydata);

                                    //修改顶部栏的总收益金额
                                    if (listviewcommoditydata.size() > 0) {
                                        if (listviewcommoditydata.get(0).getTotalRevenue() != 0) {// 使用这个字段保存值
                                            profit_top_sumprofit.setText("" + listviewcommoditydata.get(0).getTotalRevenue());
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.toast("网络异常");
                        }
                    }
                }.execute(par_json_object, get_url, usertoken);


                break;
            // Here the request is sent before the tab styling and header reset; both still happen
            // within this one onClick call.
            case R.id.profit_commission:
                get_url = getResources().getString(R.string.personal_income);
                par_json_object = new JSONObject();
                usertoken = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                try {
                     // Code 2 for the commission tab.
                     par_json_object.put("code", 2);

                } catch (Exception e) {
                }

                new MyPostTask() {
                    @Override
                    public void onPostExecute(Object result) {
                        super.onPostExecute(result);
                        String returndata = (String) result;
                        if (returndata != null) {
                            Log.e("返回值", returndata);
                            boolean Isrequestsuccess = Httpcode.requestcode(returndata);
                            if (Isrequestsuccess) {
                                listviewcommoditydata = ParseJson.getProfitdata(returndata, "data");

                                String info_msg=null;
                                try {
                                    JSONObject jsonObject = new JSONObject(returndata);
                                    info_msg = jsonObject.getString("msg");
                                } catch (Exception e) {
                                }
                                if (listviewcommoditydata != null) {
                                    switchContent(profit_commission, listviewcommoditydata);

                                    //修改顶部栏的总收益金额
                                    if (listviewcommoditydata.size() > 0) {
                                        if (listviewcommoditydata.get(0).getTotalRevenue() != 0) {// 使用这个字段保存值
                                            profit_top_sumprofit.setText("" + listviewcommoditydata.get(0).getTotalRevenue());
                                        }
                                    }
                                }
                            }
                        } else

                        {
                            ToastUtils.toast("网络异常");
                        }
                    }
                }.execute(par_json_object, get_url, usertoken);


                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
                profit_withdrawal.setTypeface(Typeface.DEFAULT);
                profit_refund.setTypeface(Typeface.DEFAULT);
                profit_top_type.setText("全部佣金(元)");
                profit_top_sumprofit.setText("0");// 预设一个值
                break;
            case R.id.profit_withdrawal:

                get_url = getResources().getString(R.string.personal_income);
                par_json_object = new JSONObject();
                usertoken = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                try {
                    // Code 3 for the withdrawal tab.
                    par_json_object.put("code", 3);

                } catch (Exception e) {
                }

                new MyPostTask() {
                    @Override
                    public void onPostExecute(Object result) {
                        super.onPostExecute(result);
                        String returndata = (String) result;
                        if (returndata != null) {
                            Log.e("返回值", returndata);
                            boolean Isrequestsuccess = Httpcode.requestcode(returndata);
                            if (Isrequestsuccess) {
                                listviewcommoditydata = ParseJson.getProfitdata(returndata, "data");

                                String info_msg=null;
                                try {
                                    JSONObject jsonObject = new JSONObject(returndata);
                                    info_msg = jsonObject.getString("msg");
                                } catch (Exception e) {
                                }
                                if (listviewcommoditydata != null) {
                                    switchContent(profit_withdrawal, listviewcommoditydata);

                                    //修改顶部栏的总收益金额
                                    if (listviewcommoditydata.size() > 0) {
                                        if (listviewcommoditydata.get(0).getTotalRevenue() != 0) {// 使用这个字段保存值
                                            profit_top_sumprofit.setText("" + listviewcommoditydata.get(0).getTotalRevenue());
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.toast("网络异常");
                        }
                    }
                }.execute(par_json_object, get_url, usertoken);


                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT);
                profit_withdrawal.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
                profit_refund.setTypeface(Typeface.DEFAULT);
                profit_top_type.setText("全部提现(元)");
                // Header amount reset to "0" for the withdrawal tab until a nonzero total arrives.
                profit_top_sumprofit.setText("0");// 预设一个值

                break;
            case R.id.profit_refund:

                get_url = getResources().getString(R.string.personal_income);
                par_json_object = new JSONObject();
                usertoken = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                try {
                     // Code 4 for the refund tab; its reply updates the header only, never
                     // sumprofit.
                     par_json_object.put("code", 4);

                } catch (Exception e) {
                }

                new MyPostTask() {
                    @Override
                    public void onPostExecute(Object result) {
                        super.onPostExecute(result);
                        String returndata = (String) result;
                        if (returndata != null) {
                            Log.e("返回值", returndata);
                            boolean Isrequestsuccess = Httpcode.requestcode(returndata);
                            if (Isrequestsuccess) {
                                listviewcommoditydata = ParseJson.getProfitdata(returndata, "data");

                                String info_msg=null;
                                try {
                                    JSONObject jsonObject = new JSONObject(returndata);
                                    info_msg = jsonObject.getString("msg");
                                } catch (Exception e) {
                                }
                                if (listviewcommoditydata != null) {
                                    switchContent(profit_refund, listviewcommoditydata);

                                    //修改顶部栏的总收益金额
                                    if (listviewcommoditydata.size() > 0) {
                                        if (listviewcommoditydata.get(0).getTotalRevenue() != 0) {// 使用这个字段保存值
                                            profit_top_sumprofit.setText("" + listviewcommoditydata.get(0).getTotalRevenue());
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.toast("网络异常");
                        }
                    }
                }.execute(par_json_object, get_url, usertoken);


                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT);
                profit_withdrawal.setTypeface(Typeface.DEFAULT);
                profit_refund.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
                // This tab reuses the first tab's header label text rather than one of its own.
                profit_top_type.setText("全部收益(元)");
                // Prefills the saved total, e.g. 12.5 shows "12.5"; if the first tab never
                // returned a nonzero total this shows "0.0", and a nonzero reply then overwrites
                // it.
                profit_top_sumprofit.setText("" + sumprofit);// 使用保存的全部收益的值

                break;
        }
    }

    //切换Fragment
    public void switchContent(View v, ArrayList<Listviewcommoditydata> data) {
        // Maps the tab view to a new Fragment_profit(data, index), so a tab tapped again shows the
        // list of its latest reply. Any other view returns without changing fragments or
        // selection.
        Fragment to = null;
        if (v == profit_all) {
            fragmentAll = new Fragment_profit(data, 0);
            to = fragmentAll;
        } else if (v == profit_rembursement) {
            fragmentRembursement = new Fragment_profit(data, 1);
            to = fragmentRembursement;
        } else if (v == profit_commission) {
            fragmentCommission = new Fragment_profit(data, 2);
            to = fragmentCommission;
        } else if (v == profit_withdrawal) {
            fragmentWithdrawal = new Fragment_profit(data, 3);
            to = fragmentWithdrawal;
        } else if (v == profit_refund) {
            fragmentRefund = new Fragment_profit(data, 4);
            to = fragmentRefund;
        } else {
            return;
        }


        // Reference check: the fragment is new on every call, so the transaction always runs.
        if (mContent != to) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The very first fragment is just added; setting mContent here makes the next check
            // false, so the same transaction is not committed twice. State loss is allowed as the
            // reply may come after the state was saved.
            if (mContent == null) {
                transaction.add(frameLayout.getId(), to).commitAllowingStateLoss();
                mContent = to;
            }

            if (mContent != to) {
                // The visible fragment is removed, as its tab's next reply builds a new one; the
                // new fragment is not attached yet, so it is added.
                transaction.remove(mContent).add(frameLayout.getId(), to).commitAllowingStateLoss(); // 移除当前的fragment，add下一个到Activity中
                mContent = to;
            }
        }

        // Only profit_all is cleared before the tapped tab is selected; the other tabs keep
        // whatever selected state they had.
        profit_all.setSelected(false);
        v.setSelected(true);

    }

    /**
     * Public and taking a View, which is the signature a layout android:onClick attribute needs.
     */
    public void onback(View view)// 返回按钮响应事件
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default, which finishes this activity.
        super.onBackPressed();
    }
}
