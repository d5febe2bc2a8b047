/*
 * Shows the image file held in AppHelper.file, rotated a quarter turn, with a back button, a
 * banner ad and an interstitial ad. The interstitial manager is built in onCreate. When back is
 * pressed it is asked to show its ad, and its success callback calls BackScreen to close the
 * screen. The banner is reloaded on each resume.
 */
package com.vn.melnetra.camera.kk.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.vn.melnetra.camera.kk.AppHelper;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.appads.AdNetworkClass;
import com.vn.melnetra.camera.kk.appads.MyInterstitialAdsManager;

public class PreviewActivity extends AppCompatActivity {

    Uri selectedUri;
    ImageView img_display;
    ImageView img_back;
    Animation push_animation;
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        LoadInterstitialAd();

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        img_back = findViewById(R.id.img_back);
        img_display = findViewById(R.id.img);

        selectedUri = Uri.fromFile(AppHelper.file);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Default options mean the whole bitmap is decoded at full size, with no downsampling.
        Bitmap bitmap = BitmapFactory.decodeFile(AppHelper.file.getAbsolutePath(), options);
        img_display.setImageBitmap(bitmap);
        // Rotates the ImageView by 90 degrees rather than the bitmap pixels.
        img_display.setRotation(90);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation starts on the tapped view, but back handling runs at once and does
                // not wait for it to finish.
                view.startAnimation(push_animation);
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {

        LoadBannerAd();
    }

    private void LoadBannerAd() {

        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    private void LoadInterstitialAd() {
        // Success leads to BackScreen; the failure callback does nothing, so onBackPressed alone
        // decides how the screen closes.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {

            }
        };
    }

    @Override
    public void onBackPressed() {
        // Asks the manager to show its ad when one exists, else closes directly.
        // super.onBackPressed runs in both cases right after.
        if (interstitialAdManager != null) interstitialAdManager.ShowInterstitialAd(this);
        else BackScreen();
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

}
