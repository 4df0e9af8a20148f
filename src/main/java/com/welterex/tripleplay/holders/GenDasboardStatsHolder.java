/*
 * Binds one row of CRM status counts. The constructor finds a label view and eight count views
 * once, and onBind fills them from a GenCrmStatsDetails. Each count text is the number, a line
 * break, then a caption; for example, a total of 12 shows "12" above "All". When the model is
 * null, every view keeps the text it already held.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.GenCrmStatsDetails;

public class GenDasboardStatsHolder extends BaseHolder{
    private TextView tvName;
    /**
     * One view per status count. onBind writes each one as the number followed by its caption on a
     * second line.
     */
    private TextView tvAll,tvNew,tvAssigned,tvInprogress,tvFollowUp,tvSoftClosed,tvTempDisc,tvSoftDisc;
    public GenDasboardStatsHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvAll = (TextView) itemView.findViewById(R.id.tv_all);
        tvNew = (TextView) itemView.findViewById(R.id.tv_new);
        tvAssigned = (TextView) itemView.findViewById(R.id.tv_assigned);
        tvInprogress = (TextView) itemView.findViewById(R.id.tv_inProgress);
        tvFollowUp = (TextView) itemView.findViewById(R.id.tv_followUp);
        tvSoftClosed = (TextView) itemView.findViewById(R.id.tv_softClosed);
        tvTempDisc = (TextView) itemView.findViewById(R.id.tv_tempDisc);
        tvSoftDisc = (TextView) itemView.findViewById(R.id.tv_softDisc);
    }

    @Override
    public void onBind(int position, Object model) {
        super.onBind(position, model);
        // The cast throws ClassCastException for any other model type. A null model passes the
        // cast and is caught by the check below.
        GenCrmStatsDetails details = (GenCrmStatsDetails) model;
        if(details!=null){
            // The row label comes from the first non-null of department, reason, team and
            // employee, in that order. If all four are null, tvName is cleared.
            if(details.getDepartment()!=null){
                tvName.setText(details.getDepartment().getName());
            }else if (details.getReason()!=null){
                tvName.setText(details.getReason().getReason());
            }else if(details.getTeam()!=null){
                tvName.setText(details.getTeam().getTeamName());
            }else if(details.getEmployee()!=null){
                tvName.setText(details.getEmployee().getName());
            }else{
                tvName.setText("");
            }
            // Each count is joined to its caption by string concatenation, so a count of 0 shows
            // as "0" above the caption.
            tvAll.setText(details.getCount().getTotal()+"\nAll");
            // The new-status count is shown under the caption "UnAssigned", not "New".
            tvNew.setText(details.getCount().getNewStatus()+"\nUnAssigned");
            tvAssigned.setText(details.getCount().getAssignedStatus()+"\nAssigned");
            tvInprogress.setText(details.getCount().getInProgress()+"\nIn Progress");
            tvFollowUp.setText(details.getCount().getFollowUpStatus()+"\nFollow Up");
            tvSoftClosed.setText(details.getCount().getSoftClosed()+"\nSoftClosed");
            tvTempDisc.setText(details.getCount().getTempDisconnection()+"\nTemp. Disc.");
            tvSoftDisc.setText(details.getCount().getSoftDisconnection()+"\nSoft Disc.");
        }
    }
}
