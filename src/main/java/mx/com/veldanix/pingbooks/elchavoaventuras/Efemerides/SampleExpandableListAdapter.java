/*
 * Adapts a two-level String array to an ExpandableListView, with one group per outer entry and one
 * child per inner string. The strings are only checked for null and are never displayed; every row
 * shows an image instead. Group positions 0–9 map in order to drawables for January through June
 * and then September through December. Only the first child of each group gets a matching image.
 * Each call inflates a fresh row and fills it through ViewHolder.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Efemerides;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;

import mx.com.veldanix.pingbooks.elchavoaventuras.R;

public class SampleExpandableListAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {

    // data[i] contains the children (String[]) of group i.
    private String[][] data;

    /**
     * Taken from the Activity in the constructor and used to inflate every group and child row.
     */
    private LayoutInflater vi;

    private static final int GROUP_ITEM_RESOURCE = R.layout.extras_group_item;
    private static final int CHILD_ITEM_RESOURCE = R.layout.extras_child_item;
    CheckBox checkBox;
    public Context context;

    /**
     * ctx is only stored in context; the activity supplies the inflater; childData sets the number
     * of groups and children.
     */
    public SampleExpandableListAdapter(Context ctx, Activity a, String[][] childData) {
    	data=childData;
        context=ctx;
        vi=(LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getChild(int groupPosition, int childPosition) {
        return data[groupPosition][childPosition];
    }

    /**
     * Ids are plain positions; hasStableIds returns true on that basis.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * A null inner array would throw here, so every group needs an array, even if it is empty.
     */
    public int getChildrenCount(int groupPosition) {
        return data[groupPosition].length;
    }

    /**
     * Picks an image by group, but only for child 0. For example, group 6 child 0 gets
     * extras_list_child_septiembre. Any other child, or a group above 9, leaves id_res at 0, which
     * clears the image's background.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v=convertView;
        int id_res=0;
        final String child=getChild(groupPosition, childPosition);


        if(groupPosition==0){
        	if(childPosition==0){
        		id_res=R.drawable.extras_list_child_enero;
        	}
        }else if(groupPosition==1){
        	if(childPosition==0){

        		id_res=R.drawable.extras_list_child_febrero;
        	}
        }else if(groupPosition==2){
        	if(childPosition==0){
        		id_res=R.drawable.extras_list_child_marzo;
        	}
        }else if(groupPosition==3){
        	if(childPosition==0){
        		id_res=R.drawable.extras_list_child_abril;
        	}
        }else if(groupPosition==4){
        	if(childPosition==0){
        		id_res=R.drawable.extras_list_child_mayo;
        	}
        }else if(groupPosition==5){
        	if(childPosition==0){
        		id_res=R.drawable.extras_list_child_junio;
        	}
        }else if(groupPosition==6){
        	if(childPosition==0){
        		id_res=R.drawable.extras_list_child_septiembre;
        	}
        }else if(groupPosition==7){
        	if(childPosition==0){
        		id_res=R.drawable.extras_list_child_octubre;
        	}
        }else if(groupPosition==8){
        	if(childPosition==0){
        		id_res=R.drawable.extras_list_child_noviembre;
        	}
        }else if(groupPosition==9){
        	if(childPosition==0){
        		id_res=R.drawable.extras_list_child_diciembre;
        	}
        }
        
        // If the child is null, convertView is returned unchanged and may be null. Otherwise a new
        // row is inflated and convertView is ignored.
        if (child!=null){
        	v=vi.inflate(CHILD_ITEM_RESOURCE, null);
        	final ViewHolder holder=new ViewHolder(v);
        	holder.imageview.setBackgroundResource(id_res);
        	
        }
        return v;
        
        
    }

    /**
     * Returns a label like "group-3" for position 3, not the month name shown in the row.
     */
    public String getGroup(int groupPosition) {
        return "group-"+groupPosition;
    }

    public int getGroupCount() {
        return data.length;
    }

    public long getGroupId(int groupPosition) {
    	return groupPosition;
    }

    /**
     * group_id equals groupPosition. For positions above 9, group stays null, so convertView is
     * returned as it was passed in.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v=convertView;
        String group=null;
        int id_res=0;
        long   group_id=getGroupId(groupPosition);
        if (group_id==0){
        	group="Enero";
        	id_res=R.drawable.extras_list_enero;
        }else if (group_id==1){
        	group="Febrero";
        	id_res=R.drawable.extras_list_febrero;
        }else if (group_id==2){
        	group="Marzo";
        	id_res=R.drawable.extras_list_marzo;
        }else if (group_id==3){
        	group="Abril";
        	id_res=R.drawable.extras_list_abril;
        }else if (group_id==4){
        	group="Mayo";
        	id_res=R.drawable.extras_list_mayo;
        }else if (group_id==5){
        	group="Junio";
        	id_res=R.drawable.extras_list_junio;
        }else if (group_id==6){
        	group="Septiembre";
        	id_res=R.drawable.extras_list_septiembre;
        }else if (group_id==7){
        	group="Octubre";
        	id_res=R.drawable.extras_list_octubre;
        }else if (group_id==8){
        	group="Noviembre";
        	id_res=R.drawable.extras_list_noviembre;
        }else if (group_id==9){
        	group="Diciembre";
        	id_res=R.drawable.extras_list_diciembre;
        }
        
        if (group!=null){
        	v=vi.inflate(GROUP_ITEM_RESOURCE, null);
        	final ViewHolder holder=new ViewHolder(v);
        	holder.imageview.setBackgroundResource(id_res);
        	
        }
        return v;
        
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child can be selected, including those with no image.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
