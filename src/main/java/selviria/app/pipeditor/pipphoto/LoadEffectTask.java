/*
 * Renders one effect, chosen by index, onto the activity's baseBitmap on a worker thread, using
 * the shared gpuImage. onPreExecute opens a progress dialog, and doInBackground runs loadEffect,
 * which writes the output to filteredBitmap. onPostExecute runs showEffect, which closes the
 * dialog, shows the output, copies it into editBitmap and currentBitmap and hides effectList.
 * Index 0 restores originalBitmap without rendering. Indices 1 to 31 decode a PNG from the effect2
 * assets into a new y stored in effectFilter, and 32 to 47 install a new filter object that needs
 * no asset.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.aa;
import jp.co.cyberagent.android.gpuimage.ab;
import jp.co.cyberagent.android.gpuimage.ah;
import jp.co.cyberagent.android.gpuimage.ai;
import jp.co.cyberagent.android.gpuimage.aj;
import jp.co.cyberagent.android.gpuimage.ak;
import jp.co.cyberagent.android.gpuimage.f;
import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.l;
import jp.co.cyberagent.android.gpuimage.u;
import jp.co.cyberagent.android.gpuimage.w;
import jp.co.cyberagent.android.gpuimage.x;
import jp.co.cyberagent.android.gpuimage.y;
import jp.co.cyberagent.android.gpuimage.z;

class LoadEffectTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Built in onPreExecute on the UI thread and dismissed in showEffect; it stays null until the
     * task is executed.
     */
    ProgressDialog progressDialog;
    /**
     * Written on the worker thread only by case 0, then read in showEffect, which AsyncTask runs
     * on the UI thread after doInBackground returns.
     */
    boolean resetToOriginal = false;
    /**
     * Fixed at construction. Values 0 to 47 match a case; any other value matches none and leaves
     * filteredBitmap as it was.
     */
    int effectIndex;

    final PIPFilterActivity activity;

    /**
     * An AsyncTask instance can be executed only once, so each effect choice needs its own
     * LoadEffectTask.
     */
    LoadEffectTask(PIPFilterActivity activity, int index) {
        this.activity = activity;
        effectIndex = index;
    }

    /**
     * Called from doInBackground on the worker thread. It returns null and passes its result
     * through activity fields, chiefly filteredBitmap.
     */
    protected Void loadEffect(Void... pars) {
        // An exception inside a case, such as an IOException from assets.open for a missing file,
        // jumps to the catch below, which does nothing. The rest of that case is skipped, so
        // filteredBitmap keeps the bitmap it held before this run, and showEffect displays and
        // copies that.
        try {
            switch (effectIndex) {
                // The original becomes the result, so later edits start from it too.
                case 0:
                    activity.filteredBitmap = activity.originalBitmap;
                    // Nothing is rendered, and gpuImage and baseBitmap are left alone; the flag
                    // makes showEffect point the view at originalBitmap.
                    resetToOriginal = true;
                    break;
                // Index 1 opens effect2/a.png; indices 2 to 10 continue the a series with a1.png
                // to a9.png.
                case 1:
                    // A y is built on each run, so the one configured by an earlier choice is not
                    // reused.
                    activity.effectFilter = new y();
                    // effectFilter is replaced before the asset is opened, so a failed open still
                    // leaves the new y in the field.
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/a.png")));
                    // setFilter must come before the render, because getBitmapWithFilterApplied
                    // uses whatever filter gpuImage holds at that moment; swapping the lines would
                    // render with the previous choice's filter.
                    activity.gpuImage.setFilter(activity.effectFilter);
                    // The source is baseBitmap, which LoadThumbnailTask's showThumbnail sets, not
                    // currentBitmap or editBitmap, which showEffect overwrites. Effects therefore
                    // replace each other: choosing 5 and then 7 gives the index 7 overlay over
                    // baseBitmap alone.
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    // Without this break, control would fall into case 2 and redo the work with
                    // a1.png, overwriting this result.
                    break;
                // Within 2 to 10 the file name is a followed by one less than the index, so index
                // 2 opens a1.png.
                case 2:
                    activity.effectFilter = new y();
                    // If the asset cannot be decoded, decodeStream returns null and setBitmap
                    // receives that null.
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/a1.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 3 opens a2.png (3 − 1 = 2); apart from the file name, every case from 1 to
                // 31 runs the same four steps.
                case 3:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/a2.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 4 opens a3.png by the same rule.
                case 4:
                    activity.effectFilter = new y();
                    // assets.open takes a path relative to the app's assets folder, so this reads
                    // effect2/a3.png from inside the package.
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/a3.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 5 opens a4.png (5 − 1 = 4).
                case 5:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/a4.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 6 opens a5.png (6 − 1 = 5).
                case 6:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/a5.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    // Each render yields a new bitmap that replaces filteredBitmap; the previous
                    // value is not kept by this task.
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 7 opens a6.png (7 − 1 = 6).
                case 7:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/a6.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 8 opens a7.png (8 − 1 = 7).
                case 8:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/a7.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 9 opens a8.png (9 − 1 = 8).
                case 9:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/a8.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 10 opens a9.png, the last file of the a series.
                case 10:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/a9.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Indices 11 to 20 use the b series. 11 opens b.png, and from 12 on, index n opens
                // b followed by n − 11, so 15 gives b4.png.
                case 11:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/b.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 12 opens b1.png (12 − 11 = 1).
                case 12:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/b1.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 13 opens b2.png (13 − 11 = 2).
                case 13:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/b2.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 14 opens b3.png (14 − 11 = 3).
                case 14:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/b3.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 15 opens b4.png (15 − 11 = 4).
                case 15:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/b4.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 16 opens b5.png (16 − 11 = 5).
                case 16:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/b5.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 17 opens b6.png (17 − 11 = 6).
                case 17:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/b6.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 18 opens b7.png (18 − 11 = 7).
                case 18:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/b7.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 19 opens b8.png (19 − 11 = 8).
                case 19:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/b8.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 20 opens b9.png, the last file of the b series.
                case 20:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/b9.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Indices 21 to 30 use the c series. 21 opens c.png, and from 22 on, index n opens
                // c followed by n − 21, so 25 gives c4.png.
                case 21:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/c.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 22 opens c1.png (22 − 21 = 1).
                case 22:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/c1.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 23 opens c2.png (23 − 21 = 2).
                case 23:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/c2.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 24 opens c3.png (24 − 21 = 3).
                case 24:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/c3.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 25 opens c4.png (25 − 21 = 4).
                case 25:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/c4.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 26 opens c5.png (26 − 21 = 5).
                case 26:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/c5.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 27 opens c6.png (27 − 21 = 6).
                case 27:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/c6.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 28 opens c7.png (28 − 21 = 7).
                case 28:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/c7.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 29 opens c8.png (29 − 21 = 8).
                case 29:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/c8.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 30 opens c9.png, the last file of the c series.
                case 30:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/c9.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // Index 31 opens d.png, the only file with that letter and the last asset this
                // switch reads.
                case 31:
                    activity.effectFilter = new y();
                    activity.effectFilter.setBitmap(BitmapFactory.decodeStream(activity.assets.open("effect2/d.png")));
                    activity.gpuImage.setFilter(activity.effectFilter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                // From here on effectFilter is not touched and keeps the last overlay object set
                // by cases 1–31.
                case 32: {
                    // From 32 on, the filter is a local built fresh on each run; the activity
                    // keeps no field for it, and gpuImage holds it until the next setFilter.
                    u filter = new u();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                // No asset is read in cases 32 to 47, so a missing file cannot end them early. An
                // exception from the constructor or the render still goes to the catch.
                case 33: {
                    aj filter = new aj();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                // gpuImage keeps this filter after the task ends, so any later render must call
                // setFilter first, as LoadThumbnailTask does before its own render.
                case 34: {
                    g filter = new g();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                // Like every case here, index 35 renders from baseBitmap, so it does not stack on
                // an effect chosen earlier.
                case 35: {
                    f filter = new f();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                case 36: {
                    l filter = new l();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                case 37: {
                    h filter = new h();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                // Choosing the same index twice builds two separate instances; no filter object is
                // cached between runs.
                case 38: {
                    ah filter = new ah();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                case 39: {
                    ai filter = new ai();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                case 40: {
                    l filter = new l();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                case 41: {
                    aa filter = new aa();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                case 42: {
                    ak filter = new ak();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                case 43: {
                    k filter = new k();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                case 44: {
                    w filter = new w();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                case 45: {
                    ab filter = new ab();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                case 46: {
                    x filter = new x();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
                // 47 is the highest index with a case. 48 or a negative index skips the switch,
                // and showEffect then shows and copies whatever filteredBitmap already held.
                case 47: {
                    z filter = new z();
                    activity.gpuImage.setFilter(filter);
                    activity.filteredBitmap = activity.gpuImage
                            .getBitmapWithFilterApplied(activity.baseBitmap);
                    break;
                }
            }


        } catch (Exception e) {

        }
        // Always null; callers read the outcome from the activity, not from this value.
        return null;
    }

    /**
     * Runs on the UI thread from onPostExecute once loadEffect has finished, so it sees the bitmap
     * fields the worker wrote.
     */
    protected void showEffect(Void result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        activity.filterImageView.setImageBitmap(activity.filteredBitmap);
        // Both fields take the output so later steps start from it: the slider tasks read
        // editBitmap, and LoadThumbnailTask renders from currentBitmap.
        activity.editBitmap = activity.filteredBitmap;
        activity.currentBitmap = activity.filteredBitmap;
        // True only after case 0, so every other index leaves the view on filteredBitmap.
        if (resetToOriginal) {
            activity.filterImageView.setImageBitmap(activity.originalBitmap);
            resetToOriginal = false;
        }
        // Hidden after every run, including an out-of-range index or a run that hit an exception.
        activity.effectList.setVisibility(View.GONE);
    }

    /**
     * The only method here that runs off the UI thread; it forwards to loadEffect.
     */
    @Override
    protected Void doInBackground(Void... params) {
        return loadEffect(params);
    }

    /**
     * Runs on the UI thread after doInBackground returns and forwards to showEffect.
     */
    @Override
    protected void onPostExecute(Void result) {
        showEffect(result);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts, so progressDialog is set before
        // showEffect dismisses it.
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity,
                ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please Wait....");

        progressDialog.show();

    }
}
