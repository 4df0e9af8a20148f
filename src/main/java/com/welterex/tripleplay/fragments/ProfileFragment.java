/*
 * Shows the logged-in salesman's profile. initViews binds four text views and, when the salesman
 * singleton has an id, runs the GET_PROFILE task. onPostExecute receives the task result and
 * either fills the views from the returned profile data or shows the server's error message as a
 * toast.
 */
package com.welterex.tripleplay.fragments;

import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Profile.ProfileData;
import com.welterex.tripleplay.models.Profile.ProfileResponse;

import galbeza.framework.utility.AppConstants;

public class ProfileFragment extends AppBaseFragment {

    TextView tv_agent_address;
    TextView tv_agent_name;
    TextView tv_agent_contact;
    TextView tv_agent_email;

    public static ProfileFragment getInstance() {

        return new ProfileFragment();
    }

    @Override
    public void initViews() {
        initActivityToolBar("Profile");
        tv_agent_address = (TextView) findView(R.id.agent_address);
        tv_agent_name = (TextView) findView(R.id.agent_name);
        tv_agent_contact = (TextView) findView(R.id.agent_contact);
        tv_agent_email = (TextView) findView(R.id.agent_email);
        getProfileData();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_profile;
    }

    private void getProfileData() {

        // Without a singleton or an id no request is made, and the views keep their layout
        // defaults.
        SalesmanProfileData loginResponse = SalesmanProfileData.getInstance();

        if (loginResponse != null && loginResponse.getId() != null) {


            executeTask(AppConstants.TASK_CODES.GET_PROFILE, ApiRequestGenerator.getProfileData(loginResponse.getId(), true));
        }

    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        super.onPostExecute(result, taskCode, params);
        // A null result is ignored without any message; the cast below relies on GET_PROFILE
        // always producing a ProfileResponse.
        if (result != null) {
            switch (taskCode) {
                case AppConstants.TASK_CODES.GET_PROFILE:
                    ProfileResponse profileResponse = (ProfileResponse) result;
                    if (!profileResponse.getError()) {

                        onProfileResponseReceived(profileResponse);
                    } else {
                        showToast(profileResponse.getMessage());
                    }
                    break;


            }
        }
    }

    /**
     * Each of the four fields is set independently; a null value leaves that view's current text
     * in place rather than clearing it.
     */
    private void onProfileResponseReceived(ProfileResponse profileResponse) {

        if (profileResponse != null) {
            if (profileResponse.getData() != null) {

                ProfileData profileData = profileResponse.getData();
                if (profileData != null) {

                    if (profileData.getName() != null) {
                        tv_agent_name.setText(profileData.getName());
                    }
                    if (profileData.getMobileNumber() != null) {
                        tv_agent_contact.setText(profileData.getMobileNumber());
                    }
                    if (profileData.getAddress() != null) {
                        tv_agent_address.setText(profileData.getAddress());
                    }
                    if (profileData.getEmail() != null) {
                        tv_agent_email.setText(profileData.getEmail());
                    }
                }
            }
        }

    }
}
