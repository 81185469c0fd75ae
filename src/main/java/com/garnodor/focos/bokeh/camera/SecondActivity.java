/*
 * Shows a photo on a GPU image view, lets the user apply preset filter configs from a horizontal
 * list or tune brightness, contrast, saturation and sharpen, then passes the result to a manual or
 * automatic blur step. onCreate decodes the image named by the "path" extra, corrects its EXIF
 * orientation and stores it in sourceBitmap; a gallery pick in onActivityResult replaces
 * sourceBitmap the same way, and the surface-created callback loads it together with the neutral
 * adjust chain. Slider positions reach the engine through FilterParam objects, which map a 0..1
 * value onto each adjustment's range by its index in that chain. Opening or confirming the
 * adjustment panel bakes the current output into sourceBitmap. The auto path saves the image,
 * starts PotraitBlurService and waits for a local "PotraitFinished" broadcast, which is only
 * received between onResume and onPause, to dismiss the spinner and open Autobluractivity.
 */
package com.garnodor.focos.bokeh.camera;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garnodor.focos.bokeh.camera.autoblur.PotraitBlurService;

import java.io.IOException;

import org.wysaid.myUtils.ImageUtil;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

public class SecondActivity extends AppCompatActivity {

    /**
     * Last full filter config string applied from the preset list or a category button.
     */
    private String currentConfig;
    /**
     * Static, so the count of display-mode switches is shared by every instance in the process;
     * switchDisplayMode reads it modulo 3.
     */
    static int displayModeIndex;
    Context ownerContext = this;
    Button brightnessButton;
    Button contrastButton;
    Button saturationButton;
    Button sharpenButton;
    RecyclerView filterList;
    FilterAdapter filterAdapter;
    int scrollOffset = 0;
    /**
     * Position in MainActivity.filterConfigs of the last tapped list item. Category buttons 2 to 5
     * re-apply this entry instead of choosing a new one, and button 1 sets it back to 0.
     */
    int selectedIndex = 0;
    LinearLayoutManager layoutManager;
    TextView effectLabel1;
    TextView effectLabel2;
    TextView effectLabel3;
    TextView effectLabel4;
    TextView effectLabel5;
    /**
     * Path of the last bitmap saved by either blur path. The manual path reads it again later,
     * inside a posted runnable.
     */
    String imagePath;
    /**
     * Matches only broadcasts whose action is "PotraitFinished". It is registered and unregistered
     * together with receiver in onResume and onPause.
     */
    IntentFilter receiverFilter = new IntentFilter("PotraitFinished");
    private PotraitReceiver receiver = new PotraitReceiver();
    /**
     * Created once in onCreate, shown when a blur type is picked, and dismissed either by
     * PotraitReceiver or by onResume when the user comes back to this screen.
     */
    ProgressDialog progressDialog;
    Button galleryButton;
    /**
     * Handles the auto-blur result by forwarding the broadcast's "myimage" extra to
     * Autobluractivity as "path1". Because it is only registered while resumed, a result that
     * arrives while the screen is paused does not reach it.
     */
    private class PotraitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Dismissed before the next screen starts, so the spinner shown by the blur dialog
            // does not stay on this screen.
            progressDialog.dismiss();
            Intent intent1 = new Intent(SecondActivity.this, Autobluractivity.class);
            intent1.putExtra("path1", intent.getStringExtra("myimage"));
            startActivity(intent1);
        }
    }
    Button filterButton1;
    Button filterButton2;
    Button filterButton3;
    Button filterButton4;
    Button filterButton5;
    /**
     * Loaded in onCreate; slide-up plays when effectClick opens the panel, and slide-down plays
     * when close or confirm hides it.
     */
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    RelativeLayout effectLayout;
    Button closeButton;
    Button confirmButton;
    Button backButton;
    Button resetButton;
    Button saveButton;

    /**
     * Returns a new bitmap rotated about the origin, and createBitmap shifts it back into view.
     * For 90 or 270 degrees width and height swap, so a 400x300 source becomes 300x400. The last
     * argument turns on bilinear filtering.
     */
    static public Bitmap rotate(Bitmap src, float degree) {

        // create a matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Reads the orientation tag from the file, not from the bitmap, so the bitmap must be decoded
     * from the same path. Only the three rotations and the two flips change the image; transpose,
     * transverse and unknown values return the input unchanged. An unreadable file throws
     * IOException to the caller.
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, String filePath)
            throws IOException {
        // EXIF orientation tag, defaulting to "normal" (1)
        int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotate(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotate(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotate(bitmap, 270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                bitmap = flip(bitmap, true, false);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                bitmap = flip(bitmap, false, true);
                break;
            default:
                break;

        }
        return bitmap;
    }
    /**
     * preScale with -1 on an axis mirrors the bitmap around the origin, and createBitmap
     * translates the result back so the output has the source's size; for example, a horizontal
     * flip of 400x300 gives a mirrored 400x300.
     */
    public static Bitmap flip(Bitmap src,boolean flipHorizontally,boolean flipVertically) {

        Matrix matrix = new Matrix();
        matrix.preScale(flipHorizontally?-1.0f:1.0f, flipVertically?-1.0f:1.0f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * The bitmap the surface-created callback loads. onCreate, a gallery pick, effectClick and the
     * confirm button each replace it.
     */
    Bitmap sourceBitmap;

    /**
     * Queries the URI for the DATA column and returns the first row's value. getColumnIndexOrThrow
     * throws when that column is absent. The finally block closes the cursor even when the lookup
     * throws; onActivityResult catches any exception and shows a toast.
     */
    public static String getPathFromUri(final Context context, final Uri uri) {

        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);

        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Set by the first ad failure that falls back to the other network.
     */
    boolean adFallbackTried;

    /**
     * Adjustment names in the same order as filterParams indexes 0 to 3 and as the stages of the
     * neutral config string.
     */
    protected static final String[] filterNames = new String[] {

            "brightness",
            "contrast",
            "saturation",
            "sharpen"
    };


    /**
     * An error here falls back to AdMob, and an AdMob load failure falls back to this method, but
     * only the first failure on a screen falls back, so two networks that both fail stop there.
     * Each attempt adds a new ad view to the same layout, which is made visible only when an ad
     * loads.
     */
    public void showFacebookBanner(final RelativeLayout layout, final Context context) {

        // The try block covers construction, addView and loadAd. An exception thrown here is
        // swallowed without a fallback; only the onError callback falls back.
        try {
            // The unit id is trimmed before use, so surrounding whitespace in AdUnitIds does not
            // reach the SDK.
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context,
                    AdUnitIds.FACEBOOK_BANNER.toString().trim(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layout.addView(adView);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // The shared layout becomes visible only once a banner has actually loaded.
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Ad ad, AdError error) {

                    if (!adFallbackTried) {
                        adFallbackTried = true;
                        // Sets the flag before calling, so a later AdMob failure on this screen
                        // does not call back here.
                        showAdmobBanner(layout, context, AdUnitIds.ADMOB_BANNER);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            adView.loadAd();

        } catch (Exception e1) {
            // ad failures are ignored
        }
    }

    /**
     * Loads before the view is attached and before the listener is set. A failure hands over to
     * showFacebookBanner, unless a failure on this screen has already fallen back once.
     */
    public void showAdmobBanner(final RelativeLayout layout, final Context context, String adUnitId) {

        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        layout.addView(adView);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Shares adFallbackTried with showFacebookBanner, so at most one hand-over happens
                // between the two networks.
                if (!adFallbackTried) {
                    adFallbackTried = true;
                    showFacebookBanner(layout, context);
                }
            }
        });
    }

    /**
     * Shows the adjustment panel with every label unhighlighted. The slider stays hidden until a
     * parameter is picked. A filter picked from the list is first baked into the image, as the
     * confirm button does, so the adjustments work on the neutral chain by index.
     */
    public void effectClick(View view){

        // The callback swaps the rendered result in as the new base image, so a preset picked from
        // the list is kept once the panel resets the chain to neutral.
        glView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(final Bitmap bmp) {
                sourceBitmap = bmp;
                glView.setImageBitmap(bmp);
            }
        });
        glView.setFilterWithConfig("@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0");

        // All five labels go back to the plain colour. The parameter buttons then highlight labels
        // 2 to 5, which pair with filterParams 0 to 3.
        effectLabel1.setTextColor(getResources().getColor(R.color.orignalcolor));
        effectLabel2.setTextColor(getResources().getColor(R.color.orignalcolor));
        effectLabel3.setTextColor(getResources().getColor(R.color.orignalcolor));
        effectLabel4.setTextColor(getResources().getColor(R.color.orignalcolor));
        effectLabel5.setTextColor(getResources().getColor(R.color.orignalcolor));

        effectLayout.setVisibility(View.VISIBLE);
        // Stays hidden until a parameter button has set currentParam and moved the slider to that
        // parameter's stored position.
        intensitySeekBar.setVisibility(View.GONE);
        effectLayout.startAnimation(slideUpAnimation);
    }

    /**
     * Saves the current render with ImageUtil.saveBitmap and asks the media scanner to index the
     * file. It then posts the start of BlurActivity to the view, so the Intent is started on the
     * UI thread whichever thread delivers the callback. The spinner shown before this call is
     * dismissed by onResume when the user returns.
     */
    public void startManualBlur() {
        glView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(final Bitmap bmp) {
                imagePath = ImageUtil.saveBitmap(bmp);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));

                glView.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SecondActivity.this, BlurActivity.class);
                        intent.putExtra("path1", imagePath);
                        startActivity(intent);
                    }
                });

            }
        });
    }
    /**
     * Saves the render and passes its path to PotraitBlurService as "path". No screen is opened
     * here; the next screen only opens when PotraitReceiver gets the finished broadcast. Unlike
     * the manual path, it does not notify the media scanner.
     */
    public void startAutoBlurService() {

        glView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(final Bitmap bmp) {

                imagePath = ImageUtil.saveBitmap(bmp);

                Intent serviceIntent = new Intent(SecondActivity.this, PotraitBlurService.class);
                serviceIntent.putExtra("path", imagePath);
                startService(serviceIntent);
            }
        });
    }

    public void resetFilters() {
        // Runs on the GL thread through queueEvent, because it calls the native handler directly.
        // A slider position of 0.5 maps back to each default; for contrast, 0.1 + (1.0 - 0.1) *
        // 0.5 * 2 = 1.0. Passing false defers processing until processFilters runs once for all
        // four stages.
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                CGEImageHandler handler = glView.getImageHandler();
                // Puts each slider position back to the middle and writes each default back by
                // index, then reverts and reprocesses so the shown image matches the neutral chain.
                for (FilterParam param : filterParams) {
                    param.intensity = 0.5f;
                    handler.setFilterIntensityAtIndex(param.defaultValue, param.index, false);
                }
                handler.revertImage();
                handler.processFilters();
                glView.requestRender();
            }
        });
    }
    /**
     * Request code shared by the gallery intent in onCreate and the switch below.
     */
    private final static int PICK_IMAGE = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case PICK_IMAGE:
                if (resultCode == RESULT_OK) {

                    try {
                        Log.e("data",""+data);
                        Uri pic = data.getData();
                        Log.e("uri",""+pic);
                        String picPath = getPathFromUri(this, pic);
                        Log.e("uri",""+picPath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap1 = BitmapFactory.decodeFile(picPath);

                        Log.e("bmp",""+bitmap1);

                        // downscale so neither side exceeds 2048 pixels
                        int bitmapWidth = bitmap1.getWidth();
                        int bitmapHeight = bitmap1.getHeight();
                        // For a 4000x3000 photo the ratios are 1.953 and 1.465; the larger one,
                        // 1.953, scales the image to 2048x1536. Images whose sides are both 2048
                        // or less keep their size.
                        float ratioX = bitmapWidth / (float)2048;
                        float ratioY = bitmapHeight / (float)2048;
                        float ratio = Math.max(ratioX, ratioY);

                        if(ratio > 1) {
                            int newWidth = (int)(bitmapWidth / ratio);
                            int newHeight = (int)(bitmapHeight / ratio);
                            bitmap1 = Bitmap.createScaledBitmap(bitmap1, newWidth, newHeight, false);
                        }

                        // Rotation runs after scaling. The limit is the same on both sides, so a
                        // 90-degree turn still keeps each side at 2048 or less.
                        bitmap1 = applyExifOrientation(bitmap1, picPath);
                        sourceBitmap = bitmap1;

                        // The picked image is not pushed to the view here. The callback is
                        // replaced, and it loads the new sourceBitmap with the neutral chain when
                        // the surface is created.
                        glView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
                            @Override
                            public void surfaceCreated() {
                                glView.setImageBitmap(sourceBitmap);
                                glView.setFilterWithConfig("@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0");
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("uri",""+e);
                        MsgUtil.toastMsg(this, "Error: Can not open image");
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar, so the image view and panels use the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second);

        // A banner is only requested when NetworkChecker reports a connection; offline, nothing is
        // added to the banner layout.
        if (NetworkChecker.isNetworkAvailable(getBaseContext())) {

            showAdmobBanner(findViewById(R.id.banner), this, AdUnitIds.ADMOB_BANNER);
        }

        filterButton1 = findViewById(R.id.filter1);
        filterButton2 = findViewById(R.id.filter2);
        filterButton4 = findViewById(R.id.filter4);
        filterButton3 = findViewById(R.id.filter3);
        filterButton5 = findViewById(R.id.filter5);
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        effectLabel1 = findViewById(R.id.view1);
        effectLabel2 = findViewById(R.id.view2);
        effectLabel3 = findViewById(R.id.view3);
        effectLabel4 = findViewById(R.id.view4);
        effectLabel5 = findViewById(R.id.view5);

        backButton = findViewById(R.id.back123);
        // Press shows the pressed drawable and release closes the screen. Returning false lets the
        // button's own touch handling still run, and the back, reset, save and gallery buttons all
        // follow this pattern.
        backButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("TAG", "touched down");
                        backButton.setBackgroundResource(R.drawable.back1);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("TAG", "moving: (16842924, 16842925)");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("TAG", "touched up");

                        finish();
                        backButton.setBackgroundResource(R.drawable.back);
                        break;
                }
                return false;
            }
        });

        resetButton = findViewById(R.id.resetBtn);
        resetButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("TAG", "touched down");
                        resetButton.setBackgroundResource(R.drawable.reset1);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("TAG", "moving: (16842924, 16842925)");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("TAG", "touched up");
                        // The reset is queued on release, not on press, so the pressed drawable is
                        // shown while the finger is down.
                        resetFilters();
                        resetButton.setBackgroundResource(R.drawable.reset);
                        break;
                }
                return false;
            }
        });

        saveButton = findViewById(R.id.saveImageBtn);

        // Built before any listener that shows it and before onResume checks isShowing, so neither
        // one finds it null.
        progressDialog = new ProgressDialog(SecondActivity.this);
        saveButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("TAG", "touched down");
                        saveButton.setBackgroundResource(R.drawable.blur1);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("TAG", "moving: (16842924, 16842925)");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("TAG", "touched up");

                        // The item order sets which: 0 starts the manual blur and 1 starts the
                        // auto-blur service.
                        String options[] = {"Manual Blur", "Auto Blur"};
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SecondActivity.this);
                        alertDialog.setTitle("Select a Blur Type");
                        alertDialog.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {

                                    // The spinner is shown before the asynchronous save. It cannot
                                    // be dismissed by tapping outside, so it stays until the
                                    // receiver or onResume dismisses it.
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setMessage("Loading. Please wait...");
                                    progressDialog.setIndeterminate(true);
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.show();

                                    startManualBlur();
                                } else if (which == 1) {

                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setMessage("Loading. Please wait...");
                                    progressDialog.setIndeterminate(true);
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.show();

                                    startAutoBlurService();
                                }
                            }
                        });
                        alertDialog.show();

                        // The normal drawable is restored as soon as the dialog is shown, not
                        // after a choice is made.
                        saveButton.setBackgroundResource(R.drawable.blur);
                        break;
                }
                return false;
            }



        });

        brightnessButton = findViewById(R.id.britness);
        contrastButton = findViewById(R.id.contrest);
        saturationButton = findViewById(R.id.saltration);
        sharpenButton = findViewById(R.id.sharpen);

        galleryButton = findViewById(R.id.gallry);

        galleryButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("TAG", "touched down");
                        galleryButton.setBackgroundResource(R.drawable.gallary11);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("TAG", "moving: (16842924, 16842925)");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("TAG", "touched up");
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, PICK_IMAGE);

                        galleryButton.setBackgroundResource(R.drawable.gallry1);
                        break;
                }
                return false;
            }
        });

        // Each parameter button shows the slider, selects filterParams[i] and moves the slider to
        // that parameter's stored intensity; with a max of 100, an intensity of 0.5 gives progress
        // 50. That setProgress also calls the listener, which applies the stored value again.
        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intensitySeekBar.setVisibility(View.VISIBLE);
                currentParam = filterParams[0];
                intensitySeekBar.setProgress((int)(currentParam.intensity * intensitySeekBar.getMax()));

                effectLabel1.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel2.setTextColor(getResources().getColor(R.color.colorAccent));
                effectLabel3.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel4.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel5.setTextColor(getResources().getColor(R.color.orignalcolor));

            }
        });

        contrastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intensitySeekBar.setVisibility(View.VISIBLE);
                currentParam = filterParams[1];
                intensitySeekBar.setProgress((int)(currentParam.intensity * intensitySeekBar.getMax()));

                effectLabel1.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel2.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel3.setTextColor(getResources().getColor(R.color.colorAccent));
                effectLabel4.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });

        saturationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intensitySeekBar.setVisibility(View.VISIBLE);
                currentParam = filterParams[2];
                intensitySeekBar.setProgress((int)(currentParam.intensity * intensitySeekBar.getMax()));

                effectLabel1.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel2.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel3.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel4.setTextColor(getResources().getColor(R.color.colorAccent));
                effectLabel5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });

        sharpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intensitySeekBar.setVisibility(View.VISIBLE);
                currentParam = filterParams[3];
                intensitySeekBar.setProgress((int) (currentParam.intensity * intensitySeekBar.getMax()));

                effectLabel1.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel2.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel3.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel4.setTextColor(getResources().getColor(R.color.orignalcolor));
                effectLabel5.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });

        closeButton = findViewById(R.id.close);
        confirmButton = findViewById(R.id.yes);
        effectLayout = findViewById(R.id.effectll);
        // Sets the neutral chain again, dropping any adjustment made since the panel was opened.
        // The views are hidden after 500 ms, so the slide-down can play first.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                glView.setFilterWithConfig("@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0");

                effectLayout.startAnimation(slideDownAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        effectLayout.setVisibility(View.GONE);
                        intensitySeekBar.setVisibility(View.GONE);
                    }
                }, 500L);

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bitmap given to the callback becomes the displayed image, and the neutral
                // chain is set afterwards. This way confirmed adjustments become part of the image
                // instead of staying as live settings. It also becomes sourceBitmap, so the
                // surface-created callback shows it again after a pause.
                glView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
                    @Override
                    public void get(final Bitmap bmp) {
                        sourceBitmap = bmp;
                        glView.setImageBitmap(bmp);
                    }
                });
                // Applied right after the request for the baked bitmap; the callback then swaps
                // the image in as the new base.
                glView.setFilterWithConfig("@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0");

                effectLayout.startAnimation(slideDownAnimation);
                // Hides the panel and slider after 300 ms, a shorter delay than the close button
                // uses.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        effectLayout.setVisibility(View.GONE);
                        intensitySeekBar.setVisibility(View.GONE);
                    }
                }, 300L);

            }
        });

        // The listeners above read glView only when they are invoked, which is after this
        // assignment.
        glView = findViewById(R.id.mainImageView);
        intensitySeekBar = findViewById(R.id.seekBar);
        intensitySeekBar.setVisibility(View.GONE);
        glView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        // Puts the GL surface above the window, so the image is drawn over other views in its
        // area.
        glView.setZOrderOnTop(true);
        Intent intent = getIntent();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap1 = BitmapFactory.decodeFile(intent.getStringExtra("path"));
        try {
            // If the EXIF read throws, sourceBitmap stays at its previous value instead of the
            // decoded bitmap.
            sourceBitmap = applyExifOrientation(bitmap1,intent.getStringExtra("path"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs whenever the view's surface is created, including after onPause released it and
        // onResume resumed it, and each time it reloads sourceBitmap with the neutral chain.
        glView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                glView.setImageBitmap(sourceBitmap);
                glView.setFilterWithConfig("@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0");
            }
        });

        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Ignored until a parameter button has picked a parameter.
                if (currentParam != null) {
                    float intensity =  (float)progress / seekBar.getMax();
                    currentParam.setIntensity(intensity, true);
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // A separate slider that scales the strength of the whole current filter, for example 40
        // to 0.4.
        SeekBar seekBar = findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float value = progress / 100f;

                glView.setFilterIntensity(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Category 1 starts highlighted to match the list's starting position.
        filterButton1.setTextColor(getResources().getColor(R.color.colorAccent));
        filterButton2.setTextColor(getResources().getColor(R.color.orignalcolor));
        filterButton3.setTextColor(getResources().getColor(R.color.orignalcolor));
        filterButton4.setTextColor(getResources().getColor(R.color.orignalcolor));
        filterButton5.setTextColor(getResources().getColor(R.color.orignalcolor));
        filterList = findViewById(R.id.holist);
        Log.e("size",""+MainActivity.filterConfigs.length);
        filterAdapter = new FilterAdapter(this, MainActivity.filterConfigs);
        layoutManager
                = new LinearLayoutManager(SecondActivity.this, LinearLayoutManager.HORIZONTAL, false);

        filterList.setHasFixedSize(true);

        filterList.setLayoutManager(layoutManager);

        filterList.setItemAnimator(new DefaultItemAnimator());
        filterList.setAdapter(filterAdapter);




        filterList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener()
        {

            @Override
            public void onItemClick(View view, int position)
            {
                // The tapped preset replaces the whole config, including the adjust chain, until
                // the panel is opened or reset.
                selectedIndex = position;
                currentConfig = MainActivity.filterConfigs[selectedIndex];
                glView.setFilterWithConfig(currentConfig);

                if (selectedIndex != 8 && selectedIndex != 14 && selectedIndex != 22 && selectedIndex != 31
                        && selectedIndex != 40 && selectedIndex != 50 && selectedIndex != 60 && selectedIndex != 70
                        && selectedIndex != 80 && selectedIndex != 90 && selectedIndex == 100) {
                }
                // highlight the category button matching the selected filter
                if(position <= 20){
                    filterButton1.setTextColor(getResources().getColor(R.color.colorAccent));
                    filterButton2.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton3.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton4.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton5.setTextColor(getResources().getColor(R.color.orignalcolor));
                }else if(position <= 40){
                    filterButton1.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton2.setTextColor(getResources().getColor(R.color.colorAccent));
                    filterButton3.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton4.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton5.setTextColor(getResources().getColor(R.color.orignalcolor));
                }else if(position <= 60){
                    filterButton1.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton2.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton3.setTextColor(getResources().getColor(R.color.colorAccent));
                    filterButton4.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton5.setTextColor(getResources().getColor(R.color.orignalcolor));
                }else if(position <= 80){
                    filterButton1.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton2.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton3.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton4.setTextColor(getResources().getColor(R.color.colorAccent));
                    filterButton5.setTextColor(getResources().getColor(R.color.orignalcolor));
                }else{
                    filterButton1.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton2.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton3.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton4.setTextColor(getResources().getColor(R.color.orignalcolor));
                    filterButton5.setTextColor(getResources().getColor(R.color.colorAccent));
                }




            }
        }));

        filterButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Jumps the list back to the first preset and applies entry 0.
                layoutManager.scrollToPosition(0);
                selectedIndex=0;
                scrollOffset = 0;
                Log.e("posy",""+selectedIndex);

                if(selectedIndex == 0) {
                    scrollOffset = selectedIndex * 100;
                }
                glView.setFilterWithConfig(MainActivity.filterConfigs[selectedIndex]);
                currentConfig = MainActivity.filterConfigs[selectedIndex];
                filterButton1.setTextColor(getResources().getColor(R.color.colorAccent));
                filterButton2.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton3.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton4.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });

        filterButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the selection is past 3, the list scrolls so the selected item sits two
                // slots from the start; for example, selectedIndex 25 scrolls to 23. The current
                // selection is then applied again, and selectedIndex does not change.
                if(selectedIndex > 3)
                {
                    layoutManager.scrollToPosition(selectedIndex-2);
                    scrollOffset = 2100;
                }

                glView.setFilterWithConfig(MainActivity.filterConfigs[selectedIndex]);
                currentConfig = MainActivity.filterConfigs[selectedIndex];
                filterButton1.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton2.setTextColor(getResources().getColor(R.color.colorAccent));
                filterButton3.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton4.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });

        filterButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        if(selectedIndex > 3){
                            layoutManager.scrollToPosition(selectedIndex-2);
                            scrollOffset= 4100;
                        }

                glView.setFilterWithConfig(MainActivity.filterConfigs[selectedIndex]);
                currentConfig = MainActivity.filterConfigs[selectedIndex];
                filterButton1.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton2.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton3.setTextColor(getResources().getColor(R.color.colorAccent));
                filterButton4.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });

        filterButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button scrolls to selectedIndex - 2 without the check the other category
                // buttons make.
                layoutManager.scrollToPosition(selectedIndex-2);


                    scrollOffset= selectedIndex*100;
                glView.setFilterWithConfig(MainActivity.filterConfigs[selectedIndex]);
                currentConfig = MainActivity.filterConfigs[selectedIndex];
                filterButton1.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton2.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton3.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton4.setTextColor(getResources().getColor(R.color.colorAccent));
                filterButton5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });

        filterButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(selectedIndex > 3){
                    layoutManager.scrollToPosition(selectedIndex-2);
                    scrollOffset= 8100;
                }

                glView.setFilterWithConfig(MainActivity.filterConfigs[selectedIndex]);
                currentConfig = MainActivity.filterConfigs[selectedIndex];
                filterButton1.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton2.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton3.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton4.setTextColor(getResources().getColor(R.color.orignalcolor));
                filterButton5.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });

    }

    class FilterParam {

        public int index;
        public float minValue;
        public float defaultValue;
        public float maxValue;

        public float intensity = 0.5f;
        public float mappedValue;

        public FilterParam(int _index, float _minValue, float _default, float _max) {
            index = _index;
            minValue = _minValue;
            defaultValue = _default;
            maxValue = _max;
            mappedValue = _default;
        }

        // maps a 0..1 slider value to min..default..max, with default at the middle
        protected float mapIntensity(float intensity) {
            if (intensity <= 0.0f)
                return minValue;
            if (intensity >= 1.0f)
                return maxValue;
            // A slider value of 0.5 lands exactly on the default. For sharpen (-1, 0, 10), 0.25
            // gives -1 + 1 * 0.5 = -0.5 and 0.75 gives 10 - 10 * 0.25 * 2 = 5.0; the range above
            // the default can be wider than the range below.
            return intensity <= 0.5f ? minValue + (defaultValue - minValue) * intensity * 2.0f
                    : maxValue + (defaultValue - maxValue) * (1.0f - intensity) * 2.0f;
        }

        /**
         * Returns before storing anything while glView is null. Otherwise it records the fraction,
         * maps it and sends the value to the stage at index; the slider passes true, so the render
         * updates at once.
         */
        public void setIntensity(float intensity, boolean updateImmediately) {
            if (glView == null)
                return;
            this.intensity = intensity;
            mappedValue = mapIntensity(intensity);
            glView.setFilterIntensityForIndex(mappedValue, index, updateImmediately);
        }
    }

    /**
     * Each default equals the value in the neutral config string (0, 1, 1, 0), so every slider
     * centred at 0.5 reproduces the neutral chain.
     */
    FilterParam[] filterParams = new FilterParam[] {

            new FilterParam(0, -1.0f, 0.0f, 1.0f), //brightness
            new FilterParam(1, 0.1f, 1.0f, 3.0f), //contrast
            new FilterParam(2, 0.0f, 1.0f, 3.0f), //saturation
            new FilterParam(3, -1.0f, 0.0f, 10.0f), //sharpen
    };

    private ImageGLSurfaceView glView;
    private SeekBar intensitySeekBar;
    /**
     * Stays null until a parameter button picks a stage, and the slider listener checks for that.
     */
    FilterParam currentParam = null;

    @Override
    public void onDestroy() {

        Log.i("libCGE_java", "Filter Demo2 onDestroy...");
        super.onDestroy();
    }

    /**
     * The broadcast receiver is dropped and the GL resources are released before the view pauses;
     * the surface callback reloads sourceBitmap later.
     */
    @Override
    public void onPause() {
        Log.i("libCGE_java", "Filter Demo2 onPause...");
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        glView.release();
        glView.onPause();
    }

    /**
     * Registers the receiver again and dismisses a spinner left from starting a blur, for example
     * after returning from BlurActivity. Resuming the view lets the surface-created callback load
     * sourceBitmap again.
     */
    @Override
    public void onResume() {
        Log.i("libCGE_java", "Filter Demo2 onResume...");
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, receiverFilter);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        glView.onResume();
    }


    /**
     * Cycles through scale-to-fill, aspect-fill and aspect-fit. The counter is incremented first,
     * so while it is still 0 the first tap selects aspect-fill, even though onCreate started the
     * view in aspect-fit.
     */
    public void switchDisplayMode(View v) {

        ImageGLSurfaceView.DisplayMode[] modes = {
                ImageGLSurfaceView.DisplayMode.DISPLAY_SCALE_TO_FILL,
                ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL,
                ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT,
        };

        ++displayModeIndex;
        glView.setDisplayMode(modes[displayModeIndex % modes.length]);
    }
}
