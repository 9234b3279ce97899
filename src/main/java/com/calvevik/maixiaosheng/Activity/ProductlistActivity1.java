/*
 * Product search screen with four tabs, each showing a product list fragment for the text typed in
 * the edit box. Tapping a tab colours it orange, records its platform code in platfrom and, if the
 * box has text, calls switchContent. The search button reuses the last recorded code to pick the
 * same tab. switchContent keeps one fragment per tab, built on first use for the current search
 * text, and swaps them in the frame by hiding the current one (tracked in mContent) and adding or
 * showing the next.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Fragment.Fragment_Productlist_platfrom;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

public class ProductlistActivity1 extends Activity implements View.OnClickListener {
    public static Context context;
    EditText productlist_edt;
    Button productlist_btn;
    TextView productlist_jd,productlist_pdd,productlist_wph,productlist_tm;
    FrameLayout frameLayoutplatfrom;
    /**
     * Holds one cached fragment per tab, plus mContent, the fragment currently shown in the frame.
     * A null tab entry means that tab's fragment has not been built yet for the current text.
     */
    Fragment fragmentjd,fragmentpdd,fragmentwph,fragmenttm,mContent;
    String searchtext;
    /**
     * The search text the cached tab fragments were built for.
     */
    String fragmenttext;
    /**
     * Defaults to 2, so the search button targets the jd tab until another tab is tapped; the pdd
     * tab sets 4.
     */
    public int platfrom = 2;//1唯品会，2京东，3天猫

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist1);
        context = this;
        initView();
        initFragment();
    }

    private void initView(){
        productlist_edt = (EditText)findViewById(R.id.productlist_edt);
        productlist_btn = (Button)findViewById(R.id.productlist_btn);
        productlist_btn.setOnClickListener(this);
        productlist_jd = (TextView)findViewById(R.id.productlist_jd);
        productlist_jd.setOnClickListener(this);
        productlist_pdd = (TextView)findViewById(R.id.productlist_pdd);
        productlist_pdd.setOnClickListener(this);
        productlist_wph = (TextView)findViewById(R.id.productlist_wph);
        productlist_wph.setOnClickListener(this);
        productlist_tm = (TextView)findViewById(R.id.productlist_tm);
        productlist_tm.setOnClickListener(this);
        frameLayoutplatfrom = (FrameLayout)findViewById(R.id.profit_fragment);
    }
    private void initFragment(){
        // Any fragments still added are removed in one transaction and the cache fields are
        // cleared, so each tab builds a fresh fragment on its next use.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragmentjd!=null && fragmentjd.isAdded())
            transaction.remove(fragmentjd);
        if (fragmentpdd!=null && fragmentpdd.isAdded())
            transaction.remove(fragmentpdd);
        if (fragmentwph!=null && fragmentwph.isAdded())
            transaction.remove(fragmentwph);
        if (fragmenttm!=null && fragmenttm.isAdded())
            transaction.remove(fragmenttm);
        transaction.commitAllowingStateLoss();
        fragmentjd = null;
        fragmentpdd = null;
        fragmentwph = null;
        fragmenttm = null;
        // Simulates a tap on the first tab. It always colours that tab and sets platfrom to 2, but
        // switches only if the edit box already holds text; with an empty box it just shows the
        // prompt toast.
        productlist_jd.performClick();
    }
    public void onback(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.productlist_btn:
                // A search needs at least one character. The code stored in platfrom picks which
                // tab view is passed on, and any other code does nothing. Example: after tapping
                // the tm tab with text typed, platfrom is 3 and the search goes to productlist_tm.
                if (productlist_edt.getText().length()>=1){
                    searchtext = productlist_edt.getText().toString();
                    if (platfrom == 2){
                        switchContent(productlist_jd, 2,searchtext);
                    }else if (platfrom == 1){
                        switchContent(productlist_wph, 1,searchtext);
                    }else if (platfrom == 4){
                        switchContent(productlist_pdd, 4,searchtext);
                    }else if (platfrom == 3){
                        switchContent(productlist_tm, 3,searchtext);
                    }
                }else {
                    ToastUtils.toast("请输入搜索内容");
                }
                break;
            // Each tab case follows the same steps. It colours only this tab orange and stores the
            // tab's code (jd 2, pdd 4, wph 1, tm 3), then, if text is present, switches to its
            // fragment. Without text only the colour and the code change.
            case R.id.productlist_jd:
                productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.orange));
                productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                platfrom = 2;
                if (productlist_edt.getText().length()>=1){
                    searchtext = productlist_edt.getText().toString();
                    switchContent(productlist_jd, platfrom,searchtext);
                }else {
                    ToastUtils.toast("请输入搜索内容");
                }
                break;
            case R.id.productlist_pdd:
                productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.orange));
                productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                platfrom = 4;
                if (productlist_edt.getText().length()>=1){
                    searchtext = productlist_edt.getText().toString();
                    switchContent(productlist_pdd, platfrom,searchtext);
                }else {
                    ToastUtils.toast("请输入搜索内容");
                }
                break;
            case R.id.productlist_wph:
                productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.orange));
                productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                platfrom = 1;
                if (productlist_edt.getText().length()>=1){
                    searchtext = productlist_edt.getText().toString();
                    switchContent(productlist_wph, platfrom,searchtext);
                }else {
                    ToastUtils.toast("请输入搜索内容");
                }
                break;
            case R.id.productlist_tm:
                productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.orange));
                platfrom = 3;
                if (productlist_edt.getText().length()>=1){
                    searchtext = productlist_edt.getText().toString();
                    switchContent(productlist_tm, platfrom,searchtext);
                }else {
                    ToastUtils.toast("请输入搜索内容");
                }
                break;
        }
    }

    public void switchContent(View view,int platfrom,String searchtext) {
        Fragment targetFragment;
        // The view is matched by identity against the four tab fields, and any other view returns
        // early. A tab's fragment is constructed only once per search text, so it keeps the
        // platform code and search text from that first call; later calls for the same tab and
        // text reuse it. A new text first removes every tab's fragment built for the old one.
        if (!searchtext.equals(fragmenttext)) {
            FragmentTransaction clear = getFragmentManager().beginTransaction();
            for (Fragment f : new Fragment[]{fragmentjd, fragmentpdd, fragmentwph, fragmenttm}) {
                if (f != null)
                    clear.remove(f);
            }
            clear.commitAllowingStateLoss();
            fragmentjd = fragmentpdd = fragmentwph = fragmenttm = mContent = null;
            fragmenttext = searchtext;
        }
        if (view == productlist_jd){
            if (fragmentjd == null) {
                fragmentjd =  new Fragment_Productlist_platfrom(platfrom,searchtext);
            }
            targetFragment = fragmentjd;
        }else if (view == productlist_pdd){
            if (fragmentpdd == null) {
                fragmentpdd = new Fragment_Productlist_platfrom(platfrom,searchtext);
            }
            targetFragment = fragmentpdd;
        }else if (view == productlist_wph){
            if (fragmentwph == null) {
                fragmentwph = new Fragment_Productlist_platfrom(platfrom,searchtext);
            }
            targetFragment = fragmentwph;
        }else if (view == productlist_tm){
            if (fragmenttm == null) {
                fragmenttm =  new Fragment_Productlist_platfrom(platfrom,searchtext);
            }
            targetFragment = fragmenttm;
        }else {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // On the first call, the fragment is added and committed directly and becomes mContent, so
        // the swap block below is skipped for that call.
        if (mContent == null) {
            transaction.add(frameLayoutplatfrom.getId(), targetFragment).commit();
            mContent = targetFragment;
        }
        // On later calls to a different tab, the shown fragment is hidden and the new one is
        // either added, if it was never added, or just shown. Example: with jd shown, a first tap
        // on tm hides jd, adds tm and sets mContent to tm; tapping jd again hides tm and shows jd.
        if (mContent != targetFragment) {
            if (!targetFragment.isAdded()) { // 先判断是否被add过
                transaction.hide(mContent).add(frameLayoutplatfrom.getId(), targetFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(targetFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            mContent = targetFragment;
        }
        // Every tab is deselected, and then the passed tab view is marked selected.
        productlist_jd.setSelected(false);
        productlist_pdd.setSelected(false);
        productlist_wph.setSelected(false);
        productlist_tm.setSelected(false);
        view.setSelected(true);
    }
}
