/*
 * Base activity for the app's screens. On both create and resume it registers itself with
 * CommonData as the current activity, and on create it sets the app-wide Typekit fonts.
 * StartLoading and StopLoading show and hide a loading overlay and start and stop its frame
 * animation. StartLoading looks the overlay views up once and caches them in fields that
 * StopLoading then reuses. If StopLoading runs before StartLoading, the resulting exception is
 * only logged.
 */
package kr.co.wa1004.mobilekwam;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tsengvn.typekit.Typekit;

import kr.co.wa1004.mobilekwam.Common.CommonData;

public class ActivityBase extends Activity {
    /**
     * Left null here; each subclass assigns it before wiring views that use it.
     */
    protected View.OnClickListener mOnClickListener;
    protected Button mBtnBack;
    /**
     * Date shared by subclasses; ActivityBaseSearchBar keeps the month 1-based (1–12), not
     * Calendar's 0-based form.
     */
    protected int mSelectedYear;
    protected int mSelectedMonth;
    protected int mSelectedDay;
    protected FrameLayout mFfLoading;
    protected ImageView mIvLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonData.SetActivityCurrent(this);
        super.onCreate(savedInstanceState);

        /*------------------------------------
         Typekit 설정
        ------------------------------------*/
        Typekit.getInstance()
                .addNormal(Typekit.createFromAsset(this, "NanumGothic.ttf"))
                .addBold(Typekit.createFromAsset(this, "NanumGothicBold.ttf"));
    }

    @Override
    protected void onResume() {
        // Registering again on resume keeps CommonData pointing at this screen when it returns to
        // the front after another activity.
        CommonData.SetActivityCurrent(this);
        super.onResume();
    }

    /*------------------------------------
     로딩 화면 시작
    ------------------------------------*/
    protected void StartLoading() {
        try {
            // The overlay views are looked up only on the first call; later calls reuse the cached
            // fields.
            if (mFfLoading == null) {
                mFfLoading = (FrameLayout)findViewById(R.id.ff_loading);
                if (mFfLoading != null) {
                    // 로딩 화면이 보여지는 동안 화면 누르지 못하게 함
                    mFfLoading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                mIvLoading = (ImageView)findViewById(R.id.iv_loading);
            }

            mFfLoading.setVisibility(View.VISIBLE);

            // Assumes the iv_loading background is an AnimationDrawable; otherwise the cast throws
            // and is logged, and the overlay stays visible because it was already shown on the
            // line above.
            AnimationDrawable adAnimatedDrawable = (AnimationDrawable)mIvLoading.getBackground();
            adAnimatedDrawable.start();
        }
        catch (Exception e) {
            Log.d("KWAM", e.getLocalizedMessage());
        }
    }

    /*------------------------------------
     로딩 화면 중지
    ------------------------------------*/
    protected void StopLoading() {
        try {
            mFfLoading.setVisibility(View.GONE);

            AnimationDrawable adAnimatedDrawable = (AnimationDrawable)mIvLoading.getBackground();
            adAnimatedDrawable.stop();
        }
        catch (Exception e) {
            Log.d("KWAM", e.getLocalizedMessage());
        }
    }
}
