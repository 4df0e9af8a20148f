/*
 * Searches customer records on the server and lists each result group as a row that shows name,
 * address, time, type and a plan summary. A search for "A" is sent as soon as the view is created;
 * after that, the search icon clears the list and sends the typed term. Responses come back
 * through onPostExecute, and the list, its shared backing list and the not-found label are updated
 * together. Tapping a row opens the service-area screen, passing this fragment's arguments plus
 * the customer JSON from the row's first record. The fragment is its own list adapter callback and
 * builds each row in getView.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Mycaf.AllCustomerResponse;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.ListAdapters.CustomListAdapter;
import galbeza.framework.ListAdapters.CustomListAdapterInterface;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.fragments.BaseFragment;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Util;

public class SearchUserFragment extends BaseFragment implements CustomListAdapterInterface {

    private CustomListAdapter mCustomListAdapter;
    private ListView mLvCafC;
    /**
     * Each outer entry is one list row, made of the records grouped under it. The adapter reads
     * this same list object, so it is changed in place and never replaced.
     */
    private List<List<UpdateCustomerData>> mCafList = new ArrayList<>();

    @Override
    public void initViews() {

        initActivityToolBar(getString(R.string.search_user));
        initFragmentsViews();
        setOnClickListener(R.id.iv_search);
        setOnListItemClickListener();
        setCafListAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads an initial list for the term "A" without waiting for user input.
        getCafListBySearch("A");
    }

    private void initFragmentsViews() {
        mLvCafC = (ListView) findView(R.id.lv_cafList);
    }

    private void setOnListItemClickListener() {
        mLvCafC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first record of the tapped group supplies the customer JSON.
                MetaInfo metaInfo = mCafList.get(position).get(0).getMetaInfo();
                Bundle bundle = new Bundle();
                // Copies the incoming arguments so that values passed to this screen also reach
                // the next one.
                if(getArguments() != null)
                    bundle.putAll(getArguments());
                if (metaInfo != null && metaInfo.getCustomerJson()!=null) {
                    bundle.putSerializable("customerJson", metaInfo.getCustomerJson());
                }
                // "uidData" is always put with a null value, so the next screen finds the key
                // present but empty.
                bundle.putSerializable("uidData", null);
                ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AREA, bundle);
            }
        });
    }

    private void setCafListAdapter() {

        mCustomListAdapter = new CustomListAdapter(getActivity(), R.layout.row_mycaf_fragment, mCafList, this);
        mLvCafC.setAdapter(mCustomListAdapter);
    }

    /**
     * Called with no argument, it only empties the list. Called with an argument, it replaces the
     * contents with the first list passed.
     */
    private void updateCafListAdapter(List<List<UpdateCustomerData>>... cafList) {
        mCafList.clear();
        if (cafList != null && cafList.length > 0)
            mCafList.addAll(cafList[0]);
        mCustomListAdapter.notifyDataSetChanged();
    }

    private void toggleCafNotFoundView(boolean isVisible) {
        mLvCafC.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        findView(R.id.tv_notFoundLabel).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_search_user;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search:
                Util.hideKeyboard(getContext());
                onSearchClicked();
                break;
        }
    }

    private void onSearchClicked() {
        if (isSearchFieldValid()) {
            // Empties the visible list before the new request, so old results do not stay on
            // screen while it runs.
            updateCafListAdapter();
            getCafListBySearch(getEditText(R.id.edtTxt_search));
        }
    }


    private boolean isSearchFieldValid() {
        if (TextUtils.isEmpty(getEditText(R.id.edtTxt_search))) {
            showToast("Search is empty");
            return false;
        }
        return true;
    }

    private void getCafListBySearch(String searchTerm) {
        executeTask(AppConstants.TASK_CODES.CAF_SEARCH, ApiRequestGenerator.getCafListBySearch(searchTerm));
    }

    @Override
    public void onPostExecute(Object response, int taskCode, Object... params) {
        super.onPostExecute(response, taskCode, params);
        if (taskCode == AppConstants.TASK_CODES.CAF_SEARCH) {
            onGetCafListBySearchResponse(response);
        }
    }

    private void onGetCafListBySearchResponse(Object response) {
        AllCustomerResponse cafResponse = (AllCustomerResponse) response;

        List<List<UpdateCustomerData>> cafList = cafResponse.getData();

        // On an error response only a toast is shown; the list keeps whatever it held, which is
        // empty after a button search.
        if (cafResponse.getError()) {
            showToast(cafResponse.getMessage());
        } else if (CollectionUtils.isEmpty(cafList)) {
            showToast("No user Found");
            // An empty result hides the list and shows the not-found label; a later successful
            // search switches them back.
            toggleCafNotFoundView(true);

        } else {
            onCafListBySearchResponseSuccess(cafList);
        }
    }

    private void onCafListBySearchResponseSuccess(List<List<UpdateCustomerData>> cafList) {
        toggleCafNotFoundView(false);
        updateCafListAdapter(cafList);
    }

    @Override
    public void onBackgroundError(final RestException error, final Exception e,
                                  final int requestCode, final Object... params) {
        super.onBackgroundError(error, e, requestCode, params);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, int ViewID, LayoutInflater inflater) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(ViewID, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep their old text, so the fields are cleared before this row's records
        // are applied.
        holder.name.setText(null);
        holder.installationAddress.setText(null);
        holder.paymentMethod.setText(null);
        holder.iv_option.setVisibility(View.VISIBLE);
        List<PlanData> planDataList = new ArrayList<>();
        // Every record in the group writes to the same views, so the last record with the needed
        // data wins. The option icon is hidden if any record has meta info.
        for (UpdateCustomerData data : mCafList.get(position)) {
            MetaInfo metaInfo = data.getMetaInfo();
            holder.time.setText(data.getDateTimeString());
            if (metaInfo != null) {
                CustomerDetailsResponse customerDetailsResponse = metaInfo.getCustomerJson();
                if (customerDetailsResponse != null) {
                    String address = !TextUtils.isEmpty(customerDetailsResponse.getCustomerDetails().getBillingAddress().getAddress())? customerDetailsResponse.getCustomerDetails().getBillingAddress().getAddress() :null;
                    String customer_name = !TextUtils.isEmpty(customerDetailsResponse.getCustomerDetails().getCustomerName().getCustomerBasicDetailString())?customerDetailsResponse.getCustomerDetails().getCustomerName().getCustomerBasicDetailString():null;
                    holder.name.setText(customer_name);
                    holder.installationAddress.setText(address);}
                if(metaInfo.getType()!=null){
                    holder.paymentMethod.setText(data.getMetaInfo().getType());
                }
                holder.iv_option.setVisibility(View.GONE);
            }
            planDataList.add(data.getPlan());
        }

        // Each plan adds its service name and an indented plan name to the left column, and a line
        // break then its amount to the right column. Both columns get the same number of lines, so
        // each amount lines up with its plan name line.
        StringBuilder sb = new StringBuilder();
        StringBuilder sbRate = new StringBuilder();
        for (PlanData planData : planDataList) {
            sb.append(planData.getService().getName());
            sb.append("\n\t\u2022\t");
            sb.append(planData.getName());
            sb.append("\n\n");

            sbRate.append("\n");
            sbRate.append(String.valueOf("\u20B9" + planData.getTotalAmount()));
            sbRate.append("\n\n");
        }

        // Removes one trailing newline from each column. For one plan, service "TV", plan "Basic"
        // and amount 300, the columns end as "TV\n\t…Basic\n" and "\n…300\n". Both builders are
        // appended together, so a non-empty plan column also means a non-empty amount column.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
            sbRate.deleteCharAt(sbRate.length() - 1);
        }

        holder.plan.setText(sb.toString());
        holder.amount.setText(sbRate.toString());
        return convertView;
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        private TextView name;
        private TextView installationAddress;
        private TextView plan;
        private TextView amount;
        private TextView time;
        private TextView paymentMethod;
        private ImageView iv_option;

        private ViewHolder(View itemView) {
            iv_option = itemView.findViewById(R.id.iv_option);
            name = itemView.findViewById(R.id.tv_name);
            installationAddress = itemView.findViewById(R.id.tv_address);
            time = itemView.findViewById(R.id.tv_time);
            plan = itemView.findViewById(R.id.tv_planName);
            amount = itemView.findViewById(R.id.tv_planAmount);
            paymentMethod = itemView.findViewById(R.id.tv_payment_method);
        }

    }

}
