/*
 * Fetches one dashboard summary for a seller code, date and sales person on a background thread
 * and exposes the returned values as public string fields. The constructor stores the filters,
 * wraps a RunnableBaseKwamTotal in a new ThreadBase and starts it at once, so the request begins
 * as soon as the object is built. On that thread run calls SetProcessKwamTotal, which checks the
 * seller code and the network, sends a progress message, performs the HTTP request and hands the
 * body to SetParseJsonKwamTotal. The parser fills the fields and sends MSG_KWAMTOTAL_COMPLETE,
 * while the failure paths send MSG_ERROR with a resource string or the server's ERROR text.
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

public class ThreadBaseKwamTotal extends ThreadBase {

    /**
     * Request filters, set once in the constructor and read only on the worker thread to build the
     * request path.
     */
    String mStrFilterSellerCode;
    String mStrFilterDate;
    String mStrFilterSalesPerson;

    /**
     * Results written by SetParseJsonKwamTotal on the worker thread before MSG_KWAMTOTAL_COMPLETE
     * is sent, so read them only after that message; until then they hold empty strings.
     */
    public String mStrSalesDayRecode = "";
    public String mStrSalesSumRecodePer = "";
    public String mStrCollectCost = "";

    public String mStrSumCollectCost = "";
    public String mStrNotCollectCost = "";
    public String mStrComparePrevMonthRecode = "";
    public String mStrSalesSumRecode = "";
    public String mStrSalesDayRecodePer = "";
    public String mStrSellerCd = "";
    public String mStrWorkDate = "";
    public String mStrComparePrevYearRecode = "";

    /**
     * Holds the reply's ERROR value; SetProcessKwamTotal checks it after a failed parse to choose
     * between forwarding the server text and the generic str_msg_15.
     */
    public String mStrError = "";

    public ThreadBaseKwamTotal(Handler handler, String strFilterSellerCode, String strFilterDate, String strFilterSalesPerson) {
        super(handler);
        mStrFilterSellerCode = strFilterSellerCode;
        mStrFilterDate = strFilterDate;
        mStrFilterSalesPerson = strFilterSalesPerson;
        // The request runs on a separate daemon thread at minimum priority, so it does not keep
        // the JVM alive; the filters are assigned above because the worker reads them as soon as
        // it starts.
        mRunnableBase = new RunnableBaseKwamTotal(this);
        mThreadBase = new ThreadBase(mRunnableBase);
        mThreadBase.setPriority(Thread.MIN_PRIORITY);
        mThreadBase.setDaemon(true);
        mThreadBase.start();
    }

    class RunnableBaseKwamTotal extends RunnableBase {

        public RunnableBaseKwamTotal(ThreadBase threadbase) {
            super(threadbase);
        }

        @Override
        public void run() {
            super.run();
            if (SetProcessKwamTotal()) Log.d("KWAM", "SetProcessKwamTotal Success");
            else Log.d("KWAM", "SetProcessKwamTotal Failed");
        }

        private boolean SetProcessKwamTotal() {
            boolean bResult = false;
            try {
                // A null or empty seller code skips the network entirely and reports str_msg_19.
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

                        // Seller code, date and sales person become consecutive path segments of
                        // the dashboard request, in that order.
                        String strUrl = "http://www.api-server.example:4051/CallData/DashBoard/" + mStrFilterSellerCode + "/" + mStrFilterDate + "/" + mStrFilterSalesPerson;
                        String strReturn = CommonHttp.SetHttpRequest(strUrl);
                        // A null or empty body is treated as a transport failure and reported with
                        // str_msg_13.
                        if (strReturn != null && strReturn.length() > 0) {
                            boolean bParser = SetParseJsonKwamTotal(strReturn);
                            // The complete message is sent by the parser itself, so this branch
                            // only records success.
                            if (bParser) {
                                bResult = true;
                            } else if (mStrError.length() > 0) {
                                mThreadBase.SendMessage(
                                    CommonDefine.MSG_ERROR,
                                    mStrError);
                            } else {
                                mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_15));
                            }
                        } else {
                            mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_13));
                        }
                    }
                } else
                    mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_19));
            } catch (Exception e) {
                // Exceptions from the network check or the request are reported as str_msg_01
                // followed by their localized message, and the method returns false.
                mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_01) + e.getLocalizedMessage());
            }
            return bResult;
        }

        /**
         * Returns true only when the body is a JSON object with an empty ERROR value; a non-empty
         * ERROR is stored in mStrError and leaves every result field untouched.
         */
        boolean SetParseJsonKwamTotal(String strJson) {
            boolean bResult = false;
            if (strJson != null && strJson.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    mStrError = CommonData.GetStrJsonValue(jsonObject, "ERROR");
                    if (mStrError.length() > 0) {

                    } else {
                        mStrCollectCost = CommonData.GetStrJsonValue(jsonObject, "COLLECT_COST");
                        mStrNotCollectCost = CommonData.GetStrJsonValue(jsonObject, "NOT_COLLECT_COST");
                        mStrSumCollectCost = CommonData.GetStrJsonValue(jsonObject, "SUM_COLLECT_COST");
                        mStrComparePrevMonthRecode = CommonData.GetStrJsonValue(jsonObject, "COMPARE_PREV_MONTH_RECODE");
                        mStrComparePrevYearRecode = CommonData.GetStrJsonValue(jsonObject, "COMPARE_PREV_YEAR_RECODE");
                        mStrSalesDayRecode = CommonData.GetStrJsonValue(jsonObject, "SALES_DAY_RECODE");
                        mStrSalesDayRecodePer = CommonData.GetStrJsonValue(jsonObject, "SALES_DAY_RECODE_PER");
                        mStrSalesSumRecode = CommonData.GetStrJsonValue(jsonObject, "SALES_SUM_RECODE");
                        mStrSalesSumRecodePer = CommonData.GetStrJsonValue(jsonObject, "SALES_SUM_RECODE_PER");
                        mStrSellerCd = CommonData.GetStrJsonValue(jsonObject, "SELLER_CD");
                        mStrWorkDate = CommonData.GetStrJsonValue(jsonObject, "WORKDATE");

                        // Sent only after every field is assigned, so all results are in place
                        // before the handler is told.
                        mThreadBase.SendMessage(CommonDefine.MSG_KWAMTOTAL_COMPLETE);
                        bResult = true;
                    }
                } catch (Exception e) {
                    // Malformed JSON is only logged and returns false; mStrError then stays empty,
                    // which leads the caller to report str_msg_15.
                    Log.d("KWAM", "SetParseJsonKwamTotal " + e.getLocalizedMessage());
                }
            } else {
                Log.d("KWAM", "SetParseJsonKwamTotal JsonString Empty");
            }
            return bResult;
        }
    }
}
