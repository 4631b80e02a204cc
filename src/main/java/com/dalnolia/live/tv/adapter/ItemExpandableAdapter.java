/*
 * Feeds an ExpandableListView with stream quality choices taken from two int arrays of quality
 * codes. Each group row shows one code from the parent array, and every group lists the whole
 * child array as its children. getQualivity turns codes 1 to 4 into display names. refresh swaps
 * both arrays and calls notifyDataSetChanged so the list asks for counts and views again.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

/**
 * A Custom Adapter for ExpandableListView
 * 用于展示清晰度选择
 */
public class ItemExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group i displays quality_list_parent[i]; the child array is shared by all groups.
     */
    private int[] quality_list_parent;
    private int[] quality_list_child;

    public ItemExpandableAdapter(Context context, int[] quality_list_parent, int[] quality_list_child) {
        this.context = context;
        this.quality_list_parent = quality_list_parent;
        this.quality_list_child = quality_list_child;
    }

    /**
     * Both arrays are replaced before the notify call, so the list never reads a mismatched pair.
     */
    public void refresh(int[] quality_list_parent, int[] quality_list_child) {
        this.quality_list_parent = quality_list_parent;
        this.quality_list_child = quality_list_child;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return quality_list_parent.length;
    }

    @Override
    public int getChildrenCount(int periodPosition) {
        // Ignores the group position, so each group has the same children; for example, parent [2]
        // and child [1,3,4] give one group with three children.
        return quality_list_child.length;
    }

    @Override
    public Object getGroup(int periodPosition) {
        // Returns the raw code boxed as an Integer, not its display name.
        return quality_list_parent[periodPosition];
    }

    @Override
    public Object getChild(int periodPosition, int coursePosition) {
        return quality_list_child[coursePosition];
    }

    @Override
    public long getGroupId(int periodPosition) {
        // Ids are plain positions: group i has id i, and child j has id j in every group.
        return periodPosition;
    }

    @Override
    public long getChildId(int periodPosition, int coursePosition) {
        return coursePosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int periodPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates without a parent and reuses convertView when the list offers one.
        View view = (convertView == null) ? LayoutInflater.from(this.context).inflate(R.layout.expandable_parent, null)
                : convertView;

        TextView textView = (TextView) view.findViewById(R.id.parent_textview);
        // A code outside 1 to 4 yields null, which TextView shows as empty text.
        textView.setText(getQualivity(quality_list_parent[periodPosition]));
        return textView;
    }

    @Override
    public View getChildView(int periodPosition, int coursePosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = (convertView == null) ? LayoutInflater.from(this.context).inflate(R.layout.expandable_child, null)
                : convertView;

        TextView textView = (TextView) view.findViewById(R.id.second_textview);
        textView.setText(getQualivity(quality_list_child[coursePosition]));
        return textView;
    }

    @Override
    public boolean isChildSelectable(int periodPosition, int coursePosition) {
        return true;
    }

    /**
     * 清晰度名称
     */
    private String getQualivity(int quality) {
        // Codes 1 to 4 map to increasing quality names; any other code, including 0 or a negative
        // value, returns null.
        String quality_name = null;
        switch (quality) {
            case 1:
                quality_name = "流畅";
                break;
            case 2:
                quality_name = "标清";
                break;
            case 3:
                quality_name = "高清";
                break;
            case 4:
                quality_name = "超清";
                break;
            default:
                break;
        }
        return quality_name;

    }
}
