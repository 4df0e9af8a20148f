/*
 * Shows a salesman's CAF counts by status and opens the filtered list when a status row is tapped.
 * The counts load as a chain of requests: the pending wiring response fills its count and asks for
 * pending installation, and that response asks for pending fibre. onCreate and onResume both start
 * the chain, and onPostExecute receives each result by task code. A tap sends the matching status
 * string and the assigned-caf screen marker to the container activity, which opens the my-caf
 * fragment.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.CRM.CrmStatsResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Mycaf.AllCustomerResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class AssignedCafActivity extends AppBaseActivity {
    TextView tvCountPendingWiring;
    TextView tvCountPendingInstallation;
    TextView tvCountFibre;
    ImageView imageView;
    TextView tvCountEkycApproved;
    TextView tvReupdateCount;
    TextView  tvCountPendingPayment;
    private LinearLayout containerLL;
    List<Integer> counts = new ArrayList<>();
    /**
     * Counts are kept here between responses; onResume resets wiring and installation to zero
     * before reloading.
     */
    int wiringCount = 0;
    int installationCount = 0;
    int fibreCount = 0;
    int reUpdateCount = 0;
    int countStep;//1 is used for pending installation while 2 is used for Pending fibre

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWiringCount();

        setContentView(R.layout.activity_assigned_caf);
        initToolBar("Assigned CAF's");
        initViews();
        setOnClickListener(R.id.ll_wiring_pending,R.id.ll_installation_pending,R.id.ll_pending_fibre);
    }

    private void getWiringCount() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_CUSTOMER_WIRING,ApiRequestGenerator.getCustomerByStatus(SalesmanProfileData.getInstance().getId(),"PENDING_WIRING",1));
    }


    private void initViews() {
        tvCountPendingWiring = (TextView) findViewById(R.id.tv_pw_count);
        tvCountPendingInstallation = (TextView) findViewById(R.id.tv_pi_count);
        tvReupdateCount=(TextView)findViewById(R.id.tv_reupdate_count);
        tvCountFibre = (TextView) findViewById(R.id.tv_pf_count);
    }

    @Override
    public void onClick(View v) {
        // Status stays empty when the id matches none of the cases, and it is sent as such.
        int id=v.getId();
        Bundle bundle=new Bundle();
        super.onClick(v);
        String status = "";
        switch (id){
            case R.id.ll_wiring_pending:
                status="PENDING_WIRING";
                break;
            case R.id.ll_installation_pending:
                status="PENDING_INSTALLATION";
                break;
            case R.id.ll_pending_fibre:
                status="PENDING_FIBRE";
                break;
            case R.id.ll_reupdate_caf:
                status="RE_UPDATE";
                break;
        }
        // Keys contain spaces and have to match what the my-caf screen reads.
        bundle.putSerializable("assigned caf status",status);
        bundle.putInt("from screen",AppConstants.FROM_SCREEN.ASSIGNED_CAF);
        ActivityContainer.startActivity(this, AppConstants.FRAGMENT_TYPES.MY_CAF,bundle);

    }


    private void getCafData() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy"); // Set your date format
        String endDate = formatter.format(date);
        executeTask(AppConstants.TASK_CODES.CAF_STATS, ApiRequestGenerator.getCafStats("01-12-2018", endDate, SalesmanProfileData.getInstance().getId()));
    }

    @Override
    public void onPostExecute(Object taskResult, int taskcode, Object... params) {
        super.onPostExecute(taskResult, taskcode, params);
        switch (taskcode) {
            case AppConstants.TASK_CODES.CAF_STATS:
                CrmStatsResponse allLeadResponse = (CrmStatsResponse) taskResult;
                if (!allLeadResponse.getError()) {
                    allLeadResponse.getData();
                } else {
                    showToast(allLeadResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.GET_ALL_CUSTOMER_WIRING:
                AllCustomerResponse allCustomerResponse=(AllCustomerResponse)taskResult;
                // The count is the response's total count only when its data list is non-empty,
                // else zero. On success the installation request follows with step 1, while an
                // error shows the message and ends the chain.
                if(!allCustomerResponse.getError()){
                    if(CollectionUtils.isNotEmpty(allCustomerResponse.getData()))
                    wiringCount=allCustomerResponse.getTotalCount();
                    else wiringCount=0;
                    tvCountPendingWiring.setText(String.valueOf(wiringCount));
                    tvCountPendingWiring.setTextColor(getResourceColor(R.color.color_google_red));
                    countStep=1;
                    getInstallationOrFibreCount(countStep);
                }
                else showToast(allCustomerResponse.getMessage());
                break;
        // Installation and fibre share code 96. The step sent with the request tells which one
        // this response answers, also while the chains of onCreate and onResume overlap.
        case AppConstants.TASK_CODES.GET_ALL_CUSTOMER_INSTALLATION:
                // The step passed as the extra argument in getInstallationOrFibreCount comes back
                // here as params[0].
                countStep=(Integer)params[0];
                AllCustomerResponse response=(AllCustomerResponse)taskResult;
                if(!response.getError()){

                    // Step 1 updates the installation count and label, step 2 the fibre ones. Only
                    // step 1 starts the step 2 request, so the chain ends after fibre, and an
                    // error response shows its message and stops it.
                    if(CollectionUtils.isNotEmpty(response.getData())){
                        if(countStep==1) installationCount=response.getTotalCount();
                        else fibreCount=response.getTotalCount();

                    }
                    else {
                        if(countStep==1) installationCount=0;
                        else fibreCount = 0;

                    }
                    if(countStep==1) {
                        tvCountPendingInstallation.setText(String.valueOf(installationCount));
                        tvCountPendingInstallation.setTextColor(getResourceColor(R.color.color_google_red));
                    }else {
                        tvCountFibre.setText(String.valueOf(fibreCount));
                        tvCountFibre.setTextColor(getResourceColor(R.color.color_google_red));
                    }
                    if(countStep==1){
                        countStep=2;
                        getInstallationOrFibreCount(countStep);
                    }
                }
                else showToast(response.getMessage());
                break;
            case AppConstants.TASK_CODES.GET_ALL_CUSTOMER_REUPDATE:
                AllCustomerResponse response1=(AllCustomerResponse)taskResult;
                // Uses the same count rule as wiring and shows the result in the re-update label.
                if(!response1.getError()){
                    if(CollectionUtils.isNotEmpty(response1.getData()))
                    reUpdateCount=response1.getTotalCount();
                    else reUpdateCount=0;
                    tvReupdateCount.setText(String.valueOf(reUpdateCount));
                    tvReupdateCount.setTextColor(getResourceColor(R.color.color_google_red));
                }
                else showToast(response1.getMessage());
                break;



        }
    }

    private void getReUpdateCount() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_CUSTOMER_REUPDATE,ApiRequestGenerator.getCustomerByStatus(SalesmanProfileData.getInstance().getId(), "RE_UPDATE",1));
    }

    /**
     * Maps step 1 to PENDING_INSTALLATION and step 2 to PENDING_FIBRE; any other step sends an
     * empty status. Both share one task code, so the step travels along as a parameter.
     */
    private void getInstallationOrFibreCount(int step){
        int salesPersonId=SalesmanProfileData.getInstance().getId();
        String status="";
        switch (step){
            case 1:
                status="PENDING_INSTALLATION";
                break;
            case 2:
                status="PENDING_FIBRE";
                break;
        }

        executeTask(AppConstants.TASK_CODES.GET_ALL_CUSTOMER_INSTALLATION,ApiRequestGenerator.getCustomerByStatus(salesPersonId,status,1),step);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wiringCount=0;
        installationCount=0;
        getWiringCount();

    }
}
