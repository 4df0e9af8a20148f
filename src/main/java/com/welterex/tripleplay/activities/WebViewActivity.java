/*
 * Shows a web page from the bundle's url with JavaScript enabled, and offers a download of a
 * separate PDF link. The download menu item asks for storage permission through TedPermission.
 * When it is granted, downloadPdf queues the PDF with DownloadManager and registers a receiver for
 * that download id. When the receiver reports completion, onDownload opens the system downloads
 * list. The receiver is unregistered when it is replaced or when the activity is destroyed.
 */
package com.welterex.tripleplay.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.receivers.DownloadCompleteReceiver;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class WebViewActivity extends AppBaseActivity implements DownloadCompleteReceiver.OnDownloadComplete,
        ActivityCompat.OnRequestPermissionsResultCallback, ActivityCompat.RequestPermissionsRequestCodeValidator,
        PermissionListener {
    private String url, title;
    private WebView webView;
    private DownloadManager dm;
    /**
     * Id that DownloadManager returned for the latest queued download.
     */
    private long enqueue;
    private String pdfUrl;
    private DownloadCompleteReceiver downloadCompleteReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_tp);
        // title and url are filled in loadBundle, which has to run inside super.onCreate for them
        // to be set here. Without a url the activity closes before any view is used.
        initToolBar(title);
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = (WebView) findViewById(R.id.webViewPDF);
        webView.getSettings().setJavaScriptEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download_pdf, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            // The download starts only through onPermissionGranted; the click still falls through
            // to the base class handling.
            TedPermission.with(this).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).setPermissionListener(this).check();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        url = bundle.getString("url");
        pdfUrl = bundle.getString("pdfUrl");
        title = bundle.getString("title");
        // An empty or missing title falls back to "Tripleplay".
        if (TextUtils.isEmpty(title))
            title = "Tripleplay";
    }

    public void downloadPdf() {
        if (!TextUtils.isEmpty(pdfUrl)) {
            Uri Download_Uri = Uri.parse(pdfUrl);
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
            request.setTitle("Downloading CAF");
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            // The file name uses the current time in milliseconds, so each download is saved as a
            // new file under Downloads/triplePlay.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/triplePlay/" + System.currentTimeMillis() + ".pdf");
            // The returned id identifies this download in DownloadManager; the receiver waits for
            // this id, so it is made after the download is queued.
            enqueue = dm.enqueue(request);
            // Any earlier receiver is unregistered first, so only the receiver for the newest
            // download stays registered.
            if (downloadCompleteReceiver != null)
                unregisterReceiver(downloadCompleteReceiver);
            downloadCompleteReceiver = new DownloadCompleteReceiver(enqueue, dm, this);
            registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onDownload() {
        showDownload();
    }

    public void showDownload() {
        Intent pushIntent = new Intent();
        // ACTION_VIEW_DOWNLOADS opens the system downloads list rather than the file itself.
        pushIntent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(pushIntent);
    }

    @Override
    public void onPermissionGranted() {
        downloadPdf();
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the only place the last receiver is unregistered; it is registered only after a
        // download has been queued.
        if (downloadCompleteReceiver != null)
            unregisterReceiver(downloadCompleteReceiver);
    }
}
