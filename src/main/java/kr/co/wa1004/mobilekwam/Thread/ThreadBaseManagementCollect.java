/*
 * Fetches collection-management figures for a seller code, date and sales person on a background
 * daemon thread and exposes them as three public string fields. The constructor stores the filters
 * and starts the worker at once; run calls SetProcessManagementCollect, which checks the seller
 * code and the network, sends a progress message, performs the HTTP request and passes the body to
 * SetParseJsonManagementCollect. The parser only fills fields, and the process method itself sends
 * MSG_MANAGEMENTCOLLECT_COMPLETE once parsing succeeds, or MSG_ERROR with a resource string on a
 * failure.
 */
package kr.co.wa1004.mobilekwam.Thread;

import android.os.Handler;
import android.util.Log;

import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Common.CommonDefine;
import kr.co.wa1004.mobilekwam.Common.CommonHttp;
import kr.co.wa1004.mobilekwam.Common.CommonNetwork;
import kr.co.wa1004.mobilekwam.R;

import org.json.JSONObject;

public class ThreadBaseManagementCollect extends ThreadBase {

    /**
     * Request filters, set once in the constructor and read only by the worker thread to build the
     * request path.
     */
    String mStrFilterSellerCode;
    String mStrFilterDate;
    String mStrFilterSalesPerson;

    /**
     * Filled from the 30DAYS, 20DAYS and 10DAYS keys before MSG_MANAGEMENTCOLLECT_COMPLETE is
     * sent; they hold empty strings until then.
     */
    public String mStrDays30_Over = "";
    public String mStrDays20_30 = "";
    public String mStrDays10_20 = "";

    /**
     * Stores the reply's ERROR value, but nothing in this class reads it and it does not change
     * the parse result.
     */
    public String mStrError = "";

    public ThreadBaseManagementCollect(Handler handler, String strFilterSellerCode, String strFilterDate, String strFilterSalesPerson) {
        super(handler);
        mStrFilterSellerCode = strFilterSellerCode;
        mStrFilterDate = strFilterDate;
        mStrFilterSalesPerson = strFilterSalesPerson;
        // Filters are assigned before start because the worker reads them as soon as it runs.
        mRunnableBase = new RunnableBaseManagementCollect(this);
        mThreadBase = new ThreadBase(mRunnableBase);
        mThreadBase.setPriority(Thread.MIN_PRIORITY);
        mThreadBase.setDaemon(true);
        mThreadBase.start();
    }

    class RunnableBaseManagementCollect extends RunnableBase {

        public RunnableBaseManagementCollect(ThreadBase threadbase) {
            super(threadbase);
        }

        @Override
        public void run() {
            super.run();
            if (SetProcessManagementCollect()) Log.d("KWAM", "SetProcessManagementCollect Success");
            else Log.d("KWAM", "SetProcessManagementCollect Failed");
        }

        private boolean SetProcessManagementCollect() {
            boolean bResult = false;
            try {
                // A null or empty seller code reports str_msg_19 without touching the network.
                if (mStrFilterSellerCode != null && mStrFilterSellerCode.length() > 0) {
                    if (!CommonNetwork.IsNetworkConnected()) {
                        mThreadBase.SendMessage(
                            CommonDefine.MSG_ERROR,
                            CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_02));
                    } else {
                        /* State Progress */
                        mThreadBase.SendMessage(
                            CommonDefine.MSG_PROCESS,
                            CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_18));

                        // Seller code, a fixed all segment, date and sales person form the request
                        // path in that order.
                        String strUrl = "http://www.api-server.example:4051/CallData/CollectManage/" + mStrFilterSellerCode + "/all/" + mStrFilterDate + "/" + mStrFilterSalesPerson;
                        String strReturn = CommonHttp.SetHttpRequest(strUrl);
                        if (strReturn != null && strReturn.length() > 0) {
                            boolean bParser = SetParseJsonManagementCollect(strReturn);
                            // Success here only means the body parsed as a JSON object; a reply
                            // carrying an ERROR value still reaches this branch and sends the
                            // complete message.
                            if (bParser) {
                                mThreadBase.SendMessage(
                                        CommonDefine.MSG_MANAGEMENTCOLLECT_COMPLETE);
                                bResult = true;
                            } else {
                                mThreadBase.SendMessage(
                                        CommonDefine.MSG_ERROR,
                                        CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_15));
                            }
                        } else {
                            mThreadBase.SendMessage(
                                    CommonDefine.MSG_ERROR,
                                    CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_13));
                        }
                    }
                } else
                    mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_19));
            } catch (Exception e) {
                // Exceptions from the network check or the request are reported as str_msg_01 plus
                // the localized message.
                mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_01) + e.getLocalizedMessage());
            }
            return bResult;
        }

        /**
         * Returns true for any body that parses as a JSON object; only malformed JSON returns
         * false, which the caller reports as str_msg_15.
         */
        boolean SetParseJsonManagementCollect(String strJson) {
            boolean bResult = false;
            if (strJson != null && strJson.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    mStrDays30_Over = CommonData.GetStrJsonValue(jsonObject, "30DAYS");
                    mStrDays20_30 = CommonData.GetStrJsonValue(jsonObject, "20DAYS");
                    mStrDays10_20 = CommonData.GetStrJsonValue(jsonObject, "10DAYS");

                    mStrError = CommonData.GetStrJsonValue(jsonObject, "ERROR");
                    bResult = true;
                } catch (Exception e) {
                    Log.d("KWAM", "SetParseJsonManagementCollect " + e.getLocalizedMessage());
                }
            } else {
                Log.d("KWAM", "SetParseJsonManagementCollect JsonString Empty");
            }
            return bResult;
        }
    }
}
