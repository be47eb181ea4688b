/*
 * Shows a confirmation panel for an app download ad. initView inflates a layout found by name and
 * looks up the close, download, privacy and permission controls and the app info views. It then
 * gives each of those four controls a click listener that receives this view. bindData stores the
 * interaction and dialog listeners and the bid, then fills the name, icon, version, developer and
 * intro from the bid's download app info. initView must run before bindData fills anything,
 * because the view fields stay null until it does.
 */
package com.tp.adx.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tp.ads.ApkConfirmCloseClickListener;
import com.tp.ads.ApkConfirmDialog;
import com.tp.ads.ApkConfirmDownloadClickListener;
import com.tp.ads.ApkConfirmPermissionClickListener;
import com.tp.ads.ApkConfirmPrivacyClickListener;
import com.tp.ads.BaseAdView;
import com.tp.adx.sdk.bean.TPPayloadInfo;
import com.tp.adx.sdk.common.InnerImageLoader;
import com.tp.adx.sdk.ui.AdInteractionHost;
import com.tp.adx.sdk.util.ResourceUtils;

public class ApkConfirmView extends BaseAdView {

    public static final int DEFAULT_FLAG = 0;

    public Button closeButton;
    public Button downloadButton;

    public TextView privacyText;
    public TextView permissionText;

    public ImageView iconView;
    public TextView nameText;
    public TextView descText;
    public TextView versionText;
    public TextView developerText;

    public AdInteractionHost.AdInteractionListener adListener;
    public ApkConfirmDialog.DialogListener dialogListener;


    /**
     * Download info taken from the bid in bindData; it stays null if the bid is null and is null
     * again if the bid has none.
     */
    public TPPayloadInfo.SeatBid.BidCn.Downloadapp downloadApp;

    public ApkConfirmView(Context context) {
        super(context);
    }

    public ApkConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Binds the bid and its download app info to the views.
     *
     * @param bidCn     the bid cn
     * @param listener  the listener
     * @param dlistener the dialog listener
     */
    public final void bindData(TPPayloadInfo.SeatBid.BidCn bidCn, AdInteractionHost.AdInteractionListener listener, ApkConfirmDialog.DialogListener dlistener) {
        // The listeners are stored before the null checks, so they are kept even when the bid is
        // null or has no download info.
        this.adListener = listener;
        this.dialogListener = dlistener;

        this.bidCn = bidCn;

        // With a null bid nothing else is read and the views keep whatever they showed before.
        if (bidCn == null) {
            return;
        }

        // The interaction type is copied before the download info is checked, so it is set even
        // when no app details are shown.
        this.interactType = bidCn.getInteract_type();
        this.downloadApp = this.bidCn.getDownloadapp();

        // With no download info the text and icon views are left as they were.
        if (downloadApp == null) {
            return;
        }
        nameText.setText(downloadApp.getApp_name());

        // The icon view is passed to the shared image loader together with the value from
        // getApp_icon, rather than being set here directly.
        InnerImageLoader.getInstance().loadImage(iconView, downloadApp.getApp_icon());

        versionText.setText(downloadApp.getApp_version());
        developerText.setText(downloadApp.getAdvertiser_name());
        descText.setText(downloadApp.getApp_intro());

    }


    @Override
    public final void initView() {
        // Inflating with this as the root attaches the layout's views to this view, so the
        // findViewById calls below search inside it.
        inflate(context, ResourceUtils.getLayoutIdByName(context, "tp_inner_layout_apk_confirm"), this);
        closeButton = findViewById(ResourceUtils.getViewIdByName(context, "tp_btn_close"));
        downloadButton = findViewById(ResourceUtils.getViewIdByName(context, "tp_btn_download"));
        privacyText = findViewById(ResourceUtils.getViewIdByName(context, "tp_btn_privacy"));
        permissionText = findViewById(ResourceUtils.getViewIdByName(context, "tp_btn_permission"));

        iconView = findViewById(ResourceUtils.getViewIdByName(context, "tp_img_icon"));
        nameText = findViewById(ResourceUtils.getViewIdByName(context, "tp_tv_name"));
        descText = findViewById(ResourceUtils.getViewIdByName(context, "tp_tv_desc"));
        versionText = findViewById(ResourceUtils.getViewIdByName(context, "tp_tv_version"));
        developerText = findViewById(ResourceUtils.getViewIdByName(context, "tp_tv_dev"));

        // Each click listener is built with this view, so on click it can read the listeners, bid
        // and download info that bindData stored.
        closeButton.setOnClickListener(new ApkConfirmCloseClickListener(this));
        privacyText.setOnClickListener(new ApkConfirmPrivacyClickListener(this));
        permissionText.setOnClickListener(new ApkConfirmPermissionClickListener(this));
        downloadButton.setOnClickListener(new ApkConfirmDownloadClickListener(this));
    }


}
