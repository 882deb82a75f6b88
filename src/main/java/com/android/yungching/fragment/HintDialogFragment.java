/*
 * Shows a centered, frameless dialog with an ad banner, loaded by Picasso, and a close button. The
 * PortalAds object is written to the instance-state bundle and read back, so it survives
 * recreation. Tapping the banner dismisses the dialog, then opens the ad URL. Ad target 0 opens it
 * in an in-app WebViewDialogFragment. Any other target opens it with an ACTION_VIEW intent.
 */
package com.android.yungching.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.android.yungching.data.api.PortalAds;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

public class HintDialogFragment extends DialogFragment  implements View.OnClickListener {
    private PortalAds portalAds;

    public HintDialogFragment() {
    }

    /**
     * Only this constructor supplies portalAds. After recreation the no-argument constructor runs,
     * and onCreate restores the field from the bundle.
     */
    public HintDialogFragment(PortalAds portalAds) {
        this.portalAds = portalAds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, so the value from the constructor is kept.
        if (savedInstanceState != null) {
            portalAds = (PortalAds) savedInstanceState.getSerializable("portalAds");
        }

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SearchPickerStyle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("portalAds", portalAds);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the layout is inflated into the dialog.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
        }
        View rootView = inflater.inflate(R.layout.dialog_custom_hint, container);

        ImageButton btnClose = (ImageButton) rootView.findViewById(R.id.btn_hint_dialog_close);
        btnClose.setOnClickListener(this);

        //圖片設定
        ImageView adImageView = (ImageView) rootView.findViewById(R.id.img_ad);
        // This needs a non-null portalAds, which is set either by the constructor or by the
        // restore in onCreate.
        Picasso.get().load(portalAds.getBannerUrl()).into(adImageView);

        adImageView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_hint_dialog_close) {
            dismiss();
        } else if(v.getId() == R.id.img_ad) {
            dismiss();
            // Showing the dialog or starting the activity needs a host activity, so nothing opens
            // if the fragment is already detached.
            if(getActivity() != null) {
                if(portalAds.getAdsTarget() == 0) {
                    WebViewDialogFragment.newInstance(portalAds.getUrl(), 2, null)
                            .show(getActivity().getSupportFragmentManager(), "dialog");
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(portalAds.getUrl())));
                }
            }
        }
    }
}
