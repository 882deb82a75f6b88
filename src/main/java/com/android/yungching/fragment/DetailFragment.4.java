package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.activity.VideoViewActivity;
import com.android.yungching.activity.WebViewActivity;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.FollowEvent;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.member.request.PosHouseFollow;
import com.android.yungching.data.api.member.response.ResHouseFollowData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.mvvm.view.activity.NewChatActivity;
import com.android.yungching.utils.FacebookEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;

import veldedex.housefun.R;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
@RuntimePermissions
public class DetailFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent {

    String blockNameForCallOkBtn;
    private static final String TAG = DetailFragment.class.getSimpleName();

    private boolean isRecommendFromAgent;
    private String mAgentMobile;
    private String mResMobile;

    private ImageView mImgAddFav;
    private ImageView mImgPriceAlert;

    private ViewPager mViewPager;

    private DetailObjects mResDetail;

    private PosDetail mPosObject;

    private int mToolbarAlpha = 0;
    private int mFavHouseID = 0;
    private boolean mIsAddFav = false;

    private void goVR3D() {
        if (mResDetail != null && StringUtils.isNotBlank(mResDetail.getiStaging3DUrl())) {
            Intent intent = new Intent(getActivity(), SubActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_FRAG_TAG", 24);
            bundle.putInt("BUNDLE_PARAMETER_STREET_WEB_TYPE", 1002);
            bundle.putSerializable("BUNDLE_PARAMETER_ISTAGE_DETAIL", mResDetail);
            bundle.putSerializable("BUNDLE_PARAMETER_DETAIL_POS_OBJECT", mPosObject);
            intent.putExtras(bundle);

            getActivity().startActivity(intent);
        }
    }


    private void goVideoTour(String url) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            if (mResDetail.getShopInfo().getBrandType() == 1){
                intent.setClass(getActivity(), VideoViewActivity.class);
                intent.putExtra("BUNDLE_VIDEO_SCREEN_ORIENTATION", 0);
                intent.putExtra("BUNDLE_VIDEO_URL",url);
            } else {
                url = "https://buy.realty.example/house/" + mResDetail.getCaseSID() + "/introvideo";
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("BUNDLE_WEB_URL",url);
                intent.putExtra("BUNDLE_PARAMETER_TITLE",mResDetail.getCaseName()+"專人導覽");
            }
            this.startActivity(intent);
            MatomoUtils.itemVideo(getContext(), mResDetail.getCaseSID());
        }
    }

    public static void reloadData(DetailFragment obj) {
        obj.setData();
    }

    private void handleFavBtn(boolean isAddFav) {
        mIsAddFav = isAddFav;

        if (isAddFav) {
            mImgAddFav.setImageResource(R.drawable.tracking_on);
            mImgPriceAlert.setImageResource(R.drawable.price_drop_alert_on);
            mFavHouseID = mResDetail.getFavoriteHouseID();
        } else {
            mImgAddFav.setImageResource(R.drawable.tracking);
            mImgPriceAlert.setImageResource(R.drawable.price_drop_alert_off);
            mFavHouseID = 0;
        }

        BusProvider.getInstance().post(new FollowEvent(mResDetail.getCaseSID(), mIsAddFav));
    }

    /*濾鏡功能*/

    private boolean hasAnyClearUrl(ArrayList<Pictures> pictures) {
        if (pictures == null) return false;
        for (Pictures p : pictures) {
            if (p != null && p.getClearUrl() != null && !p.getClearUrl().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasClear(Pictures item) {
        return item != null
                && item.getClearUrl() != null
                && !item.getClearUrl().trim().isEmpty();
    }

    private boolean hasClearUrlAtPosition(int position) {
        if (mResDetail == null || mResDetail.getPictures() == null) {
            return false;
        }

        ArrayList<Pictures> pics = mResDetail.getPictures();
        if (position < 0 || position >= pics.size()) {
            return false;
        }

        return hasClear(pics.get(position));
    }

    public static void updateMoreData(DetailFragment detailFragment, DetailObjects resDetail) {
        detailFragment.setMoreData(resDetail);
    }

    public static void updatePageIndex(DetailFragment detailFragment, int index) {
        detailFragment.setupPageIndex(index);
    }


    public static boolean isAiClearWarningNeeded(DetailFragment detailFragment) {
        return detailFragment.shouldShowAiClearWarning();
    }

    public static void runAfterAiClearWarning(DetailFragment detailFragment, Runnable then) {
        detailFragment.showAiClearWarningThen(then);
    }

    private void login(int rid) {
        if (getActivity() != null) {
            final WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getActivity().getString(R.string.login));

            String desc;
            if (rid == R.id.img_detail_add_fav || rid == R.id.img_price_alert) {
                desc = getActivity().getString(R.string.login_house_follow_detail);
            } else {
                desc = getActivity().getString(R.string.dialog_im_message);

            }

            dialog.setDialogContent(desc);

            String okBtnStr;
            if (rid == R.id.lay_instant_message) {
                okBtnStr = getActivity().getString(R.string.dialog_im_button);
            } else {
                okBtnStr = getActivity().getString(R.string.ok);
            }
            dialog.setOKBtnOnClickListener(okBtnStr, v -> {
                int cloneRid = rid;
                if (rid == R.id.img_detail_add_fav || rid == R.id.img_price_alert) {
                    cloneRid = 1411;
                }
                Intent intent = new Intent(getActivity(), EntryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                bundle.putInt("BUNDLE_REQUEST_TYPE", cloneRid);
                intent.putExtras(bundle);

                startActivity(intent);
                dialog.dismiss();
            });
            dialog.setCancelBtnOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }


    public static void showEventFor(DetailFragment detailFragment, int status) {
        detailFragment.showEvent(status);
    }

    private void message(int id) {
        FacebookEventUtils.openChat(getActivity(),mResDetail.getCaseSID());

        if (Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_USER_BLOCK", false)) {
            WarningDialog warningDialog = new WarningDialog(getActivity());
            warningDialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            warningDialog.setDialogContent(getString(R.string.im_dialog_message_block));
            warningDialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), v -> warningDialog.dismiss());
            warningDialog.show();
        } else {
            String content;
            String topic;
            if (id == R.id.btn_im_ask_deal) {
                content = getString(R.string.im_dialog_message_unit_price);
                topic = "5";
            } else if (id == R.id.lay_detail_shop_im) {
                content = getString(R.string.im_dialog_message_default);
                topic = "2";
            } else if (id == R.id.btn_im_ask_map) {
                content = getString(R.string.im_dialog_message_map);
                topic = "8";
            } else {
                content = getString(R.string.im_dialog_message_default);
                topic = "1";
            }

            WarningDialog warningDialog = new WarningDialog(getActivity());
            warningDialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            warningDialog.setDialogContent(content);
            warningDialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), v -> {
                MatomoUtils.chatConfirm(getActivity(),topic,mResDetail.getCaseSID());
                Intent intent = new Intent(getActivity(), NewChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("TopicType", 0);
                bundle.putString("TopicTag", mResDetail.getCaseSID());
                bundle.putString("TopicOnlineAsk", topic);
                intent.putExtras(bundle);
                startActivity(intent);
                warningDialog.dismiss();
            });
            warningDialog.setCancelBtnOnClickListener(getString(R.string.cancel), view -> warningDialog.dismiss());
            warningDialog.show();
        }
    }


    public static void refreshAiClearTabState(DetailFragment fragment, int position) {
        fragment.updateAiClearTabStateForPosition(position);
    }

    // 重新建立頁面
    public static DetailFragment newInstance() {
        return new DetailFragment();
    }

    public static String getLogTag() {
        return TAG;
    }

    private int originalPositionForAiIndex(int aiIndex) {
        if (mResDetail == null || mResDetail.getPictures() == null) return -1;
        int cnt = -1;
        for (int i = 0; i < mResDetail.getPictures().size(); i++) {
            Pictures p = mResDetail.getPictures().get(i);
            if (p != null && p.getClearUrl() != null && !p.getClearUrl().trim().isEmpty()) {
                cnt++;
                if (cnt == aiIndex) return i;
            }
        }
        return -1;
    }

    private void requestHouseFollow(String requestCacheKey, String followMethod, String deleteSID, String caseID) {
        if (getActivity() != null) {
            mState.setLastRequestCacheKey(requestCacheKey);

            PosHouseFollow posFollowObject = new PosHouseFollow();
            posFollowObject.setOSType(1);
            String uuid = "";
            uuid = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)
            );
            posFollowObject.setDeviceUid(uuid);
            posFollowObject.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            posFollowObject.setDeleteSID(deleteSID);
            posFollowObject.setReturnList(0);
            posFollowObject.setCaseID(caseID);
            posFollowObject.setCaseSID(null);
            posFollowObject.setMethod(followMethod);

            Call<ResGeneric<ResHouseFollowData>> call;
            switch (followMethod) {
                case "Create":
                    call = DataProvider.getInstance().getServerAPI().followHouseCreate(posFollowObject);
                    break;
                case "Delete":
                    call = DataProvider.getInstance().getServerAPI().followHouseDelete(posFollowObject.getMethod(), posFollowObject.getMemberToken(), posFollowObject.getDeviceUid(), posFollowObject.getOSType(), posFollowObject.getDeleteSID(), posFollowObject.getReturnList(), posFollowObject.getCaseSID());
                    break;
                default:
                    return;
            }

            call.enqueue(new ResponseHandler<ResHouseFollowData>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onSuccess(ResHouseFollowData data) {
                    if (getResDetail(DetailFragment.this) != null) {

                        MatomoUtils.followItem(DetailFragment.this.getActivity(),getResDetail(DetailFragment.this).getCaseSID());

                        if ("OBJECT_COLLECTION_DELETE".equals(requestCacheKey)) {
                            invokeHandleFavBtn(DetailFragment.this, false);

                            if ("降價通知".equals(getButtonType(DetailFragment.this))) {
                                SingleToast.show(DetailFragment.this.getActivity(),
                                        DetailFragment.this.getString(R.string.obj_list_price_alert_off), Toast.LENGTH_SHORT);
                            } else if ("愛心".equals(getButtonType(DetailFragment.this))) {
                                SingleToast.show(DetailFragment.this.getActivity(),
                                        DetailFragment.this.getString(R.string.obj_list_delete_follow), Toast.LENGTH_SHORT);
                            }
                        } else if ("OBJECT_COLLECTION_ADD".equals(requestCacheKey)) {
                            getResDetail(DetailFragment.this).setFavoriteHouseID(data.getCreatedSID());
                            invokeHandleFavBtn(DetailFragment.this, true);

                            if ("降價通知".equals(getButtonType(DetailFragment.this))) {
                                SingleToast.show(DetailFragment.this.getActivity(),
                                        DetailFragment.this.getString(R.string.obj_list_price_alert_on), Toast.LENGTH_SHORT);
                            } else if ("愛心".equals(getButtonType(DetailFragment.this))) {
                                SingleToast.show(DetailFragment.this.getActivity(),
                                        DetailFragment.this.getString(R.string.obj_list_add_follow), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }

                @Override
                public void onCompleted(boolean isSuccess, boolean isCancelled) {
                    getImgAddFav(DetailFragment.this).setEnabled(true);
                    getImgPriceAlert(DetailFragment.this).setEnabled(true);
                }
            });
        }
    }

}
