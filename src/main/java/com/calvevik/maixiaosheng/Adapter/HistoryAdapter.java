/*
 * Lists search-history entries with the last-added entry at the top. Each entry holds a
 * one-character platform code followed by the keyword. Tapping an entry writes the keyword into
 * ProductlistActivity's static search box, sets its static platform value and tab colours, and
 * clicks its search button. This means ProductlistActivity's static views must already be set when
 * a tap arrives.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.ProductlistActivity;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;

import java.util.ArrayList;

/*
搜索商品记录适配器
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * Each entry is a platform digit followed by the search text; the list is shown in reverse, so
     * its last element appears first.
     */
    public ArrayList<String> arrayList;
    public HistoryAdapter(ArrayList<String> arrayList){
        this.arrayList = arrayList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item,parent,false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ViewHolder(@NonNull View view) {
            super(view);
            textView = view.findViewById(R.id.gridview_tv_item);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Position 0 maps to the last element; with 5 entries, position 1 reads index 3.
        String entry = arrayList.get(arrayList.size()-position-1);
        // An entry of one character or less holds only a code, so no title is set for it.
        if (entry.length()>1){
            final String tittle = entry.substring(1,entry.length());
            viewHolder.textView.setText(tittle);
        }
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the entry again at tap time with the same reverse index, using the
                // position captured at bind time.
                String data = arrayList.get(arrayList.size()-position-1);
                // Requires ProductlistActivity to have set its static edit text; otherwise the tap
                // is ignored.
                if (ProductlistActivity.productlist_edt!=null&&data.length()>1){
                    ProductlistActivity.productlist_edt.setText(data.substring(1,data.length()));
                    int platform =-1;
                    // Codes "1" to "4" map to 0 to 3; any other first character leaves -1, so no
                    // case below matches and the current platform and tab colours stay, but the
                    // search still runs.
                    switch (data.substring(0,1)){
                        case "1":
                            platform=0;
                            break;
                        case "2":
                            platform=1;
                            break;
                        case "3":
                            platform=2;
                            break;
                        case "4":
                            platform=3;
                            break;
                    }
                    // Each case stores the original code value 1 to 4 in pratform and colours one
                    // tab orange and the rest black: code 1 marks wph, 2 jd, 3 tm and 4 pdd.
                    switch (platform){
                        case 0:
                            ProductlistActivity.pratform =1;
                            ProductlistActivity.productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            ProductlistActivity.productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            ProductlistActivity.productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.orange));
                            ProductlistActivity.productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            break;
                        case 1:
                            ProductlistActivity.pratform =2;
                            ProductlistActivity.productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.orange));
                            ProductlistActivity.productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            ProductlistActivity.productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            ProductlistActivity.productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            break;
                        case 2:
                            ProductlistActivity.pratform =3;
                            ProductlistActivity.productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            ProductlistActivity.productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            ProductlistActivity.productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            ProductlistActivity.productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.orange));
                            break;
                        case 3:
                            ProductlistActivity.pratform =4;
                            ProductlistActivity.productlist_jd.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            ProductlistActivity.productlist_pdd.setTextColor(ResourcesUtils.getColor(R.color.orange));
                            ProductlistActivity.productlist_wph.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            ProductlistActivity.productlist_tm.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                            break;
                    }
                    // The click runs last so the search uses the keyword and platform just set
                    // above.
                    ProductlistActivity.productlist_btn.performClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts all entries, including single-character ones that show no title.
        return this.arrayList.size();
    }
}
