/*
 * Logs a user in by phone number and then loads that seller's sales-person list, both on one
 * background thread, storing the results in the shared CommonData state. The constructor starts a
 * daemon worker at once; its run waits mDelayTime milliseconds, then calls SetProcessLogin and,
 * only if that succeeds, SetProcessListSalesPerson. The second step depends on the first, since it
 * reads the seller code that SetParseJsonInfoLoginUser wrote into CommonData's login user. Each
 * step reports progress and outcome through mThreadBase.SendMessage: MSG_LOGIN_COMPLETE and
 * MSG_LISTSALESPERSON_COMPLETE on success, MSG_ERROR with a resource string or server text
 * otherwise.
 */
package kr.co.wa1004.mobilekwam.Thread;

import android.os.Handler;
import android.util.Log;

import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Common.CommonDefine;
import kr.co.wa1004.mobilekwam.Common.CommonHttp;
import kr.co.wa1004.mobilekwam.Common.CommonNetwork;
import kr.co.wa1004.mobilekwam.Data.InfoSalesPerson;
import kr.co.wa1004.mobilekwam.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThreadBaseLogin extends ThreadBase {

    /**
     * Milliseconds the worker sleeps before logging in, passed straight to Thread.sleep; a
     * negative value makes sleep throw IllegalArgumentException, which is caught and logged, so
     * the login still runs.
     */
    int mDelayTime;
    /**
     * Phone number sent as the only parameter of the login request; null or empty aborts with
     * str_msg_16 before any network use.
     */
    String mStrPhoneNumber;

    public ThreadBaseLogin(Handler handler, int nDelayTime, String strPhoneNumber) {
        super(handler);
        mDelayTime = nDelayTime;
        mStrPhoneNumber = strPhoneNumber;
        // Both fields are set before the thread starts because the worker reads them as soon as it
        // runs.
        mRunnableBase = new RunnableBaseLogin(this);
        mThreadBase = new ThreadBase(mRunnableBase);
        mThreadBase.setPriority(Thread.MIN_PRIORITY);
        mThreadBase.setDaemon(true);
        mThreadBase.start();
    }

    class RunnableBaseLogin extends RunnableBase {

        public RunnableBaseLogin(ThreadBase threadbase) {
            super(threadbase);
        }

        @Override
        public void run() {
            super.run();

            try {
                // An interrupted or failed sleep is logged and ignored, so the login proceeds
                // early rather than being skipped.
                Thread.sleep(mDelayTime);
            } catch (Exception e) {
                Log.d("KWAM", "ThreadBaseLogin Run " + e.getLocalizedMessage());
            }

            // The list request needs the seller code stored by a successful login, so it is
            // attempted only after SetProcessLogin returns true.
            if (SetProcessLogin()) {
                Log.d("KWAM", "SetProcessLogin Success");
                if (SetProcessListSalesPerson()) {
                    Log.d("KWAM", "SetProcessListSalesPerson Success");
                }
                else Log.d("KWAM", "SetProcessListSalesPerson Failed");
            }
            else Log.d("KWAM", "SetProcessLogin Failed");
        }

        /**
         * Returns true only when the server's reply yields a non-empty seller code and sends
         * MSG_LOGIN_COMPLETE; the other outcomes send MSG_ERROR and return false.
         */
        boolean SetProcessLogin() {
            boolean bResult = false;
            try {
                if (mStrPhoneNumber != null && mStrPhoneNumber.length() > 0) {
                    if (!CommonNetwork.IsNetworkConnected())
                        mThreadBase.SendMessage(
                            CommonDefine.MSG_ERROR,
                            CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_02));
                    else {
                        /* State Progress */
                        mThreadBase.SendMessage(
                                CommonDefine.MSG_PROCESS,
                                CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_18));

                        /* Initialize Global Data for Login Process */
                        CommonData.GetInfoLoginUser().Clear();
                        // The shared login user and sales-person list are cleared before the
                        // request, so after a failure past this point they hold nothing from an
                        // earlier login, only what this attempt's parser wrote.
                        CommonData.ClearArrayInfoSalesPerson();

                        String strUrl = "http://www.api-server.example:4051/auth/" + mStrPhoneNumber;
                        String strReturn = CommonHttp.SetHttpRequest(strUrl);
                        if (strReturn != null && strReturn.length() > 0) {
                            /* Parser Json LoginUser and Save */
                            boolean bParserLogin = SetParseJsonInfoLoginUser(strReturn);
                            // A true parse means ERROR is empty, yet a login still needs a seller
                            // code; with an empty one the ERROR check below cannot match, so the
                            // result is str_msg_15.
                            if (bParserLogin) {
                                if (CommonData.GetInfoLoginUser().GetStrSellerCode().length() > 0) {
                                    mThreadBase.SendMessage(CommonDefine.MSG_LOGIN_COMPLETE);
                                    bResult = true;
                                } else if (CommonData.GetInfoLoginUser().GetStrError().length() > 0) {
                                    mThreadBase.SendMessage(
                                            CommonDefine.MSG_ERROR,
                                            CommonData.GetInfoLoginUser().GetStrError());
                                }
                                else mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_15));
                            } else if (CommonData.GetInfoLoginUser().GetStrError().length() > 0) {
                                mThreadBase.SendMessage(
                                    CommonDefine.MSG_ERROR,
                                    CommonData.GetInfoLoginUser().GetStrError());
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
                    mThreadBase.SendMessage(
                        CommonDefine.MSG_ERROR,
                        CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_16));
            }
            catch (Exception e) {
                // Exceptions from the network check, the clearing or the request are reported as
                // str_msg_01 plus the localized message.
                mThreadBase.SendMessage(
                    CommonDefine.MSG_ERROR,
                    CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_01) + e.getLocalizedMessage());
            }
            return bResult;
        }

        /**
         * Requests the employee list for the logged-in seller and fills CommonData's sales-person
         * list; it relies on SetProcessLogin having run first, and an empty seller code is
         * reported with str_msg_15 without any request.
         */
        boolean SetProcessListSalesPerson() {
            boolean bResult = false;
            try {
                if (CommonData.GetInfoLoginUser().GetStrSellerCode() != null && CommonData.GetInfoLoginUser().GetStrSellerCode().length() > 0) {
                    if (!CommonNetwork.IsNetworkConnected())
                        mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_02));
                    else {
                        /* State Progress */
                        mThreadBase.SendMessage(CommonDefine.MSG_PROCESS, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_03));

                        // The seller code from the login reply selects whose list is fetched.
                        String strUrl = "http://www.api-server.example:4051/CallData/Common/" + CommonData.GetInfoLoginUser().GetStrSellerCode() + "/empList";
                        String strReturn = CommonHttp.SetHttpRequest(strUrl);
                        if (strReturn != null && strReturn.length() > 0) {
                            /* Parser Json SalesPersonData and Save */

                            boolean bParserListSalesPerson = SetParseJsonListSalesPerson(strReturn);
                            // Every parse failure, including a non-empty ERROR from the server,
                            // ends in the generic str_msg_15; the server's ERROR text is not
                            // forwarded in this step.
                            if (bParserListSalesPerson) {
                                mThreadBase.SendMessage(CommonDefine.MSG_LISTSALESPERSON_COMPLETE);
                                bResult = true;
                            } else {
                                mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_15));
                            }
                        } else {
                            mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_13));
                        }
                    }
                } else
                    mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_15));
            } catch (Exception e) {
                // Exceptions in this step use str_msg_04 as the prefix instead of str_msg_01.
                mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_04) + e.getLocalizedMessage());
            }
            return bResult;
        }

        /**
         * Copies SELLER_CD, PHONE_NO, EMP_NM and ERROR into the shared login user and returns true
         * only when ERROR is empty; the fields are written even when it returns false, so the
         * caller can read the error text back from CommonData.
         */
        boolean SetParseJsonInfoLoginUser(String strJson) {
            boolean bResult = false;
            if (strJson != null && strJson.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(strJson);

                    /* Parser and Save Login User Information */
                    CommonData.GetInfoLoginUser().SetStrSellerCode(
                            CommonData.GetStrJsonValue(jsonObject, "SELLER_CD"));
                    CommonData.GetInfoLoginUser().SetStrPhoneNumber(
                            CommonData.GetStrJsonValue(jsonObject, "PHONE_NO"));
                    CommonData.GetInfoLoginUser().SetStrUserName(
                            CommonData.GetStrJsonValue(jsonObject, "EMP_NM"));
                    CommonData.GetInfoLoginUser().SetStrError(
                            CommonData.GetStrJsonValue(jsonObject, "ERROR"));

                    if (CommonData.GetInfoLoginUser().GetStrError().length() <= 0) {
                        bResult = true;
                    }
                } catch (Exception e) {
                    Log.d("KWAM", "SetParseJsonInfoLoginUser " + e.getLocalizedMessage());
                }
            } else {
                Log.d("KWAM", "SetParseJsonInfoLoginUser JsonString Empty");
            }
            return bResult;
        }

        /**
         * Appends one InfoSalesPerson per non-null element of the data array to CommonData's list
         * and returns true; an empty array returns true with nothing added.
         */
        boolean SetParseJsonListSalesPerson(String strJson) {
            boolean bResult = false;
            if (strJson != null && strJson.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    String strError = CommonData.GetStrJsonValue(jsonObject, "ERROR");
                    // A non-empty ERROR returns false with nothing added to the list.
                    if (strError.length() > 0) {

                    } else {
                        // getJSONArray throws JSONException when data is missing or not an array,
                        // and the catch below turns that into a false result.
                        JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArrayData.length(); i++) {
                            JSONObject jsonSub = jsonArrayData.getJSONObject(i);
                            if (jsonSub != null) {
                                InfoSalesPerson infoSalesPerson = new InfoSalesPerson();
                                infoSalesPerson.SetStrPhoneNumber(
                                        CommonData.GetStrJsonValue(jsonSub, "PHONE_NO"));
                                infoSalesPerson.SetStrSellerCode(
                                        CommonData.GetStrJsonValue(jsonSub, "SELLER_CD"));
                                infoSalesPerson.SetStrSalesPersonCode(
                                        CommonData.GetStrJsonValue(jsonSub, "EMP_ID"));
                                infoSalesPerson.SetStrSalesPersonName(
                                        CommonData.GetStrJsonValue(jsonSub, "EMP_NM"));
                                infoSalesPerson.SetStrUserTypeCode(
                                        CommonData.GetStrJsonValue(jsonSub, "USERTYPECODE"));
                                // Entries are added one at a time, so an exception on a later
                                // element leaves the earlier ones in the list while the method
                                // returns false.
                                CommonData.AddInsertInfoSalesPerson(infoSalesPerson);
                            }
                        }
                        bResult = true;
                    }
                } catch (Exception e) {
                    Log.d("KWAM", "SetParseJsonListSalesPerson " + e.getLocalizedMessage());
                }
            } else
                Log.d("KWAM", "SetParseJsonListSalesPerson JsonString Empty");
            return bResult;
        }
    }
}
