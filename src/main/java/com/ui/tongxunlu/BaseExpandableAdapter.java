/*
 * Base adapter for a two-level list whose rows come from a list of group keys and a map from each
 * key to its child list. Callers replace both collections together through updataData, which also
 * tells the list to redraw. Row views are built by the subclass only when no recycled view is
 * offered. They are then always passed to the subclass bind method, so each bind must reset every
 * field it sets.
 */
package com.ui.tongxunlu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class BaseExpandableAdapter<T,G> extends BaseExpandableListAdapter {
   /**
    * Children are keyed by the group object itself, so groups are matched through their equals and
    * hashCode.
    */
   protected HashMap<T,List<G>> childData;
   protected Context mContext;
   protected List<T> groupData;
   /**
    * Both references are stored as given, and notifyDataSetChanged makes the list ask again for
    * counts and views.
    */
   protected void updataData(List<T> groupData,HashMap<T,List<G>> childData){
       this.groupData=groupData;
       this.childData=childData;
       notifyDataSetChanged();
   }
    public BaseExpandableAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public int getGroupCount() {
        return groupData==null?0:groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(groupData==null||childData==null)
            return 0;
         // The range check uses the number of map keys, not the group count: with three keys,
         // positions 0 to 2 are looked up and any other position returns 0.
         int melementsize=childData.keySet().size();
        if(groupPosition>=0&&groupPosition<=melementsize-1){
            List<G> children=childData.get(groupData.get(groupPosition));
            return children==null?0:children.size();
        }else{
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData==null? null:groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if(groupData==null||childData==null)
            return null;
        int melementsize=childData.keySet().size();
        if(groupPosition>=0&&groupPosition<=melementsize-1){
            List<G> children=childData.get(groupData.get(groupPosition));
            return children==null?null:children.get(childPosition);
        }else{
            return null;
        }

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        T data=groupData.get(groupPosition);
        View child=convertView;
        if(convertView==null){
             child=newParentItemView(groupPosition,isExpanded,parent);
        }
        bindParentItemData(child,groupPosition,isExpanded,data);
        return child;
    }

    protected abstract View newParentItemView(int groupPosition, boolean isExpanded, ViewGroup parent);

    protected abstract void bindParentItemData(View child, int groupPosition, boolean isExpanded, T data );


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
         // The child list is looked up directly, so the group at groupPosition must have a
         // non-null list in childData.
         G data=childData.get(groupData.get(groupPosition)).get(childPosition);
       View child=convertView;
        if(convertView==null){
           child=newChildItemView(groupPosition,childPosition, isLastChild, parent);
        }
        bindChildItemData(child,groupPosition,childPosition,isLastChild,data);
        return child;
    }

    protected abstract View newChildItemView(int groupPosition, int childPosition, boolean isLastChild, ViewGroup parent);

    protected abstract void bindChildItemData( View child, int groupPosition, int childPosition, boolean isLastChild,G data);


    /**
     * Child rows report themselves as not selectable; ItemChildView handles its own clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
