/*
 * Shows one image passed in the launching intent's data, scaled to at least the screen's size, and
 * lets the user share it, open the image list or go back. A caller starts it through
 * startActivityWithImageURI. onCreate stores the URI in imageUri, which shareImage reads later.
 * Back navigation goes through onBackPressed, which sets EUGeneralHelper.is_show_open_ad and
 * finishes without a transition animation.
 */
package com.vn.melnetra.camera.kk.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.intervalometer.Inter_ImageListActivity;
import com.vn.melnetra.camera.kk.intervalometer.util.AndroidUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class Inter_ViewImageActivity extends AppCompatActivity {
    ImageView iv_back;

    /**
     * Starts this screen for a result with request code 0, sending the MIME type along with the
     * URI, and returns the intent it built.
     */
    public static Intent startActivityWithImageURI(Activity parent, Uri imageURI, String intentType) {
        Intent intent = new Intent(parent, Inter_ViewImageActivity.class);
        intent.setDataAndType(imageURI, intentType);
        parent.startActivityForResult(intent, 0);
        return intent;
    }

    Uri imageUri;
    ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inter_imageview);


        EUGeneralHelper.is_show_open_ad = true;
        imageView = findViewById(R.id.imageView);
        iv_back = findViewById(R.id.iv_back);

        Intent getIntent = getIntent();
        imageUri = getIntent.getData();

        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);//screen width and height in pixels, used as the minimum image size

        try {
            // If the URI cannot be opened, the exception is only logged and the ImageView stays
            // empty, but sharing still uses imageUri.
            Bitmap originalBitmap = AndroidUtils.scaledBitmapFromURIWithMinimumSize(this, imageUri, screenMetrics.widthPixels, screenMetrics.heightPixels);
            imageView.setImageBitmap(originalBitmap); //set scaled image to ImageView
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The method names are passed as strings, so renaming shareImage or goBack means updating
        // these strings too.
        AndroidUtils.bindOnClickListener(this, findViewById(R.id.shareImageButton), "shareImage");
        AndroidUtils.bindOnClickListener(this, findViewById(R.id.exitViewImageButton), "goBack");


        // Opens the image list and finishes this screen directly, so BackScreen does not run on
        // this path.
        findViewById(R.id.llG).setOnClickListener(view -> {
            startActivity(new Intent(this, Inter_ImageListActivity.class));
            finish();
        });
        findViewById(R.id.llR).setOnClickListener(view -> {
            onBackPressed();

        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Bound by name to shareImageButton: shares the image as Inter_ImageListActivity shares a file.
     */
    public void shareImage(View view) {
        Uri stream = "file".equals(imageUri.getScheme())
                ? FileProvider.getUriForFile(this, "com.vn.melnetra.camera.kk.provider", new File(imageUri.getPath()))
                : imageUri;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, stream);
        // Lets the app the user picks read the content URI without holding storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Bound by name to exitViewImageButton.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the ad flag is set and overridePendingTransition(0, 0) turns off
        // the exit animation.
        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

}
