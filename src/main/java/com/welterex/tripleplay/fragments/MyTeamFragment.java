/*
 * Shows a team list in a vertical RecyclerView. initViews finds the view and sends the team
 * request for the id held by SalesmanProfileData's instance. onPostExecute takes the team from the
 * response. setRecyclerAdapter then copies it into list and builds a new adapter.
 */
package com.welterex.tripleplay.fragments;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Profile.ProfileResponse;
import com.welterex.tripleplay.models.Profile.TeamData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class MyTeamFragment extends AppBaseFragment implements BaseRecycleAdapter.RecyclerClickInterface {
    private RecyclerView recyclerView;
    /**
     * Adapter data; replaced only when a non-empty team arrives.
     */
    private List<BaseAdapterModel> list = new ArrayList<>();
    private BaseRecycleAdapter baseRecycleAdapter;


    public static MyTeamFragment getInstance() {
        return new MyTeamFragment();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_my_team;
    }

    @Override
    public void initViews() {
        initActivityToolBar(getString(R.string.my_team));
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        getTeam();
    }

    private void setRecyclerAdapter(List<TeamData> list) {
        // A null or empty team keeps the previous contents, so the list starts and stays empty
        // until a non-empty team is received.
        if (CollectionUtils.isNotEmpty(list)) {
            this.list.clear();
            this.list.addAll(list);

        }
        // A new adapter and layout manager are created on every team response, not reused.
        baseRecycleAdapter = new BaseRecycleAdapter(getActivity(), this.list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);
    }


    private void getTeam() {
        String userUrl = "http://ekyc.portal.example:8090/agentapp/users/%s?embed=team";
        executeTask(AppConstants.TASK_CODES.TEAM, ApiRequestGenerator.getTeam(userUrl, SalesmanProfileData.getInstance().getId()));
    }

    @Override
    public void onItemClick(View v, int position, Object object, int actionType) {

    }

    @Override
    public void onPostExecute(Object response, int taskCode, Object... param) {
        super.onPostExecute(response, taskCode, param);
        if (taskCode == AppConstants.TASK_CODES.TEAM) {
            ProfileResponse res = (ProfileResponse) response;
            // Assumes the response carries data; the team list from it goes straight to
            // setRecyclerAdapter.
            setRecyclerAdapter(res.getData().getTeam());
            baseRecycleAdapter.notifyDataSetChanged();
        }

    }
}
