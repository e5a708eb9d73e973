/*
 * Shows a menu whose single button opens ActivityTotalKwam on top of this screen, and routes the
 * back key to an exit dialog instead of closing the activity.
 */
package kr.co.wa1004.mobilekwam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import kr.co.wa1004.mobilekwam.Common.CommonDialog;

public class ActivityMainMenu extends ActivityBase {

    Button mBtnKwamTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainmenu);

        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == mBtnKwamTotal) {
                    Intent intent = new Intent(ActivityMainMenu.this, ActivityTotalKwam.class);
                    startActivity(intent);
                }
            }
        };

        mBtnKwamTotal = (Button)findViewById(R.id.mainmenu_btn_kwamtotal);
        mBtnKwamTotal.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity is not closed here directly;
        // CommonDialog.DialogExit handles leaving.
        CommonDialog.DialogExit(this);
    }

}
