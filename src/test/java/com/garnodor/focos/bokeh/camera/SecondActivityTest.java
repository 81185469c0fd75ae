/*
 * Robolectric tests of the editor SecondActivity, driven through its views as a user would. Each
 * test first calls open, which starts the editor on a red 40 x 20 photo whose EXIF asks for a
 * quarter turn. Helpers tap views with a DOWN and UP pair, force the filter list to lay out, read
 * the bitmap the GL view shows and answer gallery picks. The tests cover EXIF turning, gallery
 * scaling, the filter list and category buttons, the strength slider, the adjust panel, both blur
 * paths, display modes, Back and the banner ads with their network checks.
 */
package com.garnodor.focos.bokeh.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.garnodor.focos.bokeh.camera.autoblur.PotraitBlurService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /**
     * The adjust chain in brightness, contrast, saturation, sharpen order, each at its default;
     * the editor shows it on opening and after the adjust panel closes either way.
     */
    static final String NEUTRAL = "@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so tests can pause and resume the editor and read its views after open.
     */
    ActivityController<SecondActivity> controller;
    SecondActivity activity;
    ImageGLSurfaceView glView;

    /** Opens the editor as MainActivity does, on a 40 x 20 photo whose EXIF says to turn it 90 degrees. */
    void open() throws Exception {
        Intent intent = new Intent().putExtra("path", Photos.jpeg(folder.getRoot(), 40, 20, Color.RED, 6));
        // setup runs the whole create, start and resume sequence before any assertion.
        controller = Robolectric.buildActivity(SecondActivity.class, intent).setup();
        activity = controller.get();
        glView = activity.findViewById(R.id.mainImageView);
        // Runs what onCreate posted, so the photo is loaded when open returns.
        idle();
    }

    /**
     * Runs every task queued on the main looper, including broadcasts and posted view work.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * DOWN and UP at one time and one place stay inside the tap region, so
     * RecyclerItemClickListener sees a single tap; idle then runs whatever the tap posted.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The list's item at this position after a layout pass, or null when it is scrolled out of view. */
    View item(int position) {
        RecyclerView list = activity.filterList;
        // Measuring and laying out at the list's current size makes a pending scrollToPosition
        // take effect before findViewByPosition is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return activity.layoutManager.findViewByPosition(position);
    }

    void tapItem(int position) {
        activity.layoutManager.scrollToPosition(position);
        View item = item(position);
        // Two pixels inside the item's top-left corner, so findChildViewUnder lands on this item
        // and not a neighbour or a margin.
        tap(activity.filterList, item.getLeft() + 2, item.getTop() + 2);
    }

    Bitmap shown() {
        Bitmap[] image = new Bitmap[1];
        // image[0] is read right after this call, so the helper relies on the callback having run
        // before getResultBitmap returns.
        glView.getResultBitmap(bitmap -> image[0] = bitmap);
        return image[0];
    }

    /**
     * The text colour that marks the highlighted category button; the others do not use it.
     */
    int accent() {
        return activity.getResources().getColor(R.color.colorAccent);
    }

    View withText(String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text matches, so callers use labels that appear once, such as
        // "Adjust" and "Mode".
        return views.get(0);
    }

    void pickInEditor(String path) {
        // Pausing, delivering the result and resuming follows the order a real return from the
        // picker takes; request code 1 is passed directly.
        controller.pause();
        activity.onActivityResult(1, Activity.RESULT_OK, Photos.picked(path));
        controller.resume();
        idle();
    }

    @Test
    public void opensPhotoTurnedByExifWithNeutralChain() throws Exception {
        open();
        // The EXIF quarter turn swaps the photo's 40 x 20 to 20 x 40.
        assertEquals(20, shown().getWidth());
        assertEquals(40, shown().getHeight());
        assertEquals(NEUTRAL, glView.getFilterConfig());
    }

    @Test
    public void galleryPickIsScaledTo2048AndShown() throws Exception {
        open();
        tap(activity.findViewById(R.id.gallry), 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // 4000 x 3000 scales to a long side of 2048 with the ratio kept: 3000 x 2048 / 4000 =
        // 1536.
        pickInEditor(Photos.jpeg(folder.getRoot(), 4000, 3000, Color.BLUE, 1));
        assertEquals(2048, shown().getWidth());
        assertEquals(1536, shown().getHeight());
    }

    @Test
    public void galleryLeavesSmallPicksAloneAndRefusesNonImages() throws Exception {
        open();
        pickInEditor(Photos.jpeg(folder.getRoot(), 100, 50, Color.BLUE, 1));
        // A 100 x 50 pick is under the 2048 limit and stays at its own size.
        assertEquals(100, shown().getWidth());

        File text = folder.newFile("notes.txt");
        pickInEditor(text.getPath());
        assertEquals("Error: Can not open image", ShadowToast.getTextOfLatestToast());
        // After the refused text file the earlier 100-wide picture is still shown.
        assertEquals(100, shown().getWidth());
    }

    @Test
    public void tappedItemAppliesItsConfigAndHighlightsItsCategory() throws Exception {
        open();
        // Positions on each side of the category edges: 20 and 21, 80 and 81, and 100, the last of
        // the 101 configs.
        int[][] positionAndButton = { {2, R.id.filter1}, {20, R.id.filter1}, {21, R.id.filter2},
                {41, R.id.filter3}, {80, R.id.filter4}, {81, R.id.filter5}, {100, R.id.filter5} };
        int[] buttons = { R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4, R.id.filter5 };
        for (int[] pair : positionAndButton) {
            tapItem(pair[0]);
            assertEquals(MainActivity.filterConfigs[pair[0]], glView.getFilterConfig());
            for (int button : buttons) {
                int color = ((Button) activity.findViewById(button)).getCurrentTextColor();
                // Each button must be accent-coloured exactly when it is the tapped position's
                // category button, so only one is highlighted at a time.
                assertEquals("position " + pair[0], button == pair[1], color == accent());
            }
        }
    }

    @Test
    public void categoryButtonsScrollAndReapplyTheCurrentConfig() throws Exception {
        open();
        tapItem(45);
        activity.layoutManager.scrollToPosition(0);
        // Scrolled back to the start, item 43 is laid out of view.
        assertNull(item(43));
        activity.findViewById(R.id.filter3).performClick();
        // The category button leaves the chosen config of item 45 in place.
        assertEquals(MainActivity.filterConfigs[45], glView.getFilterConfig());
        // Clicking filter3 scrolled the list so the tones group is in view again.
        assertNotNull(item(43));
        assertEquals(accent(), ((Button) activity.findViewById(R.id.filter3)).getCurrentTextColor());

        activity.findViewById(R.id.filter1).performClick();
        // After filter1 the chain is filterConfigs[0], the empty original.
        assertEquals(MainActivity.filterConfigs[0], glView.getFilterConfig());
        assertNotNull(item(0));
        assertEquals(accent(), ((Button) activity.findViewById(R.id.filter1)).getCurrentTextColor());
    }

    @Test
    public void strengthSliderSetsFilterIntensity() throws Exception {
        open();
        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(30);
        // Progress 30 gives an intensity of 0.3.
        assertEquals(0.3f, glView.getFilterIntensity(), 1e-6);
    }

    @Test
    public void adjustPanelSetsMappedValuesThenDropsOrBakesThem() throws Exception {
        open();
        View panel = activity.findViewById(R.id.effectll);
        SeekBar slider = activity.findViewById(R.id.seekBar);
        withText("Adjust").performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The parameter slider stays hidden until a parameter is chosen.
        assertEquals(View.GONE, slider.getVisibility());

        activity.findViewById(R.id.contrest).performClick();
        assertEquals(View.VISIBLE, slider.getVisibility());
        // Contrast starts at mid-slider, where mapIntensity gives its default of 1.
        assertEquals(50, slider.getProgress());
        slider.setProgress(75);
        // 75 is halfway from default to maximum, 1 + (3 - 1) / 2 = 2, stored at chain index 1.
        assertEquals(2.0f, glView.getImageHandler().getFilterIntensityAtIndex(1), 1e-6);
        activity.findViewById(R.id.britness).performClick();
        activity.findViewById(R.id.contrest).performClick();
        // Switching to brightness and back restores contrast's own slider position.
        assertEquals(75, slider.getProgress());

        activity.findViewById(R.id.close).performClick();
        // Close drops the adjustments at once, putting the neutral chain back.
        assertEquals(NEUTRAL, glView.getFilterConfig());
        // The panel hides only after a delay, so the clock is moved on by 500 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, panel.getVisibility());

        glView.setFilterWithConfig(MainActivity.filterConfigs[3]);
        withText("Adjust").performClick();
        activity.findViewById(R.id.yes).performClick();
        // Yes bakes the result into the shown image, which keeps the turned width of 20.
        assertEquals(20, shown().getWidth());
        assertEquals(NEUTRAL, glView.getFilterConfig());
        // After Yes the panel is gone within 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void adjustingAfterAListFilterUsesTheNeutralChainAndTheResultOutlivesAPause() throws Exception {
        open();
        tapItem(5);
        withText("Adjust").performClick();
        // Opening the panel swaps the list filter of item 5 for the neutral chain.
        assertEquals(NEUTRAL, glView.getFilterConfig());
        activity.findViewById(R.id.britness).performClick();
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(75);
        // Brightness runs from a default of 0 at mid-slider, so 75 gives 0.5 at index 0.
        assertEquals(0.5f, glView.getImageHandler().getFilterIntensityAtIndex(0), 1e-6);

        // Stands for the image that the renderer shows with the adjustments.
        glView.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.yes).performClick();
        controller.pause().resume();
        idle();
        // The 8-wide image survives pause and resume, so resume does not reload the 20-wide photo
        // from its file.
        assertEquals(8, shown().getWidth());
    }

    @Test
    public void resetWritesEveryDefaultBack() throws Exception {
        open();
        SeekBar slider = activity.findViewById(R.id.seekBar);
        withText("Adjust").performClick();
        for (int id : new int[] { R.id.britness, R.id.contrest, R.id.saltration, R.id.sharpen }) {
            activity.findViewById(id).performClick();
            // Every parameter is moved to 90 before the reset.
            slider.setProgress(90);
        }
        tap(activity.findViewById(R.id.resetBtn), 1, 1);
        // The same defaults, in the same order, as the NEUTRAL chain.
        float[] defaults = { 0f, 1f, 1f, 0f };
        for (int index = 0; index < 4; index++) {
            assertEquals(defaults[index], glView.getImageHandler().getFilterIntensityAtIndex(index), 1e-6);
        }
    }

    /** Taps the blur button and picks a choice of the dialog. */
    void chooseBlur(int which) {
        // The blur button opens a list dialog; choice 0 blurs by hand and choice 1 runs the
        // automatic service.
        tap(activity.findViewById(R.id.saveImageBtn), 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    static Bitmap shownBy(Activity blurScreen) {
        // BlurActivity sets its ImageView as the content view, so it is the content frame's first
        // child.
        View content = ((ViewGroup) blurScreen.findViewById(android.R.id.content)).getChildAt(0);
        return ((BitmapDrawable) ((ImageView) content).getDrawable()).getBitmap();
    }

    @Test
    public void manualBlurSavesTheImageAndOpensBlurActivity() throws Exception {
        open();
        chooseBlur(0);
        Intent blur = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlurActivity.class.getName(), blur.getComponent().getClassName());
        String saved = blur.getStringExtra("path1");
        // The saved file is the turned image, 20 wide.
        assertEquals(20, BitmapFactory.decodeFile(saved).getWidth());

        BlurActivity screen = Robolectric.buildActivity(BlurActivity.class, blur).setup().get();
        // The blur screen shows the saved image, 40 tall after the turn.
        assertEquals(40, shownBy(screen).getHeight());
    }

    @Test
    public void autoBlurRunsTheServiceAndOpensItsResult() throws Exception {
        open();
        chooseBlur(1);
        // The progress dialog stays up while the service runs.
        assertTrue(activity.progressDialog.isShowing());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(PotraitBlurService.class.getName(), service.getComponent().getClassName());
        String saved = service.getStringExtra("path");

        // handleIntent runs the service's work at once on this thread; the broadcast it sends is
        // delivered by the idle that follows.
        Robolectric.buildIntentService(PotraitBlurService.class, service).create().handleIntent();
        idle();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(Autobluractivity.class.getName(), result.getComponent().getClassName());
        String blurred = result.getStringExtra("path1");
        // The service writes a new file rather than overwriting the one it was given.
        assertNotEquals(saved, blurred);
        // Blurring keeps the image's 20-pixel width.
        assertEquals(20, BitmapFactory.decodeFile(blurred).getWidth());
        // The finished broadcast dismisses the progress dialog.
        assertFalse(activity.progressDialog.isShowing());

        Autobluractivity screen = Robolectric.buildActivity(Autobluractivity.class, result).setup().get();
        assertEquals(40, shownBy(screen).getHeight());
    }

    @Test
    public void broadcastWhilePausedIsNotReceived() throws Exception {
        open();
        controller.pause();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("PotraitFinished").putExtra("myimage", "x"));
        idle();
        // Nothing opens, so the receiver does not act on a broadcast sent while the editor is
        // paused.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void displayModeButtonCyclesTheModes() throws Exception {
        open();
        // displayModeIndex is static and outlives each activity, so it is reset to make the cycle
        // start at a known place.
        SecondActivity.displayModeIndex = 0;
        View mode = withText("Mode");
        mode.performClick();
        // From index 0 the clicks step through aspect fill, aspect fit and scale to fill.
        assertEquals(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL, glView.getDisplayMode());
        mode.performClick();
        assertEquals(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT, glView.getDisplayMode());
        mode.performClick();
        assertEquals(ImageGLSurfaceView.DisplayMode.DISPLAY_SCALE_TO_FILL, glView.getDisplayMode());
    }

    @Test
    public void backClosesTheEditor() throws Exception {
        open();
        tap(activity.findViewById(R.id.back123), 1, 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsOnceAnAdLoads() throws Exception {
        open();
        RelativeLayout banner = activity.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With a network the AdMob view is the banner's first child and the banner is shown.
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void noNetworkAsksNoAdAndAdMobFailureFallsBackToFacebook() throws Exception {
        // The current network is kept so it can be put back partway through the test.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        open();
        RelativeLayout banner = activity.findViewById(R.id.banner);
        assertEquals(View.GONE, banner.getVisibility());
        // With no network no ad view is added and the banner stays hidden.
        assertEquals(0, banner.getChildCount());

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        // An empty unit id makes the AdMob request fail, so the Facebook view is added next as the
        // second child.
        activity.showAdmobBanner(banner, activity, "");
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(1) instanceof com.facebook.ads.AdView);
    }

    static ConnectivityManager connectivity() {
        // The shadowed ConnectivityManager is the application's, the one the editor's network
        // check reads.
        return (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void adsThatBothFailFallBackOnceAndStop() throws Exception {
        open();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        RelativeLayout banner = activity.findViewById(R.id.banner);
        activity.showAdmobBanner(banner, activity, AdUnitIds.ADMOB_BANNER);
        // Running at most ten tasks bounds the loop, so fallbacks that kept queueing work would
        // fail the idle check below rather than hang.
        for (int task = 0; task < 10 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // Three views are left in the banner once both ad networks have failed and the fallback
        // stopped.
        assertEquals(3, banner.getChildCount());
    }
}
