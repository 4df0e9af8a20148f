package com.welterex.tripleplay.holders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Notification.NotificationModel;
import com.welterex.tripleplay.service.NotificationUpdateService;

public class NotificationHolder extends BaseHolder {
    private TextView title, message, date;
    private TextView time;
    private CardView cvRow;
    public NotificationHolder(View itemView) {
        super(itemView);
        title =(TextView)findView(R.id.tv_notification_title);

        message = (TextView)findView(R.id.tv_notification_message);
        date = (TextView)findView(R.id.tv_not_date);
        cvRow = (CardView)findView(R.id.cv_notification);
    }

    private NotificationModel notificationData;
    @Override
    public <T extends BaseAdapterModel> void onBindPagination(int pos, T context,int currentPage) {
        super.onBindPagination(pos, context,currentPage);

        notificationData= (NotificationModel) context;
        if (notificationData != null)
        {
            title.setText(notificationData.getTitle());
            message.setText(notificationData.getBody());
            date.setText(notificationData.getCreated());
            if (!notificationData.getNotificationRead())
            {
                // An unread item is marked read one second after binding. The service is started
                // with the item as a Serializable extra, then the flag is set locally and the card
                // turns white.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(NotificationHolder.this.context, NotificationUpdateService.class);
                        Bundle b = new Bundle();
                        b.putSerializable("notification_data",notificationData);
                        intent.putExtras(b);
                        NotificationHolder.this.context.startService(intent);
                        // Setting the flag locally makes a later rebind of the same item take the
                        // else branch, so no second service start is posted.
                        notificationData.setNotificationRead(true);
                        cvRow.setCardBackgroundColor(Color.WHITE);
                    }
                },1000);

            }else {
                cvRow.setCardBackgroundColor(Color.WHITE);
            }

        }

    }
}
