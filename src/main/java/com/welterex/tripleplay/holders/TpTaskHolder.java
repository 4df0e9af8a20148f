/*
 * Renders one field-task row and attaches an overflow menu to its menu icon. Through that menu the
 * user asks to update the task or, for collection tasks, to view its details. onBind fills the
 * views from the TpTaskModel and installs the icon listener. The popup is built fresh on each tap,
 * and its item listener maps the chosen title back to an action event carrying the same model.
 */
package com.welterex.tripleplay.holders;

import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.tptask.TpTaskModel;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CustomDateUtils;

public class TpTaskHolder extends BaseHolder {
    private TextView tvTaskType, tvCustomerUserName, tvServiceType, tvAssignByName, tvAssignByNumber, tvAssignToName,
            tvAssignToNumber, tvTaskTime, tvTaskStatus;
    private ImageView ivMenu;

    public TpTaskHolder(View view) {
        super(view);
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

    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        final TpTaskModel taskModel = (TpTaskModel) data;
        tvTaskType.setText(taskModel.getTaskType());
        // The customer id is written only when non-empty; otherwise the view keeps its previous
        // text.
        if (!TextUtils.isEmpty(taskModel.getCrmCustomerUserName())) {
            tvCustomerUserName.setText("Customer Id : " + taskModel.getCrmCustomerUserName());
        }
        // Service, assigned-by and assigned-to details are dereferenced without checks, so the
        // model must carry all three. Unlike TaskHolder, a missing assignee is not handled here.
        tvServiceType.setText("Service : " + taskModel.getServiceDetails().getName());
        tvAssignByName.setText(taskModel.getAssignedByDetails().getName());
        tvAssignByNumber.setText(taskModel.getAssignedByDetails().getMobile());
        tvAssignToName.setText(taskModel.getAssignedToDetails().getName());
        tvAssignToNumber.setText(taskModel.getAssignedToDetails().getMobile());
        // If parsing or formatting fails, the trace is printed and tvTaskTime is cleared.
        try {
            tvTaskTime.setText(context.getString(R.string.assign_on) + CustomDateUtils.formatDate(
                    CustomDateUtils.parseDateString(taskModel.getTaskTimestamp(), "dd-MM-yyyy"), "dd-MM-yyyy"));
        } catch (Exception e) {
            e.printStackTrace();
            tvTaskTime.setText("");
        }
        tvTaskStatus.setText(context.getString(R.string.task_status) + taskModel.getTaskStatus());

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PopupMenu menu = new PopupMenu(ivMenu.getContext(), v);
                menu.getMenu().add(R.string.update);
                // The View details entry is added only for a task type equal to Collection,
                // ignoring case, and this is checked when the icon is tapped. A null task type
                // throws at that point.
                if (taskModel.getTaskType().equalsIgnoreCase("Collection")) {
                    menu.getMenu().add(R.string.view_details);
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are told apart by comparing their titles with the same string
                        // resources they were added from, so the titles stay matched if a
                        // resource's text changes.
                        if (item.getTitle().equals(v.getResources().getString(R.string.update))) {
                            sendClickEvent(AppConstants.ACTION_TYPE.ACTION_UPDATE, taskModel);
                        } else if (item.getTitle().equals(v.getResources().getString(R.string.view_details))) {
                            sendClickEvent(AppConstants.ACTION_TYPE.ACTION_VIEW_DETAILS, taskModel);
                        }
                        // Returns false, reporting the click as not consumed by this listener.
                        return false;
                    }
                });
                menu.show();
            }
        });
    }
}
