/*
 * Shows the app's start screen, which opens one of five camera screens once permissions are
 * granted, sells a one-time remove-ads product through Google Play Billing, and picks a banner
 * layout that fits the screen. The tapped tile's code is kept in the click field, so
 * NextProcessScreen can use it either right away or later from the permission callback. The
 * billing callbacks save a REMOVE_ADS flag in FastSave and call HideViews, and onResume reads that
 * flag to show or hide the remove-ads icon. The order is onCreate, then SetView, which starts
 * billing before it caches views, then onResume for the ad setup.
 */
package com.vn.melnetra.camera.kk.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.test.espresso.core.internal.deps.guava.collect.ImmutableList;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appizona.yehiahd.fastsave.FastSave;
import com.vn.melnetra.camera.kk.CameraApplication;
import com.vn.melnetra.camera.kk.EUGeneralClass;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.InfoActivity;
import com.vn.melnetra.camera.kk.PermissionClass;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.appads.AdNetworkClass;
import com.vn.melnetra.camera.kk.databinding.ActivityMainStartBinding;
import com.vn.melnetra.camera.kk.opencamera.CameraMainActivity;

import java.util.List;

import rb.exit.nativelibrary.MyExitView;

/**
 * Implements PurchasesUpdatedListener so the billing client built in InAppBillingSetup, which
 * registers this activity as its listener, delivers purchase flow results to onPurchasesUpdated.
 */
public class StartMainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Set to this activity in onCreate and passed to EUGeneralClass.ExitDialog when the user backs
     * out.
     */
    public Activity start_activity = null;
    /**
     * Built in the constructor with this activity, while the click handlers and the permission
     * callback use PermissionClass's static methods.
     */
    PermissionClass permissionClass;
    /**
     * Assigned in SetView; rel_main's measured height decides between the two banner sizes, and
     * ad_layout is the container that HideViews hides.
     */
    RelativeLayout rel_main, ad_layout, rel_banner, rel_rect_banner;
    ConstraintLayout rel_header, rel_main_layout;
    Animation push_animation;
    private BillingClient mBillingClient;
    ActivityMainStartBinding binding;
    /**
     * Code of the last mode tile tapped, 1 to 5, or 0 before any tap; it must be set before a
     * permission request because onRequestPermissionsResult reads it later through
     * NextProcessScreen.
     */
    int click;

    public StartMainActivity() {
        permissionClass = new PermissionClass(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        start_activity = StartMainActivity.this;
        EUGeneralHelper.is_show_open_ad = false;
        // MyExitView is initialised here because onBackPressed may later call
        // MyExitView.OpenExitScreen.
        MyExitView.init(StartMainActivity.this);
        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        // SetView depends on the binding being inflated and set as the content view first, since
        // it uses both binding fields and findViewById.
        SetView();
    }

    /**
     * Starts billing first, so mBillingClient exists before the remove-ads dialog can be opened,
     * then caches the layout views used by the ad code and wires the icons and the five mode
     * tiles.
     */
    private void SetView() {
        InAppBillingSetup();
        rel_main = findViewById(R.id.app_rel_main);
        rel_header = findViewById(R.id.app_rel_header);
        rel_main_layout = findViewById(R.id.app_main_layout);
        ad_layout = findViewById(R.id.ad_layout);
        rel_banner = findViewById(R.id.rel_banner);
        rel_rect_banner = findViewById(R.id.rel_rect_banner);
        binding.ivInfo.setOnClickListener(arg0 -> {
            Intent intent = new Intent(StartMainActivity.this, InfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        });
        // The remove-ads icon only opens a confirmation dialog; the purchase starts only from its
        // Purchase button.
        binding.ivAds.setOnClickListener(arg0 -> ConformPurchaseDialog());
        binding.layoutVideoLapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each tile stores its code before checking permission, so the destination is
                // known whether NextProcessScreen runs now or after the user answers the
                // permission prompt.
                click = 1;
                if (PermissionClass.HasPermission()) {
                    NextProcessScreen();
                } else {
                    PermissionClass.RequestPermissions();
                }
            }
        });

        binding.layoutVideoBracketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same pattern as the other tiles; code 2 leads NextProcessScreen to
                // Bracketing_CameraActivity.
                click = 2;
                if (PermissionClass.HasPermission()) {
                    NextProcessScreen();
                } else {
                    PermissionClass.RequestPermissions();
                }
            }
        });

        binding.layoutMultiShot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Code 3 leads NextProcessScreen to Inter_CameraActivity.
                click = 3;
                if (PermissionClass.HasPermission()) {
                    NextProcessScreen();
                } else {
                    PermissionClass.RequestPermissions();
                }
            }
        });
        binding.layoutVideoInterval.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Code 4 leads NextProcessScreen to CameraMainActivity.
                click = 4;
                if (PermissionClass.HasPermission()) {
                    NextProcessScreen();
                } else {
                    PermissionClass.RequestPermissions();
                }
            }

        });
        binding.layoutVideoBurst.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Code 5 falls into the final else of NextProcessScreen and opens
                // Burst_CameraActivity.
                click = 5;
                if (PermissionClass.HasPermission()) {
                    NextProcessScreen();
                } else {
                    PermissionClass.RequestPermissions();
                }
            }
        });

    }


    /**
     * requestCode and grantResults are not inspected; permission is checked again with
     * HasPermission, and if granted the saved click code continues the navigation. If it is still
     * missing and checkRequestPermissionRationale returns false, the settings dialog opens; if it
     * returns true nothing more happens until the user taps a tile again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionClass.HasPermission()) {
            NextProcessScreen();
        } else {
            if (!PermissionClass.checkRequestPermissionRationale()) {
                PermissionClass.openSettingDialog();
            }
        }
    }

    /**
     * Maps click to a screen: 1 Lapse_VideoRecordingActivity, 2 Bracketing_CameraActivity, 3
     * Inter_CameraActivity, 4 CameraMainActivity, and any other value, including 5 and the initial
     * 0, Burst_CameraActivity.
     */
    public void NextProcessScreen() {
        if (click == 1) {
            Intent nextIntent = new Intent(StartMainActivity.this, Lapse_VideoRecordingActivity.class);
            startActivity(nextIntent);
        } else if (click == 2) {
            Intent nextIntent = new Intent(StartMainActivity.this, Bracketing_CameraActivity.class);
            startActivity(nextIntent);
        } else if (click == 3) {
            Intent nextIntent = new Intent(StartMainActivity.this, Inter_CameraActivity.class);
            startActivity(nextIntent);
        } else if (click == 4) {
            Intent nextIntent = new Intent(StartMainActivity.this, CameraMainActivity.class);
            startActivity(nextIntent);
        } else {
            Intent nextIntent = new Intent(StartMainActivity.this, Burst_CameraActivity.class);
            startActivity(nextIntent);
        }
    }


    /**
     * Builds the billing client with pending purchases enabled for one-time products and this
     * activity as the purchase listener, then starts the connection; both connection callbacks are
     * empty, so setup results and disconnects cause no action.
     */
    private void InAppBillingSetup() {
        PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        mBillingClient = BillingClient.newBuilder(StartMainActivity.this).enablePendingPurchases(params).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
        // Called right after startConnection returns rather than from onBillingSetupFinished, to
        // restore the ad-free state from purchases the account already owns.
        queryPurchases();
    }

    /*
     * Function to show a dialog asking user whether he really want to purchase this item or not.
     */
    private void ConformPurchaseDialog() {
        // Reuses the dialog_rate layout on a transparent, untitled dialog and overwrites its
        // header, message and button texts for the purchase prompt.
        final Dialog conform_dialog = new Dialog(StartMainActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        Button buttonYes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button buttonNo = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txtHeader = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txtMessage = conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        txtHeader.setText("In-App Purchase");
        txtMessage.setText("With purchasing this item all ads from application will be removed.");
        buttonYes.setText("Purchase");
        buttonNo.setText("Cancel");
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while starting the purchase is only printed, and the dialog is
                // dismissed either way.
                try {
                    InAppPurchase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /*
     * Function that load the product details for the item and if item found, then show the purchase flow.
     */
    private void InAppPurchase() {
        // Asks Play for the details of the single in-app product "ad.free_remove.ads", then
        // launches the purchase flow from the async callback; the outcome of the flow arrives
        // later in onPurchasesUpdated.
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("ad.free_remove.ads")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                // The billing result code is not checked; when the product is not returned the
                // list is empty and no purchase flow is shown.
                for (ProductDetails productDetails : productDetailsList) {
                    // Only details whose ID matches the requested product start a flow, with this
                    // activity as the host.
                    if ("ad.free_remove.ads".equals(productDetails.getProductId())) {

                        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build()
                        );

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();

                        BillingResult billingResults = mBillingClient.launchBillingFlow(StartMainActivity.this, billingFlowParams);
                        billingResults.getResponseCode();
                    }
                }
            }
        });
    }

    /**
     * Queries owned in-app purchases, and any purchase whose products include "ad.free_remove.ads"
     * sets REMOVE_ADS to true and hides the ad views. A null or empty list leaves the saved flag
     * as it is, so this path never sets it back to false.
     */
    private void queryPurchases() {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                if (purchases == null) {
                    return;
                }

                if (!purchases.isEmpty()) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getProducts().contains("ad.free_remove.ads")) {
                            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                            HideViews(); //used to hide ad banner from the screen
                        }
                    }

                }


            }
        });
    }

    /**
     * With OK and a non-null list, each purchase goes to handlePurchase. ITEM_ALREADY_OWNED grants
     * ad removal directly, with no acknowledgement step. USER_CANCELED and every other code leave
     * the state unchanged.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            HideViews(); //used to hide ad banner from the screen
        }
    }

    /*
     * Function that is getting called when payment done through google play API.
     */
    private void handlePurchase(Purchase purchase) {
        // Only purchases in the PURCHASED state are handled; any other state, such as pending,
        // does nothing here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    // Logs the response code and debug message of every acknowledgement at error
                    // level, whatever the outcome.
                    Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        /*
                        Save the boolean value and hide the ad icons
                         */
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        HideViews();
                    }
                }
            };

            // An unacknowledged purchase is acknowledged with its token, and the flag is saved
            // only when that call reports OK; an already acknowledged purchase grants ad removal
            // at once if it contains the product ID.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

            } else {
                if (purchase.getProducts().contains("ad.free_remove.ads")) {
                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    HideViews();
                }

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the ad setup on every resume, so the icon and banner reflect a REMOVE_ADS value
        // saved while the user was away.
        AdMobConsent();
    }

    private void AdMobConsent() {
        // Sets the shared is_ad_closed flag before the ad layout is chosen.
        EUGeneralHelper.is_ad_closed = true;
        AdsProcess();
        // Runs after AdsProcess, so its choice for the remove-ads icon wins over the one HideViews
        // made.
        ShowHideAdFreeIcon();
    }

    /**
     * The icon is visible only for a Google Play user whose REMOVE_ADS flag is false; in every
     * other case it is gone.
     */
    private void ShowHideAdFreeIcon() {
        if (CameraApplication.IsGooglePlayUser()) {
            Boolean is_app_purchased = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
            if (!is_app_purchased) {
                binding.ivAds.setVisibility(View.VISIBLE);
            } else {
                binding.ivAds.setVisibility(View.GONE);
            }
        } else {
            binding.ivAds.setVisibility(View.GONE);
        }
    }

    /*
     * function to manage should we show ads or not.
     */
    private void AdsProcess() {
        // Google Play users go on to the banner choice, while all other users have the ad
        // container and remove-ads icon hidden.
        if (CameraApplication.IsGooglePlayUser()) {
            LoadBannerOrRectBanner();
        } else {
            HideViews();
        }

    }

    /*
     * function to check rectangle ad can be viewed or not and according to that show the banner or rect ad.
     */
    private void LoadBannerOrRectBanner() {
        // Heights are zero until layout has run, so the measurement waits for a global layout
        // pass.
        ViewTreeObserver vto = rel_main.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {

                // The listener removes itself on its first call, so each onResume registration
                // loads at most one banner.
                rel_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Free height below the content, for example a 1920 px rel_main minus a 1200 px
                // main layout, 32 px padding and a 160 px header, leaves 528 px.
                int neededHeight = rel_main.getHeight()
                        - rel_main_layout.getHeight()
                        - getResources().getDimensionPixelSize(R.dimen.normalPadding) - rel_header.getHeight();

                // The comparison is strict: with 528 px free a rectangle height of 500 px picks
                // the rectangle ad, while a rectangle height of 528 px or more falls back to the
                // standard banner.
                if ((neededHeight) > getResources().getDimensionPixelSize(R.dimen.ad_rectangle_height)) {
                    LoadBannerRectangleAd();
                    rel_banner.setVisibility(View.GONE);
                } else {
                    LoadBannerAd();
                    rel_rect_banner.setVisibility(View.GONE);
                }
            }
        });
    }

    /*
     * function to load and show banner ad
     */
    private void LoadBannerAd() {
        // Loads into the same ad_layout container as the rectangle ad; the caller hides
        // rel_rect_banner after this call.
        AdNetworkClass.ShowBannerAd(StartMainActivity.this, findViewById(R.id.ad_layout));
    }

    /*
     * function to load and show rectangle banner ad
     */
    private void LoadBannerRectangleAd() {
        // The caller hides rel_banner after this call, so only the rectangle area stays visible.
        AdNetworkClass.ShowBannerRectangleAd(StartMainActivity.this, findViewById(R.id.ad_layout));

    }

    /*
     * Function to hide ui views in case of ad free or user NOT using google play account
     */
    private void HideViews() {
        // Hides the whole ad container together with the remove-ads icon, since there is nothing
        // left to buy or show.
        ad_layout.setVisibility(View.GONE);
        binding.ivAds.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // MyExitView's exit screen is used only when ads are not purchased, the device is online
        // and the user is a Google Play user; every other case shows EUGeneralClass.ExitDialog.
        boolean is_app_purchased = CameraApplication.IsAdPurchased();
        if (!is_app_purchased) {
            if (EUGeneralClass.isOnline(StartMainActivity.this)) {
                boolean is_google_user = CameraApplication.IsGooglePlayUser();
                if (is_google_user) {
                    // is_app_purchased is always false in this branch, and the rectangle banner ad
                    // ID is passed for the exit screen's ad.
                    MyExitView.OpenExitScreen(is_app_purchased, is_google_user, EUGeneralHelper.ad_mob_banner_rectangle_ad_id);
                } else {
                    EUGeneralClass.ExitDialog(StartMainActivity.this, start_activity);
                }
            } else {
                EUGeneralClass.ExitDialog(StartMainActivity.this, start_activity);
            }
        } else {
            EUGeneralClass.ExitDialog(StartMainActivity.this, start_activity);

        }
    }
}
