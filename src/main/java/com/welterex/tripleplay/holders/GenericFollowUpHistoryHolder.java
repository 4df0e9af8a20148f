package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.GenericCrmFollowUpModel;

/**
 * One entry in a ticket's follow-up history.
 */
public class GenericFollowUpHistoryHolder extends BaseHolder {

    private TextView mTvBy, mTvReason, mTvRemark, mTvCreatedAt;
    private GenericCrmFollowUpModel genericCrmFollowUpModel;
    private LinearLayout mLlExpectation, mLlNextFollowUp;


    public GenericFollowUpHistoryHolder(View itemView) {
        super(itemView);
        mTvBy = (TextView) itemView.findViewById(R.id.tv_assigned_by);
        mTvReason = (TextView) itemView.findViewById(R.id.tv_reason);
        mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
        mLlExpectation = (LinearLayout) itemView.findViewById(R.id.ll_expectation);
        mLlNextFollowUp = (LinearLayout) itemView.findViewById(R.id.ll_date_time);
        mTvCreatedAt = (TextView) itemView.findViewById(R.id.tv_created_at);

    }


    @Override
    public void onBind(int viewType, Object model) {
        super.onBind(viewType, model);
        this.genericCrmFollowUpModel = (GenericCrmFollowUpModel) model;
        // Each text is set only when its value is present. Otherwise the view keeps whatever it
        // already held, either the layout default or text from an entry bound earlier.
        if (genericCrmFollowUpModel != null) {
            if (genericCrmFollowUpModel.getCreatedByEmp() != null && !TextUtils.isEmpty(genericCrmFollowUpModel.getCreatedByEmp().getName())) {
                mTvBy.setText(genericCrmFollowUpModel.getCreatedByEmp().getName());
            }
            if (genericCrmFollowUpModel.getReasonMaster() != null && !TextUtils.isEmpty(genericCrmFollowUpModel.getReasonMaster().getReason())) {
                mTvReason.setText(genericCrmFollowUpModel.getReasonMaster().getReason());
            }
            if (genericCrmFollowUpModel.getRemark() != null && !TextUtils.isEmpty(genericCrmFollowUpModel.getRemark())) {
                mTvRemark.setText(genericCrmFollowUpModel.getRemark());
            }

            if (!TextUtils.isEmpty(genericCrmFollowUpModel.getCreated())) {
                mTvCreatedAt.setText(genericCrmFollowUpModel.getCreated());
            }

            // The expectation and next follow-up sections are hidden on every bind, so this list
            // never shows them.
            mLlExpectation.setVisibility(View.GONE);
            mLlNextFollowUp.setVisibility(View.GONE);
        }
    }
}
