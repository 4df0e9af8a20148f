/*
 * Runs a three-step picker for city, then area, then sub-area, shown as children 0, 1 and 2 of one
 * ViewFlipper. Each step first shows a cached response through the same handler as the server
 * reply, then asks the server, and the reply goes through onPostExecute into onCityResponse,
 * onAreaResponse or onSubAreaReponse. Choices are kept as indices into the displayed lists, and
 * each index is pushed into every row with setLastSelectedPosition before the adapter is notified.
 * Going back clears the choice on the screen being left. Skip/Done puts the chosen city, area and
 * optional sub-area into a bundle and opens the service and plan screen.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.city_and_area.AllAreaResponse;
import com.welterex.tripleplay.models.city_and_area.AllSubAreaResponse;
import com.welterex.tripleplay.models.city_and_area.AreaData;
import com.welterex.tripleplay.models.city_and_area.AreaResponse;
import com.welterex.tripleplay.models.city_and_area.CityData;
import com.welterex.tripleplay.models.city_and_area.CityResponse;
import com.welterex.tripleplay.models.city_and_area.SubAreaData;
import com.welterex.tripleplay.models.city_and_area.SubAreaResponse;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;

public class SelectCityAndAreaFragment extends AppBaseFragment {

    /**
     * Backing lists for the three adapters. They are cleared and refilled in place, and each
     * change is followed by notifyDataSetChanged on the adapter built over that list.
     */
    private List<CityData> mListCityData = new ArrayList<>();
    private List<AreaData> mListAreaData = new ArrayList<>();
    /**
     * Holds the latest area list received. The search filter rebuilds mListAreaData from it,
     * keeping only areas of the selected city.
     */
    private List<AreaData> mCopyListAreaData = new ArrayList<>();
    private List<SubAreaData> mListSubAreaData = new ArrayList<>();
    private BaseRecycleAdapter<CityData> mCityListAdapter;
    private BaseRecycleAdapter<AreaData> mAreaListAdapter;
    private BaseRecycleAdapter<SubAreaData> mSubAreaListAdapter;
    private RecyclerView mRvSelectCity;
    private RecyclerView mRvSelectArea;
    private RecyclerView mRvSelectSubArea;
    private ViewFlipper mVfSelectCityAndArea;

    /**
     * Selected row positions, where -1 means no choice. They index the lists as now displayed, so
     * each is reset whenever its list is rebuilt in a new order.
     */
    private int mSelectedCityIndex = -1;
    private int mSelectedAreaIndex = -1;
    private int mSelectedSubAreaIndex = -1;
    private EditText mEdtTxtSearchBar;
    /**
     * Read from the arguments and handed on in the bundle that opens the next screen.
     */
    private int mCustomerTypeId;
    /**
     * Compared with AppConstants.FROM_SCREEN.CREATE_LEAD when the next screen's bundle is built.
     */
    private int fromScreen;

    @Override
    public int getViewID() {
        return R.layout.fragment_city_and_area;
    }

    @Override
    public void initViews() {

        // Needs arguments on the fragment. A missing key reads as 0, the Bundle default for
        // getInt.
        getCustomerTypeIdFromArgs();

        initActivityToolBar("Select Area");
        initFragmentViews();

        initCityRecyclerView();
        initAreaRecyclerView();
        initSubAreaRecyclerView();

        // All five buttons share this fragment as listener, and onClick tells them apart by view
        // id.
        setOnClickListener(R.id.btn_next, R.id.btn_back, R.id.btn_skipOrDone, R.id.btn_back_to_area, R.id.btn_area_next);
        setOnTextChangeListener();

        setOnCityAdapterItemClickListeners();
        setOnAreaAdapterItemClickListeners();
        setOnSubAreaAdapterItemClickListeners();


    }

    private void initFragmentViews() {
        mEdtTxtSearchBar = (EditText) findView(R.id.edtTxt_search);
        mVfSelectCityAndArea = (ViewFlipper) findView(R.id.vf_selectCityAndArea);
    }

    private void getCustomerTypeIdFromArgs() {
        mCustomerTypeId = getArguments().getInt("customerTypeId");
        fromScreen = getArguments().getInt("from screen");
    }

    private void initCityRecyclerView() {
        mRvSelectCity = (RecyclerView) findView(R.id.rv_selectCity);
        mRvSelectCity.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSelectCity.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mCityListAdapter = new BaseRecycleAdapter<>(getActivity(), mListCityData);
        mRvSelectCity.setAdapter(mCityListAdapter);

    }

    private void initAreaRecyclerView() {
        mRvSelectArea = (RecyclerView) findView(R.id.rv_selectArea);
        mRvSelectArea.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSelectArea.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAreaListAdapter = new BaseRecycleAdapter<>(getActivity(), mListAreaData);
        mRvSelectArea.setAdapter(mAreaListAdapter);
    }

    private void initSubAreaRecyclerView() {
        mRvSelectSubArea = (RecyclerView) findView(R.id.rv_selectSubArea);
        mRvSelectSubArea.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSelectSubArea.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mSubAreaListAdapter = new BaseRecycleAdapter<>(getActivity(), mListSubAreaData);
        mRvSelectSubArea.setAdapter(mSubAreaListAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_next:
                onNextButtonClicked();
                break;
            case R.id.btn_back:
                onBackButtonClicked(1);
                break;

            case R.id.btn_area_next:
                onAreaNextButtonClicked();
                break;

            case R.id.btn_skipOrDone:
                // Done is blocked only when sub-areas are listed and none is chosen. With an empty
                // sub-area list the user can go on without one.
                if (mListSubAreaData.size() != 0 && mSelectedSubAreaIndex == -1) {
                    showToast("Please Select SubArea");
                } else
                    onSkipOrDoneButtonClicked();
                break;
            case R.id.btn_back_to_area:
                onBackButtonClicked(2);
                break;
        }

    }

    /**
     * mSelectedCityIndex and mSelectedAreaIndex must point into their lists, because List.get
     * throws IndexOutOfBoundsException for -1. Only the sub-area is optional.
     */
    private void onSkipOrDoneButtonClicked() {
        Bundle bundle = new Bundle();
        if (fromScreen == AppConstants.FROM_SCREEN.CREATE_LEAD) {
            bundle.putAll(getArguments());
        }
        bundle.putInt("customerTypeId", mCustomerTypeId);
        if (getArguments() != null) {
            // The arguments are merged after customerTypeId, so any same key already in the
            // arguments overwrites it. The city, area and id entries put below come later and win
            // over same-named argument keys.
            bundle.putAll(getArguments());
        }
        bundle.putSerializable("city_data", mListCityData.get(mSelectedCityIndex));
        bundle.putSerializable("area_data", mListAreaData.get(mSelectedAreaIndex));
        if (mSelectedSubAreaIndex != -1){
            bundle.putSerializable("sub_area_data", mListSubAreaData.get(mSelectedSubAreaIndex));
        }
        bundle.putString("cityId",mListCityData.get(mSelectedCityIndex).getId().toString());
        // areaId becomes an empty string when no area is chosen, rather than being left out.
        bundle.putString("areaId",mSelectedAreaIndex != -1 ? mListAreaData.get(mSelectedAreaIndex).getId().toString(): "");

        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AND_PLAN_FRAGMENT, bundle);
    }

    private void onNextButtonClicked() {
        // Range check on the city index. For example, with 5 cities, index 4 passes and -1 or 5
        // shows the toast.
        if (mSelectedCityIndex >= 0 && mSelectedCityIndex <= mListCityData.size() - 1) {
            // The cached areas, if there are any, show the area screen at once. The server reply
            // then rebuilds the same list.
            onAreaResponse(AllAreaResponse.getSavedInstance());
            getAreaByCityIdFromServer(mListCityData.get(mSelectedCityIndex).getId());
        } else {
            showToast("Please select your city");
        }
    }

    // 1: back from the area screen to the city screen, 2: back from the sub area screen to the area screen
    private void onBackButtonClicked(int areaBack) {
        switch (areaBack) {
            case 1:
                toggleCityAndAreaScreen(0, true);
                // The city choice stays, and the area choice is dropped because the area list is
                // rebuilt the next time Next is pressed.
                mSelectedAreaIndex = -1;
                break;
            case 2:
                toggleCityAndAreaScreen(1, true);
                mSelectedSubAreaIndex = -1;
                // With the sub-area choice cleared, the label goes back to Skip.
                onSkipOrDoneButtonTextUpdate(true);
                break;
        }
    }

    private void onAreaNextButtonClicked() {
        if (mSelectedAreaIndex >= 0 && mSelectedAreaIndex <= mListAreaData.size() - 1) {
            // Same cached-then-server pattern as the city step, keyed by the chosen area's id.
            onSubAreaReponse(AllSubAreaResponse.getSavedInstance());
            getSubAreaByCityIdFromServer(mListAreaData.get(mSelectedAreaIndex).getId());
        } else {
            showToast("Please Select your area");
        }
    }

    private void getSubAreaByCityIdFromServer(Integer id) {
        // The reply comes back through onPostExecute under GET_SUB_AREA.
        executeTask(AppConstants.TASK_CODES.GET_SUB_AREA, ApiRequestGenerator.getSubAreaByAreaId(id));
    }

    private void onSkipOrDoneButtonTextUpdate(boolean showSkip) {
        Button btnSkipOrDone = (Button) findView(R.id.btn_skipOrDone);
        // "Done" shows when a sub-area is chosen or listed, and "Skip" shows when there is nothing
        // to choose or the choice was cleared.
        btnSkipOrDone.setText(showSkip ? "Skip" : "Done");
    }

    private void setOnTextChangeListener() {
        mEdtTxtSearchBar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The list is rebuilt on every keystroke from mCopyListAreaData. Matches must pass
                // isSearchable on the trimmed text and belong to the selected city. The rows move,
                // so the area choice is dropped.
                mListAreaData.clear();
                mSelectedAreaIndex = -1;
                for (AreaData data : mCopyListAreaData) data.setLastSelectedPosition(mSelectedAreaIndex);
                if (TextUtils.isEmpty(charSequence)) {

                    for (AreaData data : mCopyListAreaData) {
                        // mListCityData.get(mSelectedCityIndex) needs a valid city index. For
                        // example, with city id 3 selected, an area whose city id is 7 is dropped
                        // even if its text matches.
                        if (data.isSearchable(charSequence.toString().trim()) && data.getCityId().intValue() == mListCityData.get(mSelectedCityIndex).getId().intValue())
                            mListAreaData.add(data);
                    }

                    mAreaListAdapter.notifyDataSetChanged();
                    checkForEmptyList();
                } else {
                    for (AreaData data : mCopyListAreaData) {
                        if (data.isSearchable(charSequence.toString().trim()) && data.getCityId().intValue() == mListCityData.get(mSelectedCityIndex).getId().intValue())
                            mListAreaData.add(data);
                    }

                    mAreaListAdapter.notifyDataSetChanged();
                    checkForEmptyList();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setOnCityAdapterItemClickListeners() {
        mCityListAdapter.setClickInterface(new BaseRecycleAdapter.RecyclerClickInterface() {
            @Override
            public void onItemClick(View view, int pos, Object item, int type) {
                // Clicking a city always selects it, and clicking it again does not clear it,
                // unlike the area and sub-area lists. Every row gets the same index so each can
                // compare it with its own position.
                mSelectedCityIndex = pos;
                for (CityData cityData : mListCityData) {
                    cityData.setLastSelectedPosition(mSelectedCityIndex);
                }
                mCityListAdapter.notifyDataSetChanged();
            }
        });

    }

    private void setOnAreaAdapterItemClickListeners() {
        mAreaListAdapter.setClickInterface(new BaseRecycleAdapter.RecyclerClickInterface() {
            @Override
            public void onItemClick(View view, int pos, Object item, int type) {
                // Clicking a row toggles it. With row 2 selected, clicking 2 gives -1 and clicking
                // 5 gives 5.
                if (mSelectedAreaIndex != pos)
                    mSelectedAreaIndex = pos;
                else
                    mSelectedAreaIndex = -1;

                for (AreaData cityData : mListAreaData) {
                    cityData.setLastSelectedPosition(mSelectedAreaIndex);
                }
                mAreaListAdapter.notifyDataSetChanged();
            }
        });

    }

    private void setOnSubAreaAdapterItemClickListeners() {
        mSubAreaListAdapter.setClickInterface(new BaseRecycleAdapter.RecyclerClickInterface() {
            @Override
            public void onItemClick(View view, int pos, Object item, int type) {
                if (mSelectedSubAreaIndex != pos) {
                    mSelectedSubAreaIndex = pos;
                    // The label follows the sub-area choice, "Done" when chosen and "Skip" when
                    // cleared.
                    onSkipOrDoneButtonTextUpdate(false);
                } else {
                    mSelectedSubAreaIndex = -1;
                    onSkipOrDoneButtonTextUpdate(true);
                }

                for (SubAreaData subAreaData : mListSubAreaData) {
                    subAreaData.setLastSelectedPosition(mSelectedSubAreaIndex);
                }
                mSubAreaListAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A cached city list, when present, fills the screen before the server reply replaces it.
        onCityResponse(CityResponse.getSavedInstance());
        getCityFromServer();
        setOnBackButtonPressedListener();
    }

    private void setOnBackButtonPressedListener() {
        // The root view must be focusable and focused, or it never gets the back key event.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back on the area or sub-area screen steps one screen left and consumes the
                    // key. Like the on-screen back buttons, it drops that screen's selection. On
                    // the city screen it returns false so the activity handles back.
                    if (mVfSelectCityAndArea.getDisplayedChild() == 1) {
                        onBackButtonClicked(1);
                        return true;
                    } else if (mVfSelectCityAndArea.getDisplayedChild() == 2) {
                        onBackButtonClicked(2);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            }
        });

    }

    private void toggleCityAndAreaScreen(int viewIndex, boolean isBackClicked) {
        // Back slides in from the left and out to the right, and forward does the opposite.
        mVfSelectCityAndArea.setInAnimation(AnimationUtils.loadAnimation(getContext(), isBackClicked ? R.anim.slide_in_from_left : R.anim.slide_in_from_right));
        mVfSelectCityAndArea.setOutAnimation(AnimationUtils.loadAnimation(getContext(), isBackClicked ? R.anim.slide_out_to_right : R.anim.slide_out_to_left));
        mVfSelectCityAndArea.setDisplayedChild(viewIndex);
    }

    private void checkForEmptyList() {
        // Shows label_notFound when the area list is empty after filtering.
        if (mListAreaData.size() == 0)
            findView(R.id.label_notFound).setVisibility(View.VISIBLE);
        else findView(R.id.label_notFound).setVisibility(View.GONE);
    }

    private void getCityFromServer() {
        executeTask(AppConstants.TASK_CODES.GET_CITIES, ApiRequestGenerator.getAllCities());
    }

    private void getAreaByCityIdFromServer(int i) {
        executeTask(AppConstants.TASK_CODES.GET_AREA, ApiRequestGenerator.getAreaByCityId(i));
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        // Each task code is routed to its own handler. The cast inside each handler relies on that
        // pairing.
        super.onPostExecute(result, taskCode, params);

        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_CITIES:
                onCityResponse(result);
                break;

            case AppConstants.TASK_CODES.GET_AREA:
                onAreaResponse(result);
                break;

            case AppConstants.TASK_CODES.GET_SUB_AREA:
                onSubAreaReponse(result);
                break;
        }


    }

    private void onSubAreaReponse(Object result) {
        // A null result, such as when no cached instance exists, leaves the lists unchanged, as
        // does a reply that comes after the area choice was dropped.
        if (result == null || mSelectedAreaIndex == -1)
            return;
        SubAreaResponse subAreaResponse = (SubAreaResponse) result;
        if (!subAreaResponse.getError()) {
            mListSubAreaData.clear();

            for (SubAreaData data : subAreaResponse.getData()) {
                // Keeps only sub-areas of the chosen area. For example, area id 12 keeps rows
                // whose area id is 12.
                if (data.getAreaId().intValue() == mListAreaData.get(mSelectedAreaIndex).getId().intValue()) {
                    mListSubAreaData.add(data);
                }
            }

            for (SubAreaData data : mListSubAreaData) {
                // Pushes the current sub-area index into the rows. After a back press it is -1, so
                // no row shows as chosen.
                data.setLastSelectedPosition(mSelectedSubAreaIndex);
            }
            mSubAreaListAdapter.notifyDataSetChanged();
            // The flip to the sub-area screen happens only on a non-error response. An error shows
            // its message and stays on the area screen.
            toggleCityAndAreaScreen(2, false);
            checkForEmptyListSubArea();

        } else showToast(subAreaResponse.getMessage());
    }

    private void checkForEmptyListSubArea() {
        if (mListSubAreaData.size() == 0) {
            findView(R.id.lable_sub_area_not_found).setVisibility(View.VISIBLE);
            // An empty sub-area list shows the not-found label and sets Skip, and a non-empty list
            // sets Done.
            onSkipOrDoneButtonTextUpdate(true);
        } else {
            onSkipOrDoneButtonTextUpdate(false);
            findView(R.id.lable_sub_area_not_found).setVisibility(View.GONE);
        }
    }

    private void onCityResponse(Object result) {
        if (result == null)
            return;
        CityResponse cityResponse = (CityResponse) result;
        if (!cityResponse.getError()) {
            mListCityData.clear();
            // The whole city list is replaced. The stored index is kept, so the same row position
            // stays marked after a refresh.
            mListCityData.addAll(cityResponse.getmListCityData());

            for (CityData data : mListCityData) {
                data.setLastSelectedPosition(mSelectedCityIndex);
            }
            mCityListAdapter.notifyDataSetChanged();
        } else showToast(cityResponse.getMessage());
    }

    private void onAreaResponse(Object result) {
        if (result == null)
            return;
        AreaResponse areaResponse = (AreaResponse) result;
        if (!areaResponse.getError()) {
            mListAreaData.clear();
            for (AreaData data : areaResponse.getListArea()) {
                // Needs a valid mSelectedCityIndex. onNextButtonClicked checks it before both
                // calls that reach here.
                if (data.getCityId().intValue() == mListCityData.get(mSelectedCityIndex).getId().intValue()) {
                    mListAreaData.add(data);
                }
            }
            for (AreaData data : mListAreaData) {
                data.setLastSelectedPosition(mSelectedAreaIndex);
            }

            // Refilled from every successful response, so the search filters the areas of the city
            // now chosen.
            mCopyListAreaData.clear();
            // Holds every area in the response, unfiltered. The search listener applies the city
            // match again itself.
            mCopyListAreaData.addAll(areaResponse.getListArea());


            mAreaListAdapter.notifyDataSetChanged();
            // Each successful response, cached or from the server, moves to the area screen and
            // refreshes the not-found label.
            toggleCityAndAreaScreen(1, false);
            checkForEmptyList();

        } else showToast(areaResponse.getMessage());


    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int taskCode, Object... params) {
        // Only delegates, so a failed request leaves the current screen and lists as they were.
        super.onBackgroundError(restException, e, taskCode, params);
    }

}
