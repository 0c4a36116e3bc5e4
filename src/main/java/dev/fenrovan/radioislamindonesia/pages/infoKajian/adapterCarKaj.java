/*
 * Feeds an ExpandableListView with two levels. listProp sets the order of the groups, and each
 * group's name is the key in listKab for that group's children. Every count, item and view method
 * turns a position into an entry through that same lookup. Rows use the platform's one-line list
 * layouts and are reused through convertView.
 */
package dev.fenrovan.radioislamindonesia.pages.infoKajian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Provinces as groups, each with its regencies from listKab as children.
 */
public class adapterCarKaj extends BaseExpandableListAdapter {
    private Context context;
    private List<String> listProp;
    /**
     * Must hold a list for every name in listProp: a missing key makes getChildrenCount and
     * getChild throw a NullPointerException.
     */
    private HashMap<String, List<String>> listKab;

    public adapterCarKaj(Context context, List<String> listProp, HashMap<String, List<String>> listKab) {
        this.context = context;
        this.listProp = listProp;
        this.listKab = listKab;
    }

    @Override
    public int getGroupCount() {
        return listProp.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, listProp ["Jawa Barat"] with listKab {"Jawa Barat": ["Bogor", "Bekasi"]}
        // gives group 0 two children.
        return listKab.get(listProp.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listProp.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listKab.get(listProp.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids start again at 0 in every group, so they are not unique across groups, which
        // is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled one is passed in; a reused row just gets its
            // text replaced below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
