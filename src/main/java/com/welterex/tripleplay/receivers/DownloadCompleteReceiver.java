/*
 * The screen builds this receiver with the id DownloadManager returned when the download was
 * enqueued, then registers it. On each completion broadcast it queries DownloadManager for that id
 * and calls onDownload only when the row's status is successful. Other actions, an unknown id and
 * failed downloads lead to no call.
 */
package com.welterex.tripleplay.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * Tells the screen when its DownloadManager download (the id given at construction) has finished
 * successfully.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    private long enqueue;
    private DownloadManager dm;
    private OnDownloadComplete onDownloadComplete;

    public interface OnDownloadComplete {
        void onDownload();
    }

    public DownloadCompleteReceiver(long enqueue, DownloadManager dm, OnDownloadComplete onDownloadComplete) {
        this.enqueue = enqueue;
        this.dm = dm;
        this.onDownloadComplete = onDownloadComplete;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        // moveToFirst below is false when no row has this id, for example after the download was
        // removed, and then nothing is called.
        query.setFilterById(enqueue);
        Cursor cursor = dm.query(query);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL) {
                onDownloadComplete.onDownload();
            }
        } finally {
            // Closing in finally releases the cursor even when reading the status column throws.
            cursor.close();
        }
    }
}
