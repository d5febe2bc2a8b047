package com.vn.melnetra.camera.kk;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.ump.UserMessagingPlatform;
import com.vn.melnetra.camera.kk.databinding.ActivityInfoBinding;
import com.vn.melnetra.camera.kk.databinding.DialogRateUsBinding;

import java.util.Collections;
import java.util.List;

/**
 * The app's information screen: buy ad-free, privacy policy, rate us, share the app, the ad
 * consent form (for users in the consent area) and the version.
 */
public class InfoActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    private static final String AD_FREE_PRODUCT = "ad.free_remove.ads";

    ActivityInfoBinding binding;
    private BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EUGeneralHelper.is_show_open_ad = false;

        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        binding.settingTxtVersion.setText(BuildConfig.VERSION_NAME);
        binding.settingRelAdFree.setOnClickListener(v -> ConformPurchaseDialog());
        binding.settingRelPrivacy.setOnClickListener(v -> openPage(getString(R.string.privacy_policy_url)));
        binding.settingRelRateUs.setOnClickListener(v -> RateUsDialog());
        binding.settingRelShareApp.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + storeLink());
            startActivity(Intent.createChooser(share, "Share via"));
        });
        binding.settingRelUserConsent.setOnClickListener(v -> UserMessagingPlatform.loadConsentForm(this,
                consentForm -> consentForm.show(this, formError -> {
                }),
                formError -> Toast.makeText(this, "The consent form is not available", Toast.LENGTH_SHORT).show()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean adFree = CameraApplication.IsAdPurchased() || !CameraApplication.IsGooglePlayUser();
        binding.settingRelAdFree.setVisibility(adFree ? View.GONE : View.VISIBLE);
        binding.settingView1.setVisibility(adFree ? View.GONE : View.VISIBLE);
        boolean consentArea = FastSave.getInstance().getBoolean("EEA_USER", false);
        binding.settingRelUserConsent.setVisibility(consentArea ? View.VISIBLE : View.GONE);
        binding.settingView5.setVisibility(consentArea ? View.VISIBLE : View.GONE);
    }

    private String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    private void openPage(String address) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open " + address, Toast.LENGTH_SHORT).show();
        }
    }

    private void RateUsDialog() {
        Dialog dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogRateUsBinding rate = DialogRateUsBinding.inflate(getLayoutInflater());
        dialog.setContentView(rate.getRoot());
        rate.dialogRateBtnCancel.setOnClickListener(v -> dialog.dismiss());
        rate.dialogRateBtnContinue.setOnClickListener(v -> {
            dialog.dismiss();
            openPage("market://details?id=" + getPackageName());
        });
        dialog.show();
    }

    /** The home screen's purchase dialog and flow, for the ad-free product. */
    private void ConformPurchaseDialog() {
        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        ((TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header)).setText("In-App Purchase");
        ((TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message)).setText("With purchasing this item all ads from application will be removed.");
        Button buttonYes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button buttonNo = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        buttonYes.setText("Purchase");
        buttonNo.setText("Cancel");
        buttonYes.setOnClickListener(v -> {
            InAppPurchase();
            conform_dialog.dismiss();
        });
        buttonNo.setOnClickListener(v -> conform_dialog.dismiss());
        conform_dialog.show();
    }

    private void InAppPurchase() {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(AD_FREE_PRODUCT)
                        .setProductType(BillingClient.ProductType.INAPP).build())).build();
        mBillingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            for (ProductDetails productDetails : productDetailsList) {
                if (AD_FREE_PRODUCT.equals(productDetails.getProductId())) {
                    mBillingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(
                            Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails).build())).build());
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                if (!purchase.isAcknowledged()) {
                    mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            adsRemoved();
                        }
                    });
                } else if (purchase.getProducts().contains(AD_FREE_PRODUCT)) {
                    adsRemoved();
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            adsRemoved();
        }
    }

    private void adsRemoved() {
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        binding.settingRelAdFree.setVisibility(View.GONE);
        binding.settingView1.setVisibility(View.GONE);
    }
}
