/*
 * Shows one entry of a CRM follow-up history. The constructor finds the text views and two layout
 * sections once, and onBind fills the creator name, reason, remark and creation time from a
 * GenericCrmFollowUpModel. The expectation and next-follow-up sections are hidden on every
 * non-null bind, whatever the model holds. When the model is null, every view keeps its earlier
 * state.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.GenericCrmFollowUpModel;

public class GenericFollowUpHistoryHolder extends BaseHolder {

    private TextView mTvBy, mTvReason, mTvRemark, mTvCreatedAt;
    private GenericCrmFollowUpModel genericCrmFollowUpModel;
    /**
     * These two sections are held only so onBind can hide them. No content is ever written into
     * them here.
     */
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
    public void onBind(int position, Object model) {
        super.onBind(position, model);
        this.genericCrmFollowUpModel = (GenericCrmFollowUpModel) model;
        // Each text is set only when its value is present. Otherwise the view is cleared, so no
        // text from an entry bound earlier remains.
        if (genericCrmFollowUpModel != null) {
            // The creator and the reason master are nested objects, so each one is tested for null
            // before its text is read.
            if (genericCrmFollowUpModel.getCreatedByEmp() != null && !TextUtils.isEmpty(genericCrmFollowUpModel.getCreatedByEmp().getName())) {
                mTvBy.setText(genericCrmFollowUpModel.getCreatedByEmp().getName());
            } else {
                mTvBy.setText("");
            }
            if (genericCrmFollowUpModel.getReasonMaster() != null && !TextUtils.isEmpty(genericCrmFollowUpModel.getReasonMaster().getReason())) {
                mTvReason.setText(genericCrmFollowUpModel.getReasonMaster().getReason());
            } else {
                mTvReason.setText("");
            }
            if (genericCrmFollowUpModel.getRemark() != null && !TextUtils.isEmpty(genericCrmFollowUpModel.getRemark())) {
                mTvRemark.setText(genericCrmFollowUpModel.getRemark());
            } else {
                mTvRemark.setText("");
            }

            // The creation time is shown as the raw string from the model, with no formatting
            // applied here.
            if (!TextUtils.isEmpty(genericCrmFollowUpModel.getCreated())) {
                mTvCreatedAt.setText(genericCrmFollowUpModel.getCreated());
            } else {
                mTvCreatedAt.setText("");
            }

            mLlExpectation.setVisibility(View.GONE);
            mLlNextFollowUp.setVisibility(View.GONE);
        }
    }
}
