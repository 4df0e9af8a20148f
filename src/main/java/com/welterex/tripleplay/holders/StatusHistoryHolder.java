/*
 * Fills one status-history row with who made the change, the status text and its timestamp, from
 * either a LeadHistory or a CurrentStatus item. onBind stores the item in the field matching its
 * class and then renders from those fields. Any view whose source value is null or empty is
 * cleared, so a recycled row keeps no stale text.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Lead.LeadHistory;
import com.welterex.tripleplay.models.tptask.CurrentStatus;

public class StatusHistoryHolder extends BaseHolder
{
    private TextView mTvBy, mTvStatus, mTvAt;
    private CurrentStatus statusHistory;
    private LeadHistory leadHistory;

    public StatusHistoryHolder(View itemView)
    {
        super(itemView);
        mTvBy = (TextView) itemView.findViewById(R.id.tv_assigned_by);
        mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        mTvAt = (TextView) itemView.findViewById(R.id.tv_at_date);
    }

    @Override
    public void onBind(int position, Object data)
    {
        super.onBind(position, data);
        // This is an exact class comparison. A null item throws here, and anything that is not
        // exactly LeadHistory is cast to CurrentStatus. Only the matching field is assigned, so
        // the other field keeps whatever an earlier bind stored.
        if(data.getClass() == LeadHistory.class)
            leadHistory = (LeadHistory) data;
        else
            statusHistory = (CurrentStatus) data;

        // The lead-history branch wins whenever leadHistory is set. Each view is written for a
        // non-empty value, otherwise it is cleared.
        if (leadHistory != null)
        {
            if (leadHistory.getUpdatedByEmployee() != null && !TextUtils.isEmpty(leadHistory.getUpdatedByEmployee().getName()))
                mTvBy.setText(leadHistory.getUpdatedByEmployee().getName());
            else
                mTvBy.setText("");
            if (!TextUtils.isEmpty(leadHistory.getStatus()))
                mTvStatus.setText(leadHistory.getStatus());
            else
                mTvStatus.setText("");
            if (!TextUtils.isEmpty(leadHistory.getCreated()))
                mTvAt.setText(leadHistory.getCreated());
            else
                mTvAt.setText("");
        }

        else if (statusHistory != null)
        {
            // The creator takes priority over the updater. When a created-by employee exists but
            // has an empty name, the view is cleared without falling back to the updated-by
            // employee.
            if (statusHistory.getCreatedByEmployee() != null)
            {
                if (!TextUtils.isEmpty(statusHistory.getCreatedByEmployee().getName()))
                    mTvBy.setText(statusHistory.getCreatedByEmployee().getName());
                else
                    mTvBy.setText("");
            }
            else if (statusHistory.getUpdatedByEmp() != null && !TextUtils.isEmpty(statusHistory.getUpdatedByEmp().getName()))
                mTvBy.setText(statusHistory.getUpdatedByEmp().getName());
            else
                mTvBy.setText("");

            if (!TextUtils.isEmpty(statusHistory.getStatus()))
                mTvStatus.setText(statusHistory.getStatus());
            else
                mTvStatus.setText("");
            if (!TextUtils.isEmpty(statusHistory.getCreated()))
                mTvAt.setText(statusHistory.getCreated());
            else
                mTvAt.setText("");
        }
    }

}
