/*
 * Shows the edited image whose path arrives under AppConfig.imagePathExtra and offers three share
 * buttons plus a back button. The share buttons are rows a quarter of the screen width tall.
 * onClick sends the same path, with a store link built from the package name, to the matching
 * share helper. A bitmap narrower than half the screen is scaled up before display.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import selviria.app.pipinpic.photoeditor.utils.ImageUtils;
import selviria.app.share.ShareActivity;

import java.io.File;

public class PIPShareImageActivity extends ShareActivity implements View.OnClickListener {


    private ImageView backButton;

    private ImageView sharedImage;


    private LinearLayout instagramButton, facebookButton, moreButton;

    /**
     * Empty by default; replaced by the intent extra in onCreate.
     */
    private String imagePath = "";


    @Override
    public void onBackPressed() {

        // finish closes only this screen.
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.btnBackMain:
                onBackPressed();
                break;


            case R.id.llShareInsta:
                // shareToInstagram comes from ShareActivity; the link text is
                // AppConfig.storeLinkPrefix followed by this app's package name.
                shareToInstagram(imagePath, AppConfig.storeLinkPrefix + getPackageName());
                break;

            case R.id.llShareFace:
                ImageUtils.shareToFacebook(this, imagePath, AppConfig.storeLinkPrefix + getPackageName());
                break;
            case R.id.llShareMore:
                String playStoreLink = "Photo create by https://play.google.com/store/apps/details?id=" + getPackageName();
                ImageUtils.shareImage(this,imagePath,getPackageName(),playStoreLink);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the screenWidth reads below.
        AppConfig.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareimage_activity);
try {
    AdRequest adRequest = new AdRequest.Builder()
            .build();

    AdView adView = (AdView) findViewById(R.id.adView);
    adView.loadAd(adRequest);
}
catch (Exception e){

}
        sharedImage = (ImageView) findViewById(R.id.imageShare);

        facebookButton = (LinearLayout) findViewById(R.id.llShareFace);
        facebookButton.getLayoutParams().height = AppConfig.screenWidth / 4;

        facebookButton.setOnClickListener(this);

        instagramButton = (LinearLayout) findViewById(R.id.llShareInsta);
        instagramButton.getLayoutParams().height = AppConfig.screenWidth / 4;
        instagramButton.setOnClickListener(this);

        moreButton = (LinearLayout) findViewById(R.id.llShareMore);
        moreButton.getLayoutParams().height = AppConfig.screenWidth / 4;
        moreButton.setOnClickListener(this);

        Intent intent = getIntent();

        backButton = (ImageView) findViewById(R.id.btnBackMain);
        backButton.setOnClickListener(this);

        if (intent != null) {

            imagePath = intent.getStringExtra(AppConfig.imagePathExtra);

        }

        File file = new File(imagePath);
        // A missing file leaves the view as the layout defines it; a file that cannot be decoded
        // shows the launcher icon.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {

                // dif is the gap between screen and bitmap width, so bitmap.getWidth() + dif
                // always equals the screen width.
                int dif = AppConfig.screenWidth - bitmap.getWidth();

                // Scale up the width and height of a narrow bitmap

                if (bitmap.getWidth() < dif) {

                    // Example: screen 1080 and width 300 give dif 780; since 300 < 780, the call
                    // gets 780 + height and 1080. A 600-wide bitmap gives dif 480 and is left as
                    // is.
                    bitmap = ImageUtils.scaleBitmap(bitmap, dif + bitmap.getHeight(), bitmap.getWidth() + dif);
                }
                sharedImage.setImageBitmap(bitmap);
            } else {
                sharedImage.setImageResource(R.drawable.ic_launcher);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();


    }

}
