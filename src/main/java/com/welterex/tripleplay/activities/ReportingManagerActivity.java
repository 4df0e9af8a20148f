/*
 * Shows the team under the logged-in salesman's manager in a ListView. onCreate requests the
 * profile for the singleton's id. The reply appends its team to teamDataList and attaches a
 * CustomListAdapter, which calls back into getView here to fill each row using a cached
 * ViewHolder.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Profile.ProfileData;
import com.welterex.tripleplay.models.Profile.ProfileResponse;
import com.welterex.tripleplay.models.Profile.TeamData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.ListAdapters.CustomListAdapter;
import galbeza.framework.ListAdapters.CustomListAdapterInterface;
import galbeza.framework.utility.AppConstants;

public class ReportingManagerActivity extends AppBaseActivity implements CustomListAdapterInterface {
    /**
     * Only appended to, never cleared, so each profile reply adds its team after the rows already
     * held.
     */
    private List<TeamData> teamDataList=new ArrayList<>();
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporting_manager);
        listView=(ListView) findViewById(R.id.team_list);
        initToolBar("Manager's Team");
        getManagerTeam();
    }

    private void setCustomListAdapter() {
        CustomListAdapter customListAdapter=new CustomListAdapter<>(this, R.layout.row_manager_team, teamDataList, this);
        listView.setAdapter(customListAdapter);
        customListAdapter.notifyDataSetChanged();
    }

    private void getManagerTeam() {
        SalesmanProfileData salesmanProfileData =SalesmanProfileData.getInstance();
        // No request is made without a profile id, so the list then stays empty and the empty view
        // is not shown either.
        if(salesmanProfileData!=null && salesmanProfileData.getId()!=null){
            executeTask(AppConstants.TASK_CODES.GET_PROFILE,ApiRequestGenerator.getProfileData(salesmanProfileData.getId(),false));
        }
    }

    private void onProfileResponseReceived(ProfileResponse profileResponse) {
        ProfileData profileData=profileResponse.getData();
        if(profileData==null)
            return;
        // A missing team shows the empty view; a present but empty team attaches an adapter with
        // no rows.
        if(profileData.getTeam()!=null){
            teamDataList.addAll(profileData.getTeam());
            setCustomListAdapter();
        }else
            showVisibility(R.id.tv_empty_view);

    }

    @Override
    public void onPostExecute(Object data,int taskId,Object... params){
        super.onPostExecute(data,taskId,params);

        if(taskId==AppConstants.TASK_CODES.GET_PROFILE){
            ProfileResponse response=(ProfileResponse)data;
            if(!response.getError())
                onProfileResponseReceived(response);
            else
                showToast(response.getMessage());
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent, int layout_id, LayoutInflater inflater) {
        View v=convertView;
        ViewHolder holder;
        // A fresh row is inflated and its ViewHolder is stored as the tag; a recycled row reuses
        // the stored holder and skips the findViewById lookups.
        if(v==null){
            v=inflater.inflate(layout_id,null);
            holder=new ViewHolder(v);
            v.setTag(holder);
        }else
            holder=(ViewHolder)v.getTag();

        TeamData teamData =teamDataList.get(position);
        holder.name.setText(teamData.getName());
        holder.contact.setText(teamData.getMobileNumber());
        // A null designation clears the text, so a reused row does not keep the previous
        // row's designation.
        if (teamData.getDesignation()!=null){
            holder.designation.setText(teamData.getDesignation());
        }else
            holder.designation.setText("");


        return v;
    }
    /**
     * Caches a row's three TextViews so getView can fill recycled rows without searching the
     * layout again.
     */
    private static class ViewHolder{
        private TextView name,contact, designation;
        private ViewHolder(View v){
            name=(TextView)v.findViewById(R.id.tv_name_team);
            contact =(TextView) v.findViewById(R.id.tv_contact_number);
            designation=(TextView)v.findViewById(R.id.tv_designation_team);
        }
    }
}
