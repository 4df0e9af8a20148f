/*
 * Shows one entry of a lead's follow-up history: who commented, the reason, remark, expectation,
 * next follow-up time and creation time. Each value is written as plain text with no label, and no
 * visibility or click handling is set up.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Lead.FollowUpHistory;

public class FollowUpHistoryHolder extends BaseHolder {
    private TextView mTvBy, mTvReason, mTvRemark, mTvExpectation, mTvNextFollowUp, mTvCreatedAt;
    private FollowUpHistory followUpHistory;

    public FollowUpHistoryHolder(View itemView) {
        super(itemView);
        mTvBy = itemView.findViewById(R.id.tv_assigned_by);
        mTvReason = itemView.findViewById(R.id.tv_reason);
        mTvRemark = itemView.findViewById(R.id.tv_remark);
        mTvExpectation = itemView.findViewById(R.id.tv_expectation);
        mTvNextFollowUp = itemView.findViewById(R.id.tv_nxt_followup);
        mTvCreatedAt = itemView.findViewById(R.id.tv_created_at);
    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        // The cast and the getter calls that follow assume a non-null FollowUpHistory.
        followUpHistory = (FollowUpHistory) item;
        // The commenter's name comes from a nested employee object. A missing employee or an empty
        // name clears the view's text.
        if (followUpHistory.getCommentedByEmployee()!=null&& !TextUtils.isEmpty(followUpHistory.getCommentedByEmployee().getName()))
            mTvBy.setText(followUpHistory.getCommentedByEmployee().getName());
        else
            mTvBy.setText("");
        // Each value is written when it is non-empty. Null or empty clears the view's current
        // text.
        if (!TextUtils.isEmpty(followUpHistory.getReason()))
            mTvReason.setText(followUpHistory.getReason());
        else
            mTvReason.setText("");
        if (!TextUtils.isEmpty(followUpHistory.getRemark()))
            mTvRemark.setText(followUpHistory.getRemark());
        else
            mTvRemark.setText("");
        if (!TextUtils.isEmpty(followUpHistory.getExpectation()))
            mTvExpectation.setText(followUpHistory.getExpectation());
        else
            mTvExpectation.setText("");
        // The next follow-up and created values are shown as the raw strings the model returns,
        // with no date parsing.
        if (!TextUtils.isEmpty(followUpHistory.getNextFollowupDatetime()))
            mTvNextFollowUp.setText(followUpHistory.getNextFollowupDatetime());
        else
            mTvNextFollowUp.setText("");
        if (!TextUtils.isEmpty(followUpHistory.getCreated()))
            mTvCreatedAt.setText(followUpHistory.getCreated());
        else
            mTvCreatedAt.setText("");


    }
}
