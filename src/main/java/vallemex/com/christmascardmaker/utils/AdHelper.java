/*
 * Shows ads whose placement ids and on/off switch come from RemoteConfigManager.
 * showInterstitialAd first shows a wait dialog with a three-second countdown, and 2 s later
 * requests the interstitial only if ads are enabled. The ad shows itself as soon as it loads and
 * is destroyed when it is dismissed or fails. loadBannerAd always adds a 50 dp banner to the given
 * container but loads it only when ads are enabled. Both create dialogs and views, so they are
 * meant to be called from the main thread.
 */
package vallemex.com.christmascardmaker.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import vallemex.com.christmascardmaker.R;
import vallemex.com.christmascardmaker.cardactivity.RemoteConfigManager;

public class AdHelper {
    /**
     * Holds only the most recent wait dialog; each countdown keeps its own reference to the dialog
     * it started with.
     */
    private static Dialog waitDialog;

    public static void showInterstitialAd(final Context context) {
        showWaitDialog(context);
        // The interstitial is created at once, even when ads are switched off and it will never be
        // loaded.
        final InterstitialAd interstitialAd = new InterstitialAd(context, RemoteConfigManager.getInstance().getInsAdId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
                interstitialAd.destroy();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
                interstitialAd.destroy();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        });
        Handler handler = new Handler(Looper.getMainLooper());
        // The 2000 ms delay ends inside the 3000 ms countdown, so loading starts while the dialog
        // is still counting; the enable flag is read when the delay ends, not when the method was
        // called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RemoteConfigManager.getInstance().isWillShowAd())
                    interstitialAd.loadAd();

            }
        }, 2000);

    }

    public static void loadBannerAd(Context context, ViewGroup bannerAdContainer) {
        // The banner view is added to the container even when ads are off; it then stays empty
        // because loadAd is not called.
        AdView adView = new AdView(context, RemoteConfigManager.getInstance().getBannerAdId(), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to the given container
        bannerAdContainer.addView(adView);
        if (RemoteConfigManager.getInstance().isWillShowAd())
            adView.loadAd();
    }

    private static void showWaitDialog(final Context context) {
        waitDialog = new Dialog(context);

        waitDialog.setContentView(R.layout.custom_dialog_ad_waiting);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {

            // Before Lollipop, the dialog's title divider is looked up by its system id name and
            // tinted with the transparent colour.
            int dividerId = waitDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);

            View divider = waitDialog.findViewById(dividerId);

            divider.setBackgroundColor(context.getResources().getColor(R.color.colorTransparent));

        }

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        wmlp.copyFrom(waitDialog.getWindow().getAttributes());

        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        waitDialog.show();


        // Full-width, centred layout parameters are applied after show().
        waitDialog.getWindow().setAttributes(wmlp);

        final TextView waitText = waitDialog.findViewById(R.id.tv_ad_wait);

        waitDialog.setCanceledOnTouchOutside(false);
        // Each timer closes the dialog it was started with, not a newer one in waitDialog.
        final Dialog dialog = waitDialog;
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The integer division drops the fraction, so 2990 ms remaining shows as "2".
                waitText.setText("Please Wait " + millisUntilFinished / 1000 + " Seconds while ad is loading...");
            }

            @Override
            public void onFinish() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        countDownTimer.start();
        // Shows the dialog again only if it was dismissed between the earlier show() and this
        // point.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }
}
