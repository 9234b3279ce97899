/*
 * Hosts a product list with four tabs (all, price, sales volume and commission) and shows one
 * Fragment_Productlist_sort per tab inside the sort_fragment frame. onCreateView binds the views
 * and click listeners, then initFragment drops any child lists left from before and clicks the all
 * tab. Each click recolors the tab labels and calls switchContent with a sort id. switchContent
 * gets the tab's list from getFragment, hides the list shown so far and adds or shows the new one.
 * mContent and the four cache fields are shared across these calls and decide whether a list is
 * reused, shown again or built anew.
 */
package com.calvevik.maixiaosheng.Fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;

@SuppressLint("ValidFragment")
public class Fragment_Productlist_platfrom extends Fragment implements View.OnClickListener {
     /**
      * Container whose view id is used for every add of a child list; only one child is visible at
      * a time because switchContent hides the previous one.
      */
     FrameLayout sort_fragment;
     LinearLayout platfrom_ll_all;
     TextView platfrom_tv_all;
     LinearLayout platfrom_ll_price;
     TextView platfrom_tv_price;
     ImageView platfrom_img_price_up;
     ImageView platfrom_img_price_down;
     LinearLayout platfrom_ll_salesvolume;
     TextView platfrom_tv_salesvolume;
     ImageView platfrom_img_salesvolume_up;
     ImageView platfrom_img_salesvolume_down;
     LinearLayout platfrom_ll_commission;
     TextView platfrom_tv_commission;
     ImageView platfrom_img_commission_up;
     ImageView platfrom_img_commission_down;
     /**
      * Each flag picks which of two sort ids the next click on its tab passes; it flips on every
      * click, so price clicks alternate 1, 2, 1, 2 (sales volume 3, 4; commission 5, 6).
      */
     private boolean price=true,salesvolume=true,commission=true;
     /**
      * mContent is the child currently visible in the frame; the other four hold each tab's list,
      * so going back to a tab shows the same fragment again instead of building a new one.
      */
     Fragment mContent, fragmentall, fragmentprice, fragmentsalesvolume, fragmentcommission;
     /**
      * code and searchtext go unchanged into every list built in getFragment; code stays 2 unless
      * the two-argument constructor set it.
      */
     int code = 2;
     String searchtext;

    /**
     * Lets the framework recreate this fragment after process death; code and searchtext are not
     * saved, so a recreated one has their defaults.
     */
    public Fragment_Productlist_platfrom() {

    }

    @SuppressLint("ValidFragment")
    public Fragment_Productlist_platfrom(int code ,String searchtext) {
        // Sets the values the child lists are built with; they must be set before onCreateView,
        // because the first list is built there.
        this.code = code;
        this.searchtext=searchtext;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View view = inflater.inflate(R.layout.fragment_productlist_paltfrom, container, false);

        initView(view);
        // Must run after initView: it clicks platfrom_ll_all, which needs the listener set there,
        // and switchContent needs sort_fragment.
        initFragment();
        return view;
    }

    private void initView(View view) {
        sort_fragment = (FrameLayout) view.findViewById(R.id.sort_fragment);

        platfrom_ll_all = (LinearLayout) view.findViewById(R.id.platfrom_ll_all);
        platfrom_ll_all.setOnClickListener(this);
        platfrom_tv_all = (TextView) view.findViewById(R.id.platfrom_tv_all);

        platfrom_ll_price = (LinearLayout) view.findViewById(R.id.platfrom_ll_price);
        platfrom_ll_price.setOnClickListener(this);
        platfrom_tv_price = (TextView) view.findViewById(R.id.platfrom_tv_price);
        platfrom_img_price_up = (ImageView) view.findViewById(R.id.platfrom_img_price_up);
        platfrom_img_price_down = (ImageView) view.findViewById(R.id.platfrom_img_price_down);

        platfrom_ll_salesvolume = (LinearLayout) view.findViewById(R.id.platfrom_ll_salesvolume);
        platfrom_ll_salesvolume.setOnClickListener(this);
        platfrom_tv_salesvolume = (TextView) view.findViewById(R.id.platfrom_tv_salesvolume);
        platfrom_img_salesvolume_up = (ImageView) view.findViewById(R.id.platfrom_img_salesvolume_up);
        platfrom_img_salesvolume_down = (ImageView) view.findViewById(R.id.platfrom_img_salesvolume_down);

        platfrom_ll_commission = (LinearLayout) view.findViewById(R.id.platfrom_ll_commission);
        platfrom_ll_commission.setOnClickListener(this);
        platfrom_tv_commission = (TextView) view.findViewById(R.id.platfrom_tv_commission);
        platfrom_img_commission_up = (ImageView) view.findViewById(R.id.platfrom_img_commission_up);
        platfrom_img_commission_down = (ImageView) view.findViewById(R.id.platfrom_img_commission_down);
    }

    private void initFragment() {
        // getFragmentManager is the manager this fragment itself belongs to, so the child lists
        // are added, hidden and removed through the hosting activity's manager rather than a child
        // manager.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A new view starts with no child lists: any still added from an earlier view are removed
        // in one transaction, which commitAllowingStateLoss lets run even after state has been
        // saved.
        if (fragmentall != null && fragmentall.isAdded()) {
            transaction.remove(fragmentall);
        }
        if (fragmentprice != null && fragmentprice.isAdded()) {
            transaction.remove(fragmentprice);
        }
        if (fragmentsalesvolume != null && fragmentsalesvolume.isAdded()) {
            transaction.remove(fragmentsalesvolume);
        }
        if (fragmentcommission != null && fragmentcommission.isAdded()) {
            transaction.remove(fragmentcommission);
        }
        transaction.commitAllowingStateLoss();
        // Clearing the caches makes getFragment build a fresh list for each tab on its next click.
        fragmentall = null;
        fragmentprice = null;
        fragmentsalesvolume = null;
        fragmentcommission = null;

        // performClick runs onClick for the all tab, which shows the all list with sort id 0 as
        // the first content.
        platfrom_ll_all.performClick();
    }

    @Override
    public void onClick(View v) {
        // Each tab colors its own label orange and the other three black, then passes its view and
        // sort id to switchContent; the all tab always passes 0 and has no flag to flip.
        switch (v.getId()) {
            case R.id.platfrom_ll_all:
                platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.orange));
                platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                switchContent(platfrom_ll_all, 0);
                break;
            case R.id.platfrom_ll_price:
                // Example: from the start, a price click sees true, sets false and passes 1; the
                // next price click sees false, sets true and passes 2, which makes getFragment
                // drop the list built for 1.
                if(price){
                    price=false;
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    // getFragment reuses the cached fragment only while its id matches, so a click
                    // that flips the order builds the list again.
                    switchContent(platfrom_ll_price, 1);
                }else {
                    price=true;
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    switchContent(platfrom_ll_price, 2);
                }
                break;
            case R.id.platfrom_ll_salesvolume:
                if(salesvolume){
                    salesvolume=false;
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    switchContent(platfrom_ll_salesvolume, 3);
                }else {
                    salesvolume=true;
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    switchContent(platfrom_ll_salesvolume, 4);
                }
                break;
            case R.id.platfrom_ll_commission:
                if(commission){
                    commission=false;
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    switchContent(platfrom_ll_commission, 5);
                }else {
                    commission=true;
                    platfrom_tv_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_price.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_salesvolume.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    platfrom_tv_commission.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    switchContent(platfrom_ll_commission, 6);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the list for currentView with this sort id in sort_fragment; when currentView is none
     * of the four tabs, getFragment returns null and nothing changes, not even the selected state.
     */
    public void switchContent(View currentView, int sort) {
        Fragment to = getFragment(currentView, sort);
        if (to==null) return;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // On the first call, or when getFragment removed the shown fragment, the fragment is
        // added and becomes mContent, so the check below is false and nothing else is committed.
        if (mContent == null) {
            mContent = to;
            // Unlike the other commits here, this one uses commit, which throws if the activity's
            // state has already been saved.
            transaction.add(sort_fragment.getId(),to).commit();
        }
        if (mContent != to) {
            // A cached list that is still added is only shown again, and a new one is added to the
            // frame; either way the previous content is hidden, not removed, so it stays in the
            // manager for a later show.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(mContent).add(sort_fragment.getId(),to).commitAllowingStateLoss();
            } else {
                transaction.hide(mContent).show(to).commitAllowingStateLoss();
            }
            mContent = to;
        }
        // Only the all tab is cleared here before currentView is marked selected.
        platfrom_ll_all.setSelected(false);
        currentView.setSelected(true);
    }

    /**
     * Creates each tab's fragment once and caches it; a sort tab's fragment built for the other
     * order is removed and built again with the new sort.
     */
    private Fragment getFragment(View currentView, int sort) {
        Fragment f = null;
        // Tabs are told apart by comparing currentView by reference with the bound view fields.
        if (currentView == platfrom_ll_all) {
            if (fragmentall == null) {
                // Built once with the sort passed, which onClick always gives as 0, and kept until
                // initFragment clears the cache.
                fragmentall = new Fragment_Productlist_sort(code, searchtext , sort);
            }
            f = fragmentall;
        } else if (currentView == platfrom_ll_price) {
            // Example: fragmentprice built for 1 and sort 2 arriving: keepIfSameSort removes it
            // and returns null, so a new list for 2 is built here and switchContent adds it with
            // mContent cleared.
            fragmentprice = keepIfSameSort(fragmentprice, sort);
            if (fragmentprice == null) {
                fragmentprice = new Fragment_Productlist_sort(code,searchtext,sort);
            }
            f = fragmentprice;
        } else if (currentView == platfrom_ll_salesvolume) {
            fragmentsalesvolume = keepIfSameSort(fragmentsalesvolume, sort);
            if (fragmentsalesvolume == null) {
                fragmentsalesvolume = new Fragment_Productlist_sort(code,searchtext,sort);
            }
            f = fragmentsalesvolume;
        } else if (currentView == platfrom_ll_commission) {
            fragmentcommission = keepIfSameSort(fragmentcommission, sort);
            if (fragmentcommission == null) {
                fragmentcommission = new Fragment_Productlist_sort(code,searchtext,sort);
            }
            f = fragmentcommission;
        }

        return f;
    }

    /**
     * Returns the cached sort fragment while it was built for this sort; one built for the other
     * order is removed from the frame, and from mContent, and null is returned so that it is built
     * again.
     */
    private Fragment keepIfSameSort(Fragment cached, int sort) {
        // The cast holds because the three sort caches only ever receive Fragment_Productlist_sort
        // instances or null; id is the sort that list was built with.
        if (cached == null || ((Fragment_Productlist_sort) cached).id == sort) return cached;
        // The removal is its own transaction, scheduled before switchContent opens the one that
        // adds the replacement.
        getFragmentManager().beginTransaction().remove(cached).commitAllowingStateLoss();
        // Clearing mContent stops switchContent from hiding a fragment that is being removed and
        // makes it add the new list as fresh content.
        if (mContent == cached) mContent = null;
        return null;
    }
}
