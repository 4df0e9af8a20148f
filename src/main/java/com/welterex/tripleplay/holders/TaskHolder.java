/*
 * Renders one task row with type, customer id, service, the assigning and assigned employees,
 * assignment date and status. A tap on the row is reported as ITEM_CLICK with the raw bound
 * object. Optional fields are guarded, while the assigning employee is required.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.tptask.TaskModel;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CustomDateUtils;

public class TaskHolder extends BaseHolder {
    private TextView tvTaskType, tvCustomerUserName, tvServiceType, tvAssignByName, tvAssignByNumber, tvAssignToName, tvAssignToNumber, tvTaskTime, tvTaskStatus;
    private ImageView ivMenu;
    private LinearLayout llTask;

    public TaskHolder(View itemView) {
        super(itemView);
        tvTaskType = (TextView) findView(R.id.tv_taskType);
        tvCustomerUserName = (TextView) findView(R.id.tv_custName);
        tvServiceType = (TextView) findView(R.id.tv_serviceType);
        tvAssignByName = (TextView) findView(R.id.tv_taskAssignedByName);
        tvAssignByNumber = (TextView) findView(R.id.tv_taskAssignedByNumber);
        tvAssignToName = (TextView) findView(R.id.tv_taskAssignedToName);
        tvAssignToNumber = (TextView) findView(R.id.tv_taskAssignedToNumber);
        tvTaskTime = (TextView) findView(R.id.tv_taskTime);
        tvTaskStatus = (TextView) findView(R.id.tv_taskStatus);
        ivMenu = (ImageView) findView(R.id.iv_menu);
        llTask = (LinearLayout) findView(R.id.ll_task_row);

    }

    @Override
    public void onBind(int position, final Object obj) {
        super.onBind(position, obj);
        final TaskModel data = (TaskModel) obj;
        this.tvTaskType.setText(data.getTaskType());
        // Customer id and service are written only when present. Otherwise these views are left
        // untouched and keep whatever text a recycled row last showed.
        if (!TextUtils.isEmpty(data.getCrmCustomerUserName())) {
            tvCustomerUserName.setText("Customer Id : " + data.getCrmCustomerUserName());
        }
        if (data.getService() != null) {
            tvServiceType.setText("Service : " + data.getService().getName());
        }
        // The assigned-by employee is read without a null check, so every TaskModel bound here
        // must carry one.
        tvAssignByName.setText(data.getAssignedByEmployee().getName());
        tvAssignByNumber.setText(data.getAssignedByEmployee().getMobileNumber());
        if (data.getAssignedToEmployee() != null) {
            tvAssignToName.setText(data.getAssignedToEmployee().getName());
            tvAssignToNumber.setText(data.getAssignedToEmployee().getMobileNumber());
        } else {
            // The number view is cleared in this case.
            tvAssignToName.setText("Not Assigned");
            tvAssignToNumber.setText("");
        }

        // The timestamp is parsed and reformatted with the same day-month-year pattern, so only a
        // value that parses under it is shown. Any exception prints its trace and shows the
        // assign-on label followed by Not Assigned.
        try {
            tvTaskTime.setText(context.getString(R.string.assign_on) + CustomDateUtils.formatDate(CustomDateUtils.parseDateString(data.getTaskTimestamp(), "dd-MM-yyyy"), "dd-MM-yyyy"));
        } catch (Exception e) {
            e.printStackTrace();
            tvTaskTime.setText(context.getString(R.string.assign_on) + "Not Assigned");
        }


        // The status text is concatenated directly onto the status resource string.
        tvTaskStatus.setText(context.getString(R.string.status) + data.getTaskStatus());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends obj as received rather than the cast TaskModel; both refer to the same
                // instance.
                sendClickEvent(AppConstants.ACTION_TYPE.ITEM_CLICK, obj);
            }
        });

    }
}
