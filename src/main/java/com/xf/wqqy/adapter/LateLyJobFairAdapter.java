/*
 * Feeds job-fair records to a ListView, one row per record showing the name, the booth and three
 * counts. setMlist only swaps the list reference; the view redraws once notifyDataSetChanged() is
 * called.
 */
package com.xf.wqqy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.wqqy.activity.R;
import com.xf.wqqy.bean.LatelyJobFairBean;

import java.util.List;

/**
 * 最近招聘会列表
 */
public class LateLyJobFairAdapter extends BaseAdapter {
    private final Context context;
    private List<LatelyJobFairBean.DataBean> mlist;

    public LateLyJobFairAdapter(Context context, List<LatelyJobFairBean.DataBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    public void setMlist(List<LatelyJobFairBean.DataBean> mlist) {
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow its record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has this layout inflated, so only the texts below are reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lately_job_fair, parent, false);
        }
        LatelyJobFairBean.DataBean bean = mlist.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getACB331());
        ((TextView) convertView.findViewById(R.id.tv_booth)).setText("展位：" + bean.getACE201());
        ((TextView) convertView.findViewById(R.id.tv_counts)).setText("意向 " + bean.getACB356()
                + "　男 " + bean.getACB357() + "　女 " + bean.getACB358());
        return convertView;
    }
}
